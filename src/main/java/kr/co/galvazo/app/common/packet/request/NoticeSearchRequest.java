/*
 * Wraps a single DomainType.NoticeKindCode filter with a token in Packet for a notice search.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;

import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.packet.Packet;

public class NoticeSearchRequest extends Packet<NoticeSearchRequest.Form> {

    public NoticeSearchRequest() {
    }

    public NoticeSearchRequest(String token, Form form) {
        super(token, form);
    }

    public static class Form implements Serializable {
        /**
         * This is the only filter, and it is null until set, so a form built with the no-argument
         * constructor carries no kind.
         */
        private DomainType.NoticeKindCode kindCode;

        public DomainType.NoticeKindCode getKindCode() {
            return kindCode;
        }

        public void setKindCode(DomainType.NoticeKindCode kindCode) {
            this.kindCode = kindCode;
        }
    }
}
