/*
 * Response packet whose Data wraps a list of AddressLocationDto results.
 */
package kr.co.galvazo.app.common.packet.response;

import java.io.Serializable;
import java.util.List;

import kr.co.galvazo.app.common.model.dto.AddressLocationDto;
import kr.co.galvazo.app.common.packet.Packet;

public class AddressLocationSearchResponse extends Packet<AddressLocationSearchResponse.Data> {

    public static class Data implements Serializable {
        /**
         * Stays null until set, and setList stores the caller's own list, so later changes to that
         * list show here.
         */
        private List<AddressLocationDto> list;

        public List<AddressLocationDto> getList() {
            return list;
        }

        public void setList(List<AddressLocationDto> list) {
            this.list = list;
        }
    }
}
