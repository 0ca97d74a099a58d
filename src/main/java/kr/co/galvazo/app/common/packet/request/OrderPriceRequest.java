/*
 * Carries the inputs for an order price request with a token through Packet: an amount, a delivery
 * latitude and longitude, an int distance, a pickup request date and a shop number. The Form only
 * stores these values and computes nothing.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;
import java.util.Date;

import kr.co.galvazo.app.common.packet.Packet;

public class OrderPriceRequest extends Packet<OrderPriceRequest.Form> {

    public OrderPriceRequest() {
    }

    public OrderPriceRequest(String token, Form form) {
        super(token, form);
    }

    public static class Form implements Serializable {
        /**
         * The amount is a double; a value such as 10000.5 is held exactly, but decimal fractions
         * such as 0.1 are binary approximations.
         */
        private double amount;
        private double deliveryLat;
        private double deliveryLng;
        private int distance;
        /**
         * A mutable Date that is stored and returned by reference; it is null until set.
         */
        private Date pickupRequestDt;
        /**
         * Shop number as an int; it is 0 when unset.
         */
        private int shopNo;

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getDeliveryLat() {
            return deliveryLat;
        }

        public void setDeliveryLat(double deliveryLat) {
            this.deliveryLat = deliveryLat;
        }

        public double getDeliveryLng() {
            return deliveryLng;
        }

        public void setDeliveryLng(double deliveryLng) {
            this.deliveryLng = deliveryLng;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public Date getPickupRequestDt() {
            return pickupRequestDt;
        }

        public void setPickupRequestDt(Date pickupRequestDt) {
            this.pickupRequestDt = pickupRequestDt;
        }

        public int getShopNo() {
            return shopNo;
        }

        public void setShopNo(int shopNo) {
            this.shopNo = shopNo;
        }
    }
}
