/*
 * Callback packet whose body wraps a list of OrderDelayDto entries; header and body start null.
 */
package kr.co.galvazo.app.common.packet.callback;

import java.io.Serializable;
import java.util.List;

import kr.co.galvazo.app.common.model.dto.OrderDelayDto;
import kr.co.galvazo.app.common.packet.Packet;

public class OrderDelayEditCallback extends Packet<OrderDelayEditCallback.Data> {

    public static class Data implements Serializable {
        /**
         * Stored by reference: getOrders returns the very list passed to setOrders, or null if it
         * was never set.
         */
        private List<OrderDelayDto> orders;

        public List<OrderDelayDto> getOrders() {
            return orders;
        }

        public void setOrders(List<OrderDelayDto> orders) {
            this.orders = orders;
        }
    }
}
