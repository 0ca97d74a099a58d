/*
 * Wraps a ShopSearchParams form and a token in a Packet, giving shop searches their own request
 * type.
 */
package kr.co.galvazo.app.common.packet.request;

import kr.co.galvazo.app.common.model.params.ShopSearchParams;
import kr.co.galvazo.app.common.packet.Packet;

public class ShopSearchRequest extends Packet<ShopSearchParams> {

    public ShopSearchRequest() {
    }

    public ShopSearchRequest(String token, ShopSearchParams form) {
        super(token, form);
    }
}
