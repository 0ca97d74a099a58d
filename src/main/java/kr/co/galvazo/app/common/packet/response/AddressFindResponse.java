/*
 * Response packet whose Data holds a list of AddressDto entries.
 */
package kr.co.galvazo.app.common.packet.response;

import java.io.Serializable;
import java.util.List;

import kr.co.galvazo.app.common.model.dto.AddressDto;
import kr.co.galvazo.app.common.packet.Packet;

public class AddressFindResponse extends Packet<AddressFindResponse.Data> {

    public static class Data implements Serializable {
        /**
         * Null until setList is called; the setter keeps the given list reference rather than a
         * copy.
         */
        private List<AddressDto> list;

        public List<AddressDto> getList() {
            return list;
        }

        public void setList(List<AddressDto> list) {
            this.list = list;
        }
    }
}
