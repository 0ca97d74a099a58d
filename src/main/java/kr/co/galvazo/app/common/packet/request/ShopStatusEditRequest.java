/*
 * Carries a batch of per-shop flag changes inside a Packet: the request pairs a token with a Form,
 * the Form holds a list of StatusForm entries, and each entry names one shop by number and sets
 * two boolean flags. Every class here is plain mutable state with no checks, so the caller fills
 * entries through setters and the reader gets them back exactly as set.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;
import java.util.List;

import kr.co.galvazo.app.common.packet.Packet;

public class ShopStatusEditRequest extends Packet<ShopStatusEditRequest.Form> {

    /**
     * The no-argument constructor implicitly calls Packet's no-argument constructor, so the object
     * can be built empty and filled afterwards.
     */
    public ShopStatusEditRequest() {
    }

    public ShopStatusEditRequest(String token, Form form) {
        super(token, form);
    }

    public static class Form implements Serializable {
        /**
         * The list is stored and returned by reference, not copied, so later changes made through
         * either side show up in the request; a null or empty list is accepted as is.
         */
        private List<StatusForm> statusList;

        public List<StatusForm> getStatusList() {
            return statusList;
        }

        public void setStatusList(List<StatusForm> statusList) {
            this.statusList = statusList;
        }

        /**
         * StatusForm implements Serializable as well, because Java serialization of the Form fails
         * on any list element that does not.
         */
        public static class StatusForm implements Serializable {
            private boolean messageBlockYn;
            private boolean orderBlockYn;
            /**
             * A StatusForm built without setters reads shopNo 0 and both flags false.
             */
            private int shopNo;

            public boolean isMessageBlockYn() {
                return messageBlockYn;
            }

            public void setMessageBlockYn(boolean messageBlockYn) {
                this.messageBlockYn = messageBlockYn;
            }

            public boolean isOrderBlockYn() {
                return orderBlockYn;
            }

            public void setOrderBlockYn(boolean orderBlockYn) {
                this.orderBlockYn = orderBlockYn;
            }

            public int getShopNo() {
                return shopNo;
            }

            public void setShopNo(int shopNo) {
                this.shopNo = shopNo;
            }
        }
    }
}
