/*
 * Response packet whose body is a Data holder with one list of StaffSummaryDto. It is read and
 * written only through a plain getter and setter.
 */
package kr.co.galvazo.app.common.packet.response;

import java.io.Serializable;
import java.util.List;

import kr.co.galvazo.app.common.model.dto.StaffSummaryDto;
import kr.co.galvazo.app.common.packet.Packet;

public class StaffSearchResponse extends Packet<StaffSearchResponse.Data> {

    public static class Data implements Serializable {
        /**
         * Null until setList runs; the list passed in is kept as is, not copied.
         */
        private List<StaffSummaryDto> list;

        public List<StaffSummaryDto> getList() {
            return list;
        }

        public void setList(List<StaffSummaryDto> list) {
            this.list = list;
        }
    }
}
