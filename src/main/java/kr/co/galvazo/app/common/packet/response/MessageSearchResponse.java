/*
 * Response packet whose Data holds a list of MessageLogDto entries.
 */
package kr.co.galvazo.app.common.packet.response;

import java.io.Serializable;
import java.util.List;

import kr.co.galvazo.app.common.model.dto.MessageLogDto;
import kr.co.galvazo.app.common.packet.Packet;

public class MessageSearchResponse extends Packet<MessageSearchResponse.Data> {

    public static class Data implements Serializable {
        /**
         * Null until setList runs; the setter keeps the given list reference without copying.
         */
        private List<MessageLogDto> list;

        public List<MessageLogDto> getList() {
            return list;
        }

        public void setList(List<MessageLogDto> list) {
            this.list = list;
        }
    }
}
