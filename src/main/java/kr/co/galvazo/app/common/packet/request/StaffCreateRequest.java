/*
 * Carries the data for creating a staff record: a Packet holding a token and a Form with id, pwd,
 * name, contact numbers, address parts, a company number, sets of kind codes and roles, and a
 * status. The Form only stores what the caller sets and checks nothing, so required fields and
 * formats are not enforced by this class.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;
import java.util.Set;

import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.packet.Packet;

public class StaffCreateRequest extends Packet<StaffCreateRequest.Form> {

    public StaffCreateRequest() {
    }

    /**
     * Both arguments are handed unchanged to Packet's constructor.
     */
    public StaffCreateRequest(String token, Form form) {
        super(token, form);
    }

    public static class Form implements Serializable {
        /**
         * The address is split across address, addressBunji and addressDetail, three independent
         * strings that are never combined here.
         */
        private String address;
        private String addressBunji;
        private String addressDetail;
        private String cellNo;
        /**
         * companyNo is a primitive int, so a form built without setting it reports 0 rather than
         * null, and an explicit 0 looks the same.
         */
        private int companyNo;
        private String id;
        /**
         * kindCodes and roles are Sets, so a repeated code collapses to one entry and iteration
         * order depends on the Set implementation the caller supplies; both stay null until set.
         */
        private Set<DomainType.KindCode> kindCodes;
        private String name;
        private String pwd;
        private Set<DomainType.Role> roles;
        /**
         * statusCode is an enum reference and stays null when not set, unlike the numeric
         * companyNo.
         */
        private DomainType.StaffStatus statusCode;
        private String telNo;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Returns the caller's Set instance itself, so editing it afterwards changes this form.
         */
        public Set<DomainType.KindCode> getKindCodes() {
            return kindCodes;
        }

        public void setKindCodes(Set<DomainType.KindCode> kindCodes) {
            this.kindCodes = kindCodes;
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

        /**
         * Same as getKindCodes: the stored Set is returned without copying.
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
    }
}
