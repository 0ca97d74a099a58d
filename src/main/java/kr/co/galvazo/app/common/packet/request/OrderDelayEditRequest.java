/*
 * Sends delay updates for several orders at once. The Form holds a List of DelayForm entries, each
 * giving an order number, a sale number, a shop number and a delay in seconds, and Packet carries
 * the Form with a token.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;
import java.util.List;

import kr.co.galvazo.app.common.packet.Packet;

public class OrderDelayEditRequest extends Packet<OrderDelayEditRequest.Form> {

    public OrderDelayEditRequest() {
    }

    public OrderDelayEditRequest(String token, Form form) {
        super(token, form);
    }

    public static class Form implements Serializable {
        /**
         * The list is null until set, and the getter returns the same List object, so anything a
         * caller adds changes this form.
         */
        private List<DelayForm> orders;

        public List<DelayForm> getOrders() {
            return orders;
        }

        public void setOrders(List<DelayForm> orders) {
            this.orders = orders;
        }

        public static class DelayForm implements Serializable {
            /**
             * The delay is whole seconds as an int; for example, a 5-minute delay is 300.
             */
            private int delaySeconds;
            private long no;
            /**
             * The sale number is text, while the order number beside it is a long.
             */
            private String saleNo;
            private int shopNo;

            public int getDelaySeconds() {
                return delaySeconds;
            }

            public void setDelaySeconds(int delaySeconds) {
                this.delaySeconds = delaySeconds;
            }

            public long getNo() {
                return no;
            }

            public void setNo(long no) {
                this.no = no;
            }

            public String getSaleNo() {
                return saleNo;
            }

            public void setSaleNo(String saleNo) {
                this.saleNo = saleNo;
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
