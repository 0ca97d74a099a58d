/*
 * Response packet whose body is a Data holder with one list of TotalStaffDto. It is read and
 * written only through a plain getter and setter.
 */
package kr.co.galvazo.app.common.packet.response;

import java.io.Serializable;
import java.util.List;

import kr.co.galvazo.app.common.model.dto.TotalStaffDto;
import kr.co.galvazo.app.common.packet.Packet;

public class TotalStaffListResponse extends Packet<TotalStaffListResponse.Data> {

    public static class Data implements Serializable {
        /**
         * Null until setList runs; the list passed in is kept as is, not copied.
         */
        private List<TotalStaffDto> list;

        public List<TotalStaffDto> getList() {
            return list;
        }

        public void setList(List<TotalStaffDto> list) {
            this.list = list;
        }
    }
}
