/*
 * Response packet whose Data carries two double amounts, deliveryFee and countFee.
 */
package kr.co.galvazo.app.common.packet.response;

import java.io.Serializable;

import kr.co.galvazo.app.common.packet.Packet;

public class OrderPriceResponse extends Packet<OrderPriceResponse.Data> {

    public static class Data implements Serializable {
        /**
         * Both fees are doubles that read 0.0 until set; as binary floating-point values, decimal
         * fractions such as 0.1 are stored only approximately.
         */
        private double deliveryFee;
        private double countFee;

        public double getDeliveryFee() {
            return deliveryFee;
        }

        public void setDeliveryFee(double deliveryFee) {
            this.deliveryFee = deliveryFee;
        }

        public double getCountFee() {
            return countFee;
        }

        public void setCountFee(double countFee) {
            this.countFee = countFee;
        }
    }
}
