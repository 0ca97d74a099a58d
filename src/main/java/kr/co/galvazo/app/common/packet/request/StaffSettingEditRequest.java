/*
 * Carries a staff settings edit as a Packet whose Form holds blocked shop numbers, partner codes,
 * a contract date, two more Integer sets, fee, tax and price amounts, limits, a device kind, a
 * memo and a working time range. Unlike the other Form classes in this package, every numeric
 * field except staffNo is a wrapper type (Double or Integer), so an omitted value arrives as null
 * rather than 0. The Form does no checking or conversion: each setter stores its argument and each
 * getter returns it.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;
import java.sql.Time;
import java.util.Date;
import java.util.Set;

import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.packet.Packet;

public class StaffSettingEditRequest extends Packet<StaffSettingEditRequest.Form> {

    public StaffSettingEditRequest() {
    }

    public StaffSettingEditRequest(String token, Form form) {
        super(token, form);
    }

    public static class Form implements Serializable {
        /**
         * A Set, so a shop number listed twice is kept once; null and empty are both passed
         * through.
         */
        private Set<Integer> blockOrderShopNos;
        /**
         * contractDate is a mutable java.util.Date stored by reference, so changing the caller's
         * Date afterwards changes this form.
         */
        private Date contractDate;
        /**
         * depositOutDates and manageFeeDates hold Integer values, not Date objects; each Set
         * collapses duplicates and nothing here bounds the numbers.
         */
        private Set<Integer> depositOutDates;
        private DomainType.DeviceKindCode deviceKindCode;
        /**
         * Double, not double: null means the value was not supplied, which a primitive could not
         * express since it would read 0.0.
         */
        private Double manageBaseFee;
        private Double manageDayFee;
        private Set<Integer> manageFeeDates;
        private Integer maxDeliverAssign;
        private String memo;
        private Double minDepositPrice;
        /**
         * Integer wrapper: unboxing a null here, for example int d =
         * form.getMinExposeShopDistance(), throws NullPointerException.
         */
        private Integer minExposeShopDistance;
        private Double orderDeliverCompanyFee;
        private Double orderDeliverCompanyTax;
        /**
         * partnerCodes is a Set of strings, unlike the single partnerCode in the partner-setting
         * requests.
         */
        private Set<String> partnerCodes;
        /**
         * staffNo is the only primitive field, so it reads 0 if never set and cannot be null.
         */
        private long staffNo;
        /**
         * workFromTime and workToTime are java.sql.Time values; nothing here requires the start to
         * come before the end, so a range such as 22:00 to 06:00 is stored as given.
         */
        private Time workFromTime;
        private Time workToTime;

        public Set<Integer> getBlockOrderShopNos() {
            return blockOrderShopNos;
        }

        public void setBlockOrderShopNos(Set<Integer> blockOrderShopNos) {
            this.blockOrderShopNos = blockOrderShopNos;
        }

        public Date getContractDate() {
            return contractDate;
        }

        public void setContractDate(Date contractDate) {
            this.contractDate = contractDate;
        }

        public Set<Integer> getDepositOutDates() {
            return depositOutDates;
        }

        public void setDepositOutDates(Set<Integer> depositOutDates) {
            this.depositOutDates = depositOutDates;
        }

        public DomainType.DeviceKindCode getDeviceKindCode() {
            return deviceKindCode;
        }

        public void setDeviceKindCode(DomainType.DeviceKindCode deviceKindCode) {
            this.deviceKindCode = deviceKindCode;
        }

        public Double getManageBaseFee() {
            return manageBaseFee;
        }

        public void setManageBaseFee(Double manageBaseFee) {
            this.manageBaseFee = manageBaseFee;
        }

        public Double getManageDayFee() {
            return manageDayFee;
        }

        public void setManageDayFee(Double manageDayFee) {
            this.manageDayFee = manageDayFee;
        }

        public Set<Integer> getManageFeeDates() {
            return manageFeeDates;
        }

        public void setManageFeeDates(Set<Integer> manageFeeDates) {
            this.manageFeeDates = manageFeeDates;
        }

        public Integer getMaxDeliverAssign() {
            return maxDeliverAssign;
        }

        public void setMaxDeliverAssign(Integer maxDeliverAssign) {
            this.maxDeliverAssign = maxDeliverAssign;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public Double getMinDepositPrice() {
            return minDepositPrice;
        }

        public void setMinDepositPrice(Double minDepositPrice) {
            this.minDepositPrice = minDepositPrice;
        }

        public Integer getMinExposeShopDistance() {
            return minExposeShopDistance;
        }

        public void setMinExposeShopDistance(Integer minExposeShopDistance) {
            this.minExposeShopDistance = minExposeShopDistance;
        }

        public Double getOrderDeliverCompanyFee() {
            return orderDeliverCompanyFee;
        }

        public void setOrderDeliverCompanyFee(Double orderDeliverCompanyFee) {
            this.orderDeliverCompanyFee = orderDeliverCompanyFee;
        }

        public Double getOrderDeliverCompanyTax() {
            return orderDeliverCompanyTax;
        }

        public void setOrderDeliverCompanyTax(Double orderDeliverCompanyTax) {
            this.orderDeliverCompanyTax = orderDeliverCompanyTax;
        }

        public Set<String> getPartnerCodes() {
            return partnerCodes;
        }

        public void setPartnerCodes(Set<String> partnerCodes) {
            this.partnerCodes = partnerCodes;
        }

        public long getStaffNo() {
            return staffNo;
        }

        public void setStaffNo(long staffNo) {
            this.staffNo = staffNo;
        }

        public Time getWorkFromTime() {
            return workFromTime;
        }

        public void setWorkFromTime(Time workFromTime) {
            this.workFromTime = workFromTime;
        }

        public Time getWorkToTime() {
            return workToTime;
        }

        public void setWorkToTime(Time workToTime) {
            this.workToTime = workToTime;
        }
    }
}
