/*
 * Response packet whose Data pairs a list of DepositLogDto entries with a long total.
 */
package kr.co.galvazo.app.common.packet.response;

import java.io.Serializable;
import java.util.List;

import kr.co.galvazo.app.common.model.dto.DepositLogDto;
import kr.co.galvazo.app.common.packet.Packet;

public class DepositSearchResponse extends Packet<DepositSearchResponse.Data> {

    public static class Data implements Serializable {
        private List<DepositLogDto> list;
        /**
         * Set separately from list and never computed from it here, so it need not equal
         * list.size(); it reads 0 until set.
         */
        private long total;

        public List<DepositLogDto> getList() {
            return list;
        }

        public void setList(List<DepositLogDto> list) {
            this.list = list;
        }

        public long getTotal() {
            return total;
        }

        public void setTotal(long total) {
            this.total = total;
        }
    }
}
