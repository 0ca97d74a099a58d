/*
 * Unlike the other requests here, its form constructor passes a null token to Packet, and its Form
 * declares no fields.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;

import kr.co.galvazo.app.common.packet.Packet;

public class ShopLoginRequest extends Packet<ShopLoginRequest.Form> {

    public ShopLoginRequest() {
    }

    public ShopLoginRequest(Form form) {
        super(null, form);
    }

    public static class Form implements Serializable {
    }
}
