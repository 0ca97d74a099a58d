/*
 * Response packet whose Data holds a list of MessageCustomDto entries named messages.
 */
package kr.co.galvazo.app.common.packet.response;

import java.io.Serializable;
import java.util.List;

import kr.co.galvazo.app.common.model.dto.MessageCustomDto;
import kr.co.galvazo.app.common.packet.Packet;

public class MessagesInfoResponse extends Packet<MessagesInfoResponse.Data> {

    public static class Data implements Serializable {
        /**
         * Null until setMessages runs; the setter shares the given list instead of copying it and
         * accepts null.
         */
        private List<MessageCustomDto> messages;

        public List<MessageCustomDto> getMessages() {
            return messages;
        }

        public void setMessages(List<MessageCustomDto> messages) {
            this.messages = messages;
        }
    }
}
