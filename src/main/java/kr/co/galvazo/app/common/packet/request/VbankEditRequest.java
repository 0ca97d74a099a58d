/*
 * Carries a token and a Form with shop and staff numbers, a minimum amount and an account owner
 * string, wrapped in Packet.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;

import kr.co.galvazo.app.common.packet.Packet;

public class VbankEditRequest extends Packet<VbankEditRequest.Form> {

    /**
     * Calls Packet's no-argument constructor implicitly.
     */
    public VbankEditRequest() {
    }

    /**
     * Passes token and form to Packet unchanged.
     */
    public VbankEditRequest(String token, Form form) {
        super(token, form);
    }

    public static class Form implements Serializable {
        /**
         * Unlike VbankCreateRequest.Form, this form has no company number or vbank code field.
         */
        private long minAmount;
        private int shopNo;
        /**
         * A long, as in VbankCreateRequest.Form, while shopNo is an int.
         */
        private long staffNo;
        private String vbankAccountOwner;

        public long getMinAmount() {
            return minAmount;
        }

        public void setMinAmount(long minAmount) {
            this.minAmount = minAmount;
        }

        public int getShopNo() {
            return shopNo;
        }

        public void setShopNo(int shopNo) {
            this.shopNo = shopNo;
        }

        public long getStaffNo() {
            return staffNo;
        }

        public void setStaffNo(long staffNo) {
            this.staffNo = staffNo;
        }

        public String getVbankAccountOwner() {
            return vbankAccountOwner;
        }

        public void setVbankAccountOwner(String vbankAccountOwner) {
            this.vbankAccountOwner = vbankAccountOwner;
        }
    }
}
