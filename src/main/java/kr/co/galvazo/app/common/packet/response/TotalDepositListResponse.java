/*
 * Response packet whose body is a Data holder with one list of TotalDepositDto. It is read and
 * written only through a plain getter and setter.
 */
package kr.co.galvazo.app.common.packet.response;

import java.io.Serializable;
import java.util.List;

import kr.co.galvazo.app.common.model.dto.TotalDepositDto;
import kr.co.galvazo.app.common.packet.Packet;

public class TotalDepositListResponse extends Packet<TotalDepositListResponse.Data> {

    public static class Data implements Serializable {
        /**
         * Null until setList runs; the list passed in is kept as is, not copied.
         */
        private List<TotalDepositDto> list;

        public List<TotalDepositDto> getList() {
            return list;
        }

        public void setList(List<TotalDepositDto> list) {
            this.list = list;
        }
    }
}
