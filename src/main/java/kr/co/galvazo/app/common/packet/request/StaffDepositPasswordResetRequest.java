/*
 * Carries a deposit-password reset for one staff record: a Packet with a token and a Form holding
 * the record number, a pwd value and the new resetDepositPwd value, all stored exactly as set.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;

import kr.co.galvazo.app.common.packet.Packet;

public class StaffDepositPasswordResetRequest extends Packet<StaffDepositPasswordResetRequest.Form> {

    public StaffDepositPasswordResetRequest() {
    }

    public StaffDepositPasswordResetRequest(String token, Form form) {
        super(token, form);
    }

    public static class Form implements Serializable {
        /**
         * no is an int and reads 0 when never set; the two password strings read null.
         */
        private int no;
        private String pwd;
        private String resetDepositPwd;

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

        public String getResetDepositPwd() {
            return resetDepositPwd;
        }

        public void setResetDepositPwd(String resetDepositPwd) {
            this.resetDepositPwd = resetDepositPwd;
        }
    }
}
