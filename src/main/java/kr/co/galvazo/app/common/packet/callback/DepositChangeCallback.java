/*
 * Callback packet whose body wraps a list of DepositDto entries; header and body start null.
 */
package kr.co.galvazo.app.common.packet.callback;

import java.io.Serializable;
import java.util.List;

import kr.co.galvazo.app.common.model.dto.DepositDto;
import kr.co.galvazo.app.common.packet.Packet;

public class DepositChangeCallback extends Packet<DepositChangeCallback.Data> {

    public static class Data implements Serializable {
        /**
         * The getter returns the same list object that was set, not a copy, or null if none was
         * set.
         */
        private List<DepositDto> deposits;

        public List<DepositDto> getDeposits() {
            return deposits;
        }

        public void setDeposits(List<DepositDto> deposits) {
            this.deposits = deposits;
        }
    }
}
