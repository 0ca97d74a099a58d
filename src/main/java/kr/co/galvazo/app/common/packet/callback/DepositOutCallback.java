/*
 * Callback packet reporting the outcome of a deposit-out operation for one company: the amount, a
 * result code and a success flag.
 */
package kr.co.galvazo.app.common.packet.callback;

import java.io.Serializable;

import kr.co.galvazo.app.common.packet.Packet;

public class DepositOutCallback extends Packet<DepositOutCallback.Data> {

    /**
     * Unset primitives read companyNo 0, price 0.0 and successYn false, so a Data never filled
     * reports no success for company 0.
     */
    public static class Data implements Serializable {
        private int companyNo;
        private double price;
        /**
         * resultCode is the only field here that can be null.
         */
        private String resultCode;
        private boolean successYn;

        public int getCompanyNo() {
            return companyNo;
        }

        public void setCompanyNo(int companyNo) {
            this.companyNo = companyNo;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getResultCode() {
            return resultCode;
        }

        public void setResultCode(String resultCode) {
            this.resultCode = resultCode;
        }

        public boolean isSuccessYn() {
            return successYn;
        }

        public void setSuccessYn(boolean successYn) {
            this.successYn = successYn;
        }
    }
}
