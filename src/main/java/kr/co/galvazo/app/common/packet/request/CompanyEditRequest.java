/*
 * Request packet that edits a company's bank account details, identified by the int no, alongside
 * a depositPwd.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;

import kr.co.galvazo.app.common.packet.Packet;

public class CompanyEditRequest extends Packet<CompanyEditRequest.Form> {

    public CompanyEditRequest() {
    }

    /**
     * Delegates to Packet, which wraps the token in a fresh Header.
     */
    public CompanyEditRequest(String token, Form form) {
        super(token, form);
    }

    /**
     * A String never set stays null and no stays 0, and nothing in the form tells that apart from
     * a value set on purpose.
     */
    public static class Form implements Serializable {
        private String bankAccountNo;
        private String bankAccountOwner;
        /**
         * bankCode is a String rather than a number, so any leading zeros are kept.
         */
        private String bankCode;
        private String depositPwd;
        private int no;

        public String getBankAccountNo() {
            return bankAccountNo;
        }

        public void setBankAccountNo(String bankAccountNo) {
            this.bankAccountNo = bankAccountNo;
        }

        public String getBankAccountOwner() {
            return bankAccountOwner;
        }

        public void setBankAccountOwner(String bankAccountOwner) {
            this.bankAccountOwner = bankAccountOwner;
        }

        public String getBankCode() {
            return bankCode;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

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
    }
}
