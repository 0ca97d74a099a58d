/*
 * Response packet whose Data holds a list of PaymentDto entries.
 */
package kr.co.galvazo.app.common.packet.response;

import java.io.Serializable;
import java.util.List;

import kr.co.galvazo.app.common.model.dto.PaymentDto;
import kr.co.galvazo.app.common.packet.Packet;

public class PaymentSearchResponse extends Packet<PaymentSearchResponse.Data> {

    public static class Data implements Serializable {
        /**
         * Null until setList runs; the setter shares the given list and accepts null.
         */
        private List<PaymentDto> list;

        public List<PaymentDto> getList() {
            return list;
        }

        public void setList(List<PaymentDto> list) {
            this.list = list;
        }
    }
}
