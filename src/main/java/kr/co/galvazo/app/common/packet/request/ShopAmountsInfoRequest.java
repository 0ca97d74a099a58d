/*
 * Carries a token and a one-field form holding an int shopNo, handed to Packet as the payload.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;

import kr.co.galvazo.app.common.packet.Packet;

public class ShopAmountsInfoRequest extends Packet<ShopAmountsInfoRequest.Form> {

    public ShopAmountsInfoRequest() {
    }

    public ShopAmountsInfoRequest(String token, Form form) {
        super(token, form);
    }

    public static class Form implements Serializable {
        /**
         * An int, so an unset shopNo reads as 0.
         */
        private int shopNo;

        public int getShopNo() {
            return shopNo;
        }

        public void setShopNo(int shopNo) {
            this.shopNo = shopNo;
        }
    }
}
