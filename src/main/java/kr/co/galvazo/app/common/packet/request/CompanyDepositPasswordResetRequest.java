/*
 * Request packet for resetting a company deposit password: it carries the current depositPwd, a
 * pwd value, the resetDepositPwd value and a number no.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;

import kr.co.galvazo.app.common.packet.Packet;

public class CompanyDepositPasswordResetRequest extends Packet<CompanyDepositPasswordResetRequest.Form> {

    public CompanyDepositPasswordResetRequest() {
    }

    /**
     * Creates the Header with only the token set; type, message and code stay null, null and 0.
     */
    public CompanyDepositPasswordResetRequest(String token, Form form) {
        super(token, form);
    }

    /**
     * The three password Strings are held as given and may each be null; no stays 0 when unset.
     */
    public static class Form implements Serializable {
        private String depositPwd;
        private int no;
        private String pwd;
        private String resetDepositPwd;

        public String getDepositPwd() {
            return depositPwd;
        }

        public void setDepositPwd(String depositPwd) {
            this.depositPwd = depositPwd;
        }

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
