/*
 * Carries a MessageSearchParams form and a token inside the shared Packet envelope; the subclass
 * adds no fields or behavior.
 */
package kr.co.galvazo.app.common.packet.request;

import kr.co.galvazo.app.common.model.params.MessageSearchParams;
import kr.co.galvazo.app.common.packet.Packet;

public class MessageSearchRequest extends Packet<MessageSearchParams> {

    public MessageSearchRequest() {
    }

    public MessageSearchRequest(String token, MessageSearchParams form) {
        super(token, form);
    }
}
