/*
 * Describes an edit to one existing order, identified by the long no field, with pickup and
 * delivery details, amounts and payment codes. Each side has the same set of fields: a name, a
 * phone number, an address split into base, Building, Bunji, Detail and Street parts, a latitude
 * and longitude pair, and a separate X and Y pair. The Form keeps only plain values; Packet
 * carries it with a token, and nothing here checks or derives any field.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.packet.Packet;

public class OrderEditRequest extends Packet<OrderEditRequest.Form> {

    public OrderEditRequest() {
    }

    public OrderEditRequest(String token, Form form) {
        super(token, form);
    }

    /**
     * Every numeric field defaults to 0 or 0.0 and every reference to null, so to a reader of this
     * form an unset value looks the same as an explicit zero.
     */
    public static class Form implements Serializable {
        /**
         * amount and manualFee are doubles, so money values are binary approximations; for
         * example, 0.1 plus 0.2 gives 0.30000000000000004.
         */
        private double amount;
        private String customerMemo;
        /**
         * This is the base address text; the Building, Bunji, Detail and Street fields that follow
         * hold further pieces and are each set on their own.
         */
        private String deliveryAddress;
        private String deliveryAddressBuilding;
        private String deliveryAddressBunji;
        private String deliveryAddressDetail;
        private String deliveryAddressStreet;
        /**
         * Latitude and longitude are doubles, so a point left unset reads as 0.0, 0.0.
         */
        private double deliveryLat;
        private double deliveryLng;
        private String deliveryName;
        /**
         * java.util.Date is mutable and the getter returns the stored object, so calling setTime
         * on the result changes this form.
         */
        private Date deliveryRequestDt;
        private String deliveryTelNo;
        /**
         * This coordinate pair is kept apart from deliveryLat and deliveryLng, and nothing here
         * converts one pair into the other.
         */
        private double deliveryX;
        private double deliveryY;
        private String deviceId;
        /**
         * A whole-number distance as an int; it is 0 when unset.
         */
        private int distance;
        private double manualFee;
        /**
         * Long number of the order being edited; it is 0L if never set.
         */
        private long no;
        /**
         * The pickup side mirrors the delivery side field for field, from the address parts to the
         * two coordinate pairs.
         */
        private String pickupAddress;
        private String pickupAddressBuilding;
        private String pickupAddressBunji;
        private String pickupAddressDetail;
        private String pickupAddressStreet;
        private double pickupLat;
        private double pickupLng;
        private String pickupName;
        private String pickupTelNo;
        private double pickupX;
        private double pickupY;
        /**
         * Set is an interface, so whether this field serializes, and in what order its codes come
         * out, depends on the implementation passed to the setter.
         */
        private Set<DomainType.PaymentCode> requestPaymentCodes;

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getCustomerMemo() {
            return customerMemo;
        }

        public void setCustomerMemo(String customerMemo) {
            this.customerMemo = customerMemo;
        }

        public String getDeliveryAddress() {
            return deliveryAddress;
        }

        public void setDeliveryAddress(String deliveryAddress) {
            this.deliveryAddress = deliveryAddress;
        }

        public String getDeliveryAddressBuilding() {
            return deliveryAddressBuilding;
        }

        public void setDeliveryAddressBuilding(String deliveryAddressBuilding) {
            this.deliveryAddressBuilding = deliveryAddressBuilding;
        }

        public String getDeliveryAddressBunji() {
            return deliveryAddressBunji;
        }

        public void setDeliveryAddressBunji(String deliveryAddressBunji) {
            this.deliveryAddressBunji = deliveryAddressBunji;
        }

        public String getDeliveryAddressDetail() {
            return deliveryAddressDetail;
        }

        public void setDeliveryAddressDetail(String deliveryAddressDetail) {
            this.deliveryAddressDetail = deliveryAddressDetail;
        }

        public String getDeliveryAddressStreet() {
            return deliveryAddressStreet;
        }

        public void setDeliveryAddressStreet(String deliveryAddressStreet) {
            this.deliveryAddressStreet = deliveryAddressStreet;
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

        public String getDeliveryName() {
            return deliveryName;
        }

        public void setDeliveryName(String deliveryName) {
            this.deliveryName = deliveryName;
        }

        /**
         * Hands back the same Date instance that was set, not a copy.
         */
        public Date getDeliveryRequestDt() {
            return deliveryRequestDt;
        }

        /**
         * Keeps the caller's Date reference, so later changes the caller makes to it show through.
         */
        public void setDeliveryRequestDt(Date deliveryRequestDt) {
            this.deliveryRequestDt = deliveryRequestDt;
        }

        public String getDeliveryTelNo() {
            return deliveryTelNo;
        }

        public void setDeliveryTelNo(String deliveryTelNo) {
            this.deliveryTelNo = deliveryTelNo;
        }

        public double getDeliveryX() {
            return deliveryX;
        }

        public void setDeliveryX(double deliveryX) {
            this.deliveryX = deliveryX;
        }

        public double getDeliveryY() {
            return deliveryY;
        }

        public void setDeliveryY(double deliveryY) {
            this.deliveryY = deliveryY;
        }

        /**
         * Device id text; it is null unless set.
         */
        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        /**
         * Returns the int as stored, with no unit conversion.
         */
        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        /**
         * The fee is a double independent of amount, and nothing here adds or compares the two.
         */
        public double getManualFee() {
            return manualFee;
        }

        public void setManualFee(double manualFee) {
            this.manualFee = manualFee;
        }

        public long getNo() {
            return no;
        }

        public void setNo(long no) {
            this.no = no;
        }

        public String getPickupAddress() {
            return pickupAddress;
        }

        public void setPickupAddress(String pickupAddress) {
            this.pickupAddress = pickupAddress;
        }

        public String getPickupAddressBuilding() {
            return pickupAddressBuilding;
        }

        public void setPickupAddressBuilding(String pickupAddressBuilding) {
            this.pickupAddressBuilding = pickupAddressBuilding;
        }

        public String getPickupAddressBunji() {
            return pickupAddressBunji;
        }

        public void setPickupAddressBunji(String pickupAddressBunji) {
            this.pickupAddressBunji = pickupAddressBunji;
        }

        public String getPickupAddressDetail() {
            return pickupAddressDetail;
        }

        public void setPickupAddressDetail(String pickupAddressDetail) {
            this.pickupAddressDetail = pickupAddressDetail;
        }

        public String getPickupAddressStreet() {
            return pickupAddressStreet;
        }

        public void setPickupAddressStreet(String pickupAddressStreet) {
            this.pickupAddressStreet = pickupAddressStreet;
        }

        /**
         * Pickup latitude; it is 0.0 when unset, the same as an actual 0.0 value.
         */
        public double getPickupLat() {
            return pickupLat;
        }

        public void setPickupLat(double pickupLat) {
            this.pickupLat = pickupLat;
        }

        public double getPickupLng() {
            return pickupLng;
        }

        public void setPickupLng(double pickupLng) {
            this.pickupLng = pickupLng;
        }

        public String getPickupName() {
            return pickupName;
        }

        public void setPickupName(String pickupName) {
            this.pickupName = pickupName;
        }

        public String getPickupTelNo() {
            return pickupTelNo;
        }

        public void setPickupTelNo(String pickupTelNo) {
            this.pickupTelNo = pickupTelNo;
        }

        /**
         * The pickup X and Y pair is stored beside pickupLat and pickupLng, with no link between
         * them.
         */
        public double getPickupX() {
            return pickupX;
        }

        public void setPickupX(double pickupX) {
            this.pickupX = pickupX;
        }

        public double getPickupY() {
            return pickupY;
        }

        public void setPickupY(double pickupY) {
            this.pickupY = pickupY;
        }

        /**
         * Returns the stored Set itself, so adding or removing codes through it edits this form.
         */
        public Set<DomainType.PaymentCode> getRequestPaymentCodes() {
            return requestPaymentCodes;
        }

        /**
         * Stores the caller's Set reference without copying it.
         */
        public void setRequestPaymentCodes(Set<DomainType.PaymentCode> requestPaymentCodes) {
            this.requestPaymentCodes = requestPaymentCodes;
        }
    }
}
