/*
 * Request packet asking to take an amount out of one company's deposit, sent with a depositPwd.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;

import kr.co.galvazo.app.common.packet.Packet;

public class DepositOutRequest extends Packet<DepositOutRequest.Form> {

    /**
     * Empty packet for setter-based filling.
     */
    public DepositOutRequest() {
    }

    public DepositOutRequest(String token, Form form) {
        // Header holds only the token.
        super(token, form);
    }

    /**
     * Unset fields read companyNo 0, price 0.0 and depositPwd null; price is not checked for sign
     * here.
     */
    public static class Form implements Serializable {
        private int companyNo;
        private String depositPwd;
        private double price;

        public int getCompanyNo() {
            return companyNo;
        }

        public void setCompanyNo(int companyNo) {
            this.companyNo = companyNo;
        }

        public String getDepositPwd() {
            return depositPwd;
        }

        public void setDepositPwd(String depositPwd) {
            this.depositPwd = depositPwd;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }
}
