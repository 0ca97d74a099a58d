/*
 * Collects everything needed to register a shop into one serializable Form and sends it with a
 * token through Packet. The Form is a plain bean: each setter only stores its argument and each
 * getter returns it, with no validation or derived values. Nothing in this class rejects a blank
 * id, a missing pwd or out-of-range coordinates.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;

import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.packet.Packet;

public class ShopCreateRequest extends Packet<ShopCreateRequest.Form> {

    public ShopCreateRequest() {
    }

    /**
     * Passes the token and the filled Form straight to Packet without checking either for null.
     */
    public ShopCreateRequest(String token, Form form) {
        super(token, form);
    }

    /**
     * Primitive fields default to 0 or 0.0 when never set, while the String fields and statusCode
     * default to null, so a receiver cannot tell an omitted number from an explicit zero.
     */
    public static class Form implements Serializable {
        private String address;
        private String addressBuilding;
        private String addressBunji;
        private String addressDetail;
        private String addressStreet;
        private String bossName;
        private String businessName;
        private String cellNo;
        /**
         * companyNo is an int while groupNo is a long; code copying between them must widen or
         * narrow accordingly.
         */
        private int companyNo;
        private long groupNo;
        /**
         * A plain String with no format rule here, and this form does not check it for uniqueness.
         */
        private String id;
        /**
         * lat and lng, like x and y below, are separate doubles with no link kept between the two
         * pairs; setting one pair does not update the other.
         */
        private double lat;
        private double lng;
        private String name;
        /**
         * pwd is stored and returned exactly as given, with no transformation in this class.
         */
        private String pwd;
        private String registrationNo;
        /**
         * Holds a DomainType.ShopStatus constant or null; being an enum, it serializes by constant
         * name.
         */
        private DomainType.ShopStatus statusCode;
        private String telNo;
        /**
         * x and y are independent of lat and lng; each of the four reads 0.0 until its setter
         * runs.
         */
        private double x;
        private double y;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAddressBuilding() {
            return addressBuilding;
        }

        public void setAddressBuilding(String addressBuilding) {
            this.addressBuilding = addressBuilding;
        }

        public String getAddressBunji() {
            return addressBunji;
        }

        public void setAddressBunji(String addressBunji) {
            this.addressBunji = addressBunji;
        }

        public String getAddressDetail() {
            return addressDetail;
        }

        public void setAddressDetail(String addressDetail) {
            this.addressDetail = addressDetail;
        }

        public String getAddressStreet() {
            return addressStreet;
        }

        public void setAddressStreet(String addressStreet) {
            this.addressStreet = addressStreet;
        }

        public String getBossName() {
            return bossName;
        }

        public void setBossName(String bossName) {
            this.bossName = bossName;
        }

        public String getBusinessName() {
            return businessName;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        public String getCellNo() {
            return cellNo;
        }

        public void setCellNo(String cellNo) {
            this.cellNo = cellNo;
        }

        public int getCompanyNo() {
            return companyNo;
        }

        public void setCompanyNo(int companyNo) {
            this.companyNo = companyNo;
        }

        public long getGroupNo() {
            return groupNo;
        }

        public void setGroupNo(long groupNo) {
            this.groupNo = groupNo;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public String getRegistrationNo() {
            return registrationNo;
        }

        public void setRegistrationNo(String registrationNo) {
            this.registrationNo = registrationNo;
        }

        public DomainType.ShopStatus getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(DomainType.ShopStatus statusCode) {
            this.statusCode = statusCode;
        }

        public String getTelNo() {
            return telNo;
        }

        public void setTelNo(String telNo) {
            this.telNo = telNo;
        }

        public double getX() {
            return x;
        }

        public void setX(double x) {
            this.x = x;
        }

        public double getY() {
            return y;
        }

        public void setY(double y) {
            this.y = y;
        }
    }
}
