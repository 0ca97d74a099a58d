/*
 * Gathers editable shop values, together with an int no, into one serializable Form that travels
 * with a token through Packet. Besides the data fields, the Form holds two boolean flags,
 * addressConfirm and telNoConfirm, which this class only stores and returns. No setter validates
 * or transforms its argument, so each field arrives exactly as the client set it, and unset fields
 * keep Java defaults.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;

import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.packet.Packet;

public class ShopEditRequest extends Packet<ShopEditRequest.Form> {

    public ShopEditRequest() {
    }

    /**
     * Hands the token and Form to Packet unchanged; neither argument is checked for null here.
     */
    public ShopEditRequest(String token, Form form) {
        super(token, form);
    }

    /**
     * Unlike the create form, this one has no, the bank fields and the two confirm flags, but no
     * id, businessName, companyNo, x or y.
     */
    public static class Form implements Serializable {
        private String address;
        private String addressBuilding;
        private String addressBunji;
        /**
         * A primitive boolean, so a client that never sets it sends false; there is no way to
         * leave it undecided.
         */
        private boolean addressConfirm;
        private String addressDetail;
        private String addressStreet;
        /**
         * bankAccountNo, bankAccountOwner and bankCode are three independent Strings; nothing here
         * requires them to be set together.
         */
        private String bankAccountNo;
        private String bankAccountOwner;
        private String bankCode;
        /**
         * bossName and cellNo are plain Strings with no format rule in this class.
         */
        private String bossName;
        private String cellNo;
        /**
         * A long, matching groupNo in the create form, while no below is an int.
         */
        private long groupNo;
        /**
         * Only one coordinate pair exists here, lat and lng, each 0.0 when unset.
         */
        private double lat;
        private double lng;
        private String name;
        /**
         * An int that defaults to 0, which is indistinguishable from an explicit 0 on the
         * receiving side.
         */
        private int no;
        /**
         * pwd is stored and returned as given; this class applies nothing to it.
         */
        private String pwd;
        private String registrationNo;
        /**
         * May be null when the client omits it; otherwise it holds an enum constant.
         */
        private DomainType.ShopStatus statusCode;
        private String telNo;
        /**
         * Like addressConfirm, false unless explicitly set to true.
         */
        private boolean telNoConfirm;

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

        public boolean isAddressConfirm() {
            return addressConfirm;
        }

        public void setAddressConfirm(boolean addressConfirm) {
            this.addressConfirm = addressConfirm;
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

        public String getBankAccountNo() {
            return bankAccountNo;
        }

        public void setBankAccountNo(String bankAccountNo) {
            this.bankAccountNo = bankAccountNo;
        }

        public String getBankAccountOwner() {
            return bankAccountOwner;
        }

        public void setBankAccountOwner(String bankAccountOwner) {
            this.bankAccountOwner = bankAccountOwner;
        }

        public String getBankCode() {
            return bankCode;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

        public String getBossName() {
            return bossName;
        }

        public void setBossName(String bossName) {
            this.bossName = bossName;
        }

        public String getCellNo() {
            return cellNo;
        }

        public void setCellNo(String cellNo) {
            this.cellNo = cellNo;
        }

        public long getGroupNo() {
            return groupNo;
        }

        public void setGroupNo(long groupNo) {
            this.groupNo = groupNo;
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

        public int getNo() {
            return no;
        }

        public void setNo(int no) {
            this.no = no;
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

        public boolean isTelNoConfirm() {
            return telNoConfirm;
        }

        public void setTelNoConfirm(boolean telNoConfirm) {
            this.telNoConfirm = telNoConfirm;
        }
    }
}
