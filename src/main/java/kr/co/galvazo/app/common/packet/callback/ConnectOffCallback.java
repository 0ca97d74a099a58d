/*
 * Callback packet whose body pairs a deliverNo with a shopNo; it has only the implicit
 * constructor, so header and body start null.
 */
package kr.co.galvazo.app.common.packet.callback;

import java.io.Serializable;

import kr.co.galvazo.app.common.packet.Packet;

public class ConnectOffCallback extends Packet<ConnectOffCallback.Data> {

    /**
     * Both numbers are primitive ints, so an unset one reads 0, not null.
     */
    public static class Data implements Serializable {
        private int deliverNo;
        private int shopNo;

        public int getDeliverNo() {
            return deliverNo;
        }

        public void setDeliverNo(int deliverNo) {
            this.deliverNo = deliverNo;
        }

        public int getShopNo() {
            return shopNo;
        }

        public void setShopNo(int shopNo) {
            this.shopNo = shopNo;
        }
    }
}
