/*
 * Request packet whose form carries a single address string.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;

import kr.co.galvazo.app.common.packet.Packet;

public class AddressFindRequest extends Packet<AddressFindRequest.Form> {

    /**
     * Empty packet for filling through setters; header stays null.
     */
    public AddressFindRequest() {
    }

    /**
     * Hands off to Packet, which builds a Header holding only this token.
     */
    public AddressFindRequest(String token, Form form) {
        super(token, form);
    }

    public static class Form implements Serializable {
        private String address;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
