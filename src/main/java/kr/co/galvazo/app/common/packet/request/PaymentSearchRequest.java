/*
 * Wraps a PaymentSearchParams form and a token in a Packet, so payment searches travel as their
 * own request type.
 */
package kr.co.galvazo.app.common.packet.request;

import kr.co.galvazo.app.common.model.params.PaymentSearchParams;
import kr.co.galvazo.app.common.packet.Packet;

public class PaymentSearchRequest extends Packet<PaymentSearchParams> {

    public PaymentSearchRequest() {
    }

    public PaymentSearchRequest(String token, PaymentSearchParams form) {
        super(token, form);
    }
}
