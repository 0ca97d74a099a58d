/*
 * Pairs a token with a Form that holds one message text and five arrays of int numbers, and hands
 * both to Packet through the two-argument constructor.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;

import kr.co.galvazo.app.common.packet.Packet;

public class MessageSendRequest extends Packet<MessageSendRequest.Form> {

    public MessageSendRequest() {
    }

    public MessageSendRequest(String token, Form form) {
        super(token, form);
    }

    /**
     * Each array field starts null, so a reader has to tell a list that was never set (null) apart
     * from an empty one (length 0).
     */
    public static class Form implements Serializable {
        private int[] companyNos;
        private int[] deliverNos;
        private int[] managerCompanyNos;
        private String message;
        private int[] shopNos;
        private int[] staffCompanyNos;

        /**
         * Returns the stored array itself rather than a copy, so changing its elements also
         * changes the form.
         */
        public int[] getCompanyNos() {
            return companyNos;
        }

        /**
         * Keeps the caller's array reference, so later edits the caller makes to that array show
         * up in the form.
         */
        public void setCompanyNos(int[] companyNos) {
            this.companyNos = companyNos;
        }

        public int[] getDeliverNos() {
            return deliverNos;
        }

        public void setDeliverNos(int[] deliverNos) {
            this.deliverNos = deliverNos;
        }

        public int[] getManagerCompanyNos() {
            return managerCompanyNos;
        }

        public void setManagerCompanyNos(int[] managerCompanyNos) {
            this.managerCompanyNos = managerCompanyNos;
        }

        /**
         * The message is the only field here that is not an array, and it stays null until it is
         * set.
         */
        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int[] getShopNos() {
            return shopNos;
        }

        public void setShopNos(int[] shopNos) {
            this.shopNos = shopNos;
        }

        public int[] getStaffCompanyNos() {
            return staffCompanyNos;
        }

        public void setStaffCompanyNos(int[] staffCompanyNos) {
            this.staffCompanyNos = staffCompanyNos;
        }
    }
}
