/*
 * Response packet whose Data holds a list of AmountDto entries named amounts.
 */
package kr.co.galvazo.app.common.packet.response;

import java.io.Serializable;
import java.util.List;

import kr.co.galvazo.app.common.model.dto.AmountDto;
import kr.co.galvazo.app.common.packet.Packet;

public class ShopAmountsInfoResponse extends Packet<ShopAmountsInfoResponse.Data> {

    public static class Data implements Serializable {
        /**
         * Null until setAmounts runs; the setter stores the caller's list without copying.
         */
        private List<AmountDto> amounts;

        public List<AmountDto> getAmounts() {
            return amounts;
        }

        public void setAmounts(List<AmountDto> amounts) {
            this.amounts = amounts;
        }
    }
}
