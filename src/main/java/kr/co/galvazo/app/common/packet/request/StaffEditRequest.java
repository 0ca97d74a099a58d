/*
 * Carries a full staff edit as one Packet: a token plus a Form with address parts, bank fields,
 * contact numbers, two group numbers, pwd and depositPwd, kind and role sets, a status, vanCode
 * and vanStoreCode strings, and the doubles lat, lng, x and y. The Form is a flat set of
 * independent fields with getters and setters and no logic, so any field the caller leaves
 * untouched arrives at its default: null for strings, sets and the status enum, 0 for the longs
 * and 0.0 for the doubles. Unlike StaffCreateRequest's Form it has no id or companyNo field and
 * carries a long no instead.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;
import java.util.Set;

import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.packet.Packet;

public class StaffEditRequest extends Packet<StaffEditRequest.Form> {

    public StaffEditRequest() {
    }

    public StaffEditRequest(String token, Form form) {
        super(token, form);
    }

    public static class Form implements Serializable {
        /**
         * The address is split over five strings (address, addressBuilding, addressBunji,
         * addressDetail, addressStreet); none are combined or checked against each other here.
         */
        private String address;
        private String addressBuilding;
        private String addressBunji;
        private String addressDetail;
        private String addressStreet;
        /**
         * bankAccountNo, bankAccountOwner and bankCode are three independent strings; nothing here
         * requires them to be set together or in any format.
         */
        private String bankAccountNo;
        private String bankAccountOwner;
        private String bankCode;
        private String cellNo;
        /**
         * depositPwd is a separate String from pwd; setting one leaves the other untouched.
         */
        private String depositPwd;
        /**
         * groupNo and orderGroupNo are separate longs; either left unset reads 0, which cannot be
         * told apart from an explicit 0.
         */
        private long groupNo;
        /**
         * kindCodes and roles are Sets, so duplicates collapse; both are null when not provided.
         */
        private Set<DomainType.KindCode> kindCodes;
        /**
         * lat and lng are primitive doubles, so an omitted value reads 0.0 rather than null; the
         * same holds for x and y.
         */
        private double lat;
        private double lng;
        private String name;
        /**
         * no is a long, matching the long no in StaffInfoRequest and StaffGroupRemoveRequest.
         */
        private long no;
        private long orderGroupNo;
        private String pwd;
        private String registrationNo;
        private Set<DomainType.Role> roles;
        /**
         * statusCode is an enum reference, so leaving it unset gives null rather than any default
         * status.
         */
        private DomainType.StaffStatus statusCode;
        private String telNo;
        /**
         * vanCode and vanStoreCode are free strings with no link between them enforced here.
         */
        private String vanCode;
        private String vanStoreCode;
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

        public String getCellNo() {
            return cellNo;
        }

        public void setCellNo(String cellNo) {
            this.cellNo = cellNo;
        }

        public String getDepositPwd() {
            return depositPwd;
        }

        public void setDepositPwd(String depositPwd) {
            this.depositPwd = depositPwd;
        }

        public long getGroupNo() {
            return groupNo;
        }

        public void setGroupNo(long groupNo) {
            this.groupNo = groupNo;
        }

        /**
         * Returns the stored Set itself; callers that modify it change this form.
         */
        public Set<DomainType.KindCode> getKindCodes() {
            return kindCodes;
        }

        public void setKindCodes(Set<DomainType.KindCode> kindCodes) {
            this.kindCodes = kindCodes;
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

        public long getNo() {
            return no;
        }

        public void setNo(long no) {
            this.no = no;
        }

        public long getOrderGroupNo() {
            return orderGroupNo;
        }

        public void setOrderGroupNo(long orderGroupNo) {
            this.orderGroupNo = orderGroupNo;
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

        /**
         * As with getKindCodes, the stored Set is returned without a copy.
         */
        public Set<DomainType.Role> getRoles() {
            return roles;
        }

        public void setRoles(Set<DomainType.Role> roles) {
            this.roles = roles;
        }

        public DomainType.StaffStatus getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(DomainType.StaffStatus statusCode) {
            this.statusCode = statusCode;
        }

        public String getTelNo() {
            return telNo;
        }

        public void setTelNo(String telNo) {
            this.telNo = telNo;
        }

        public String getVanCode() {
            return vanCode;
        }

        public void setVanCode(String vanCode) {
            this.vanCode = vanCode;
        }

        public String getVanStoreCode() {
            return vanStoreCode;
        }

        public void setVanStoreCode(String vanStoreCode) {
            this.vanStoreCode = vanStoreCode;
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
