/*
 * Carries a token and a Form with one String id, passed to Packet; the form does no checking of
 * its own.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;

import kr.co.galvazo.app.common.packet.Packet;

public class ShopIdDuplicatedRequest extends Packet<ShopIdDuplicatedRequest.Form> {

    public ShopIdDuplicatedRequest() {
    }

    public ShopIdDuplicatedRequest(String token, Form form) {
        super(token, form);
    }

    public static class Form implements Serializable {
        /**
         * Null until setId runs, and stored exactly as given.
         */
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
