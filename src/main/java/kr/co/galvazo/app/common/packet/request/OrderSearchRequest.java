/*
 * Wraps an OrderSearchParams form and a token in a Packet, giving order searches their own request
 * type.
 */
package kr.co.galvazo.app.common.packet.request;

import kr.co.galvazo.app.common.model.params.OrderSearchParams;
import kr.co.galvazo.app.common.packet.Packet;

public class OrderSearchRequest extends Packet<OrderSearchParams> {

    public OrderSearchRequest() {
    }

    public OrderSearchRequest(String token, OrderSearchParams form) {
        super(token, form);
    }
}
