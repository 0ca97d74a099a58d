/*
 * Requests one order's information by its long number, wrapped with a token in Packet.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;

import kr.co.galvazo.app.common.packet.Packet;

public class OrderInfoRequest extends Packet<OrderInfoRequest.Form> {

    public OrderInfoRequest() {
    }

    public OrderInfoRequest(String token, Form form) {
        super(token, form);
    }

    public static class Form implements Serializable {
        /**
         * A primitive long; it is 0L when not set.
         */
        private long no;

        public long getNo() {
            return no;
        }

        public void setNo(long no) {
            this.no = no;
        }
    }
}
