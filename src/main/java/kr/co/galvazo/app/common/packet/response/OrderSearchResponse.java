/*
 * Response packet whose Data wraps a list of OrderSummaryDto entries.
 */
package kr.co.galvazo.app.common.packet.response;

import java.io.Serializable;
import java.util.List;

import kr.co.galvazo.app.common.model.dto.OrderSummaryDto;
import kr.co.galvazo.app.common.packet.Packet;

public class OrderSearchResponse extends Packet<OrderSearchResponse.Data> {

    public static class Data implements Serializable {
        /**
         * Null until setList runs; the setter keeps the given list itself, not a copy.
         */
        private List<OrderSummaryDto> list;

        public List<OrderSummaryDto> getList() {
            return list;
        }

        public void setList(List<OrderSummaryDto> list) {
            this.list = list;
        }
    }
}
