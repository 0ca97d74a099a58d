/*
 * Carries a token and a Form with a single int no, passed to Packet as the payload.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;

import kr.co.galvazo.app.common.packet.Packet;

public class ShopInfoRequest extends Packet<ShopInfoRequest.Form> {

    public ShopInfoRequest() {
    }

    public ShopInfoRequest(String token, Form form) {
        super(token, form);
    }

    public static class Form implements Serializable {
        /**
         * An unset no reads as 0 rather than null.
         */
        private int no;

        public int getNo() {
            return no;
        }

        public void setNo(int no) {
            this.no = no;
        }
    }
}
