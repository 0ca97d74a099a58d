/*
 * Sends a token and a Form through Packet; the Form holds an int no and two Strings, pwd and
 * resetPwd.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;

import kr.co.galvazo.app.common.packet.Packet;

public class ShopPasswordResetRequest extends Packet<ShopPasswordResetRequest.Form> {

    public ShopPasswordResetRequest() {
    }

    public ShopPasswordResetRequest(String token, Form form) {
        super(token, form);
    }

    public static class Form implements Serializable {
        /**
         * An int, so an unset no reads as 0.
         */
        private int no;
        private String pwd;
        /**
         * Held apart from pwd; nothing in this form compares them or requires either to be
         * non-null.
         */
        private String resetPwd;

        public int getNo() {
            return no;
        }

        public void setNo(int no) {
            this.no = no;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public String getResetPwd() {
            return resetPwd;
        }

        public void setResetPwd(String resetPwd) {
            this.resetPwd = resetPwd;
        }
    }
}
