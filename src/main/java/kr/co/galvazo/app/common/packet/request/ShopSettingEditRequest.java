/*
 * Carries one shop's full fee and operating configuration as a single serializable Form, sent with
 * a token through Packet. Most charges appear as a double amount paired by name with a
 * DomainType.FeeUnit, and several also have a from/to java.sql.Time window and a weekend-exclusion
 * flag. These pieces are stored independently, and nothing in the class ties an amount to its unit
 * or window. Every accessor only stores or returns its field, so no value is derived, defaulted or
 * validated here, and no cross-field rule is enforced.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;
import java.sql.Time;
import java.util.Date;

import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.packet.Packet;

public class ShopSettingEditRequest extends Packet<ShopSettingEditRequest.Form> {

    public ShopSettingEditRequest() {
    }

    /**
     * Passes the token and the Form to Packet as given, with no null check on either.
     */
    public ShopSettingEditRequest(String token, Form form) {
        super(token, form);
    }

    /**
     * Primitive fields default to 0, 0.0 or false, and object fields (enums, Time, Date, Strings)
     * default to null, so a partly filled form sends zeros for every unset number; a receiver
     * cannot tell an omitted fee from a fee of 0.
     */
    public static class Form implements Serializable {
        /**
         * amountOverFee and amountOverFeePer are two plain doubles; nothing here computes one from
         * the other or applies them.
         */
        private double amountOverFee;
        private double amountOverFeePer;
        /**
         * Null when unset; otherwise one DomainType.AmountTypeCode constant, which Java serializes
         * by name.
         */
        private DomainType.AmountTypeCode amountTypeCode;
        private double bundleFee;
        /**
         * One of three ExcludeWeekend flags (bundle, freeTime, night); each is a primitive
         * boolean, so omitting it sends false.
         */
        private boolean bundleFeeExcludeWeekend;
        /**
         * One of ten FeeUnit fields, each declared beside the amount it is named after; the
         * pairing is by name only.
         */
        private DomainType.FeeUnit bundleFeeUnit;
        private double busyTimeFee;
        /**
         * busyTimeFeeFromTime and busyTimeFeeToTime form one of four from/to Time pairs, along
         * with freeTime, night and block; each end may be null independently.
         */
        private Time busyTimeFeeFromTime;
        /**
         * No ordering is enforced: a to-time earlier than the from-time, such as from 22:00:00 to
         * 06:00:00, is stored exactly as given.
         */
        private Time busyTimeFeeToTime;
        private DomainType.FeeUnit busyTimeFeeUnit;
        /**
         * A java.util.Date, so unlike the Time fields it carries a full date and time to the
         * millisecond.
         */
        private Date contractDate;
        /**
         * distanceNo is a long, while maxDistance further down is an int; the two are unrelated
         * fields in this class.
         */
        private long distanceNo;
        /**
         * Null when unset, and stored independently of every fee amount and unit.
         */
        private DomainType.FeeTypeCode feeTypeCode;
        private double freeTimeFee;
        private boolean freeTimeFeeExcludeWeekend;
        private Time freeTimeFeeFromTime;
        private Time freeTimeFeeToTime;
        private DomainType.FeeUnit freeTimeFeeUnit;
        /**
         * fromBlockTime and toBlockTime are the only Time pair here without an accompanying amount
         * or unit.
         */
        private Time fromBlockTime;
        /**
         * holidayFee, like saturdayFee and sundayFee, is a separate double with its own unit; none
         * of them overrides another in this class.
         */
        private double holidayFee;
        private DomainType.FeeUnit holidayFeeUnit;
        /**
         * The five manage fields mix types, two longs, two doubles and a DomainType.ManageType,
         * and each is set on its own.
         */
        private long manageAccNo;
        private double manageBaseFee;
        private long manageCallNo;
        private double manageDayFee;
        private DomainType.ManageType manageTypeCode;
        /**
         * An int, so an unset maxDistance reads as 0.
         */
        private int maxDistance;
        /**
         * maxFee and minDepositPrice are plain doubles; nothing here caps any fee at maxFee or
         * compares it with other amounts.
         */
        private double maxFee;
        private double minDepositPrice;
        private double nightFee;
        private boolean nightFeeExcludeWeekend;
        private Time nightFeeFromTime;
        private Time nightFeeToTime;
        private DomainType.FeeUnit nightFeeUnit;
        private double orderDeliverCompanyFee;
        private DomainType.FeeUnit orderDeliverCompanyFeeUnit;
        /**
         * partnerCode and partnerShopCode are free-form Strings, null when unset.
         */
        private String partnerCode;
        private String partnerShopCode;
        /**
         * Null when unset; otherwise a DomainType.PaymentCashTypeCode constant.
         */
        private DomainType.PaymentCashTypeCode paymentCashTypeCode;
        /**
         * rainFee and snowFee are independent doubles with their own units, 0.0 when unset.
         */
        private double rainFee;
        private DomainType.FeeUnit rainFeeUnit;
        /**
         * regionFeeInclude and weatherFeeExcludeRegion are primitive booleans that default to
         * false; this class never reads them.
         */
        private boolean regionFeeInclude;
        /**
         * A count of seconds held as an int; an unset value sends 0, and negative values are not
         * rejected here.
         */
        private int requestPickupSeconds;
        private double saturdayFee;
        private DomainType.FeeUnit saturdayFeeUnit;
        /**
         * An int, so a form sent without setShopNo carries shopNo 0.
         */
        private int shopNo;
        private double snowFee;
        private DomainType.FeeUnit snowFeeUnit;
        private double sundayFee;
        private DomainType.FeeUnit sundayFeeUnit;
        /**
         * Pairs with fromBlockTime; either may be null on its own.
         */
        private Time toBlockTime;
        private boolean weatherFeeExcludeRegion;

        public double getAmountOverFee() {
            return amountOverFee;
        }

        public void setAmountOverFee(double amountOverFee) {
            this.amountOverFee = amountOverFee;
        }

        public double getAmountOverFeePer() {
            return amountOverFeePer;
        }

        public void setAmountOverFeePer(double amountOverFeePer) {
            this.amountOverFeePer = amountOverFeePer;
        }

        public DomainType.AmountTypeCode getAmountTypeCode() {
            return amountTypeCode;
        }

        public void setAmountTypeCode(DomainType.AmountTypeCode amountTypeCode) {
            this.amountTypeCode = amountTypeCode;
        }

        public double getBundleFee() {
            return bundleFee;
        }

        public void setBundleFee(double bundleFee) {
            this.bundleFee = bundleFee;
        }

        public boolean isBundleFeeExcludeWeekend() {
            return bundleFeeExcludeWeekend;
        }

        public void setBundleFeeExcludeWeekend(boolean bundleFeeExcludeWeekend) {
            this.bundleFeeExcludeWeekend = bundleFeeExcludeWeekend;
        }

        public DomainType.FeeUnit getBundleFeeUnit() {
            return bundleFeeUnit;
        }

        public void setBundleFeeUnit(DomainType.FeeUnit bundleFeeUnit) {
            this.bundleFeeUnit = bundleFeeUnit;
        }

        public double getBusyTimeFee() {
            return busyTimeFee;
        }

        public void setBusyTimeFee(double busyTimeFee) {
            this.busyTimeFee = busyTimeFee;
        }

        /**
         * Returns the stored Time instance itself, so calling setTime on the result changes this
         * form's value as well.
         */
        public Time getBusyTimeFeeFromTime() {
            return busyTimeFeeFromTime;
        }

        /**
         * Keeps the caller's Time by reference; later changes to that object show through the
         * getter.
         */
        public void setBusyTimeFeeFromTime(Time busyTimeFeeFromTime) {
            this.busyTimeFeeFromTime = busyTimeFeeFromTime;
        }

        public Time getBusyTimeFeeToTime() {
            return busyTimeFeeToTime;
        }

        public void setBusyTimeFeeToTime(Time busyTimeFeeToTime) {
            this.busyTimeFeeToTime = busyTimeFeeToTime;
        }

        public DomainType.FeeUnit getBusyTimeFeeUnit() {
            return busyTimeFeeUnit;
        }

        public void setBusyTimeFeeUnit(DomainType.FeeUnit busyTimeFeeUnit) {
            this.busyTimeFeeUnit = busyTimeFeeUnit;
        }

        /**
         * Returns the same Date object that was set, not a copy.
         */
        public Date getContractDate() {
            return contractDate;
        }

        /**
         * Stores the given Date by reference, or null to clear it.
         */
        public void setContractDate(Date contractDate) {
            this.contractDate = contractDate;
        }

        public long getDistanceNo() {
            return distanceNo;
        }

        public void setDistanceNo(long distanceNo) {
            this.distanceNo = distanceNo;
        }

        public DomainType.FeeTypeCode getFeeTypeCode() {
            return feeTypeCode;
        }

        public void setFeeTypeCode(DomainType.FeeTypeCode feeTypeCode) {
            this.feeTypeCode = feeTypeCode;
        }

        public double getFreeTimeFee() {
            return freeTimeFee;
        }

        public void setFreeTimeFee(double freeTimeFee) {
            this.freeTimeFee = freeTimeFee;
        }

        public boolean isFreeTimeFeeExcludeWeekend() {
            return freeTimeFeeExcludeWeekend;
        }

        public void setFreeTimeFeeExcludeWeekend(boolean freeTimeFeeExcludeWeekend) {
            this.freeTimeFeeExcludeWeekend = freeTimeFeeExcludeWeekend;
        }

        /**
         * May return null when the window start was never set, so callers comparing times must
         * check for null first.
         */
        public Time getFreeTimeFeeFromTime() {
            return freeTimeFeeFromTime;
        }

        public void setFreeTimeFeeFromTime(Time freeTimeFeeFromTime) {
            this.freeTimeFeeFromTime = freeTimeFeeFromTime;
        }

        public Time getFreeTimeFeeToTime() {
            return freeTimeFeeToTime;
        }

        public void setFreeTimeFeeToTime(Time freeTimeFeeToTime) {
            this.freeTimeFeeToTime = freeTimeFeeToTime;
        }

        public DomainType.FeeUnit getFreeTimeFeeUnit() {
            return freeTimeFeeUnit;
        }

        public void setFreeTimeFeeUnit(DomainType.FeeUnit freeTimeFeeUnit) {
            this.freeTimeFeeUnit = freeTimeFeeUnit;
        }

        /**
         * Null when unset; java.sql.Time.toString gives it as hh:mm:ss, for example 09:30:00.
         */
        public Time getFromBlockTime() {
            return fromBlockTime;
        }

        public void setFromBlockTime(Time fromBlockTime) {
            this.fromBlockTime = fromBlockTime;
        }

        public double getHolidayFee() {
            return holidayFee;
        }

        public void setHolidayFee(double holidayFee) {
            this.holidayFee = holidayFee;
        }

        public DomainType.FeeUnit getHolidayFeeUnit() {
            return holidayFeeUnit;
        }

        public void setHolidayFeeUnit(DomainType.FeeUnit holidayFeeUnit) {
            this.holidayFeeUnit = holidayFeeUnit;
        }

        public long getManageAccNo() {
            return manageAccNo;
        }

        public void setManageAccNo(long manageAccNo) {
            this.manageAccNo = manageAccNo;
        }

        public double getManageBaseFee() {
            return manageBaseFee;
        }

        public void setManageBaseFee(double manageBaseFee) {
            this.manageBaseFee = manageBaseFee;
        }

        public long getManageCallNo() {
            return manageCallNo;
        }

        public void setManageCallNo(long manageCallNo) {
            this.manageCallNo = manageCallNo;
        }

        public double getManageDayFee() {
            return manageDayFee;
        }

        public void setManageDayFee(double manageDayFee) {
            this.manageDayFee = manageDayFee;
        }

        public DomainType.ManageType getManageTypeCode() {
            return manageTypeCode;
        }

        public void setManageTypeCode(DomainType.ManageType manageTypeCode) {
            this.manageTypeCode = manageTypeCode;
        }

        public int getMaxDistance() {
            return maxDistance;
        }

        public void setMaxDistance(int maxDistance) {
            this.maxDistance = maxDistance;
        }

        public double getMaxFee() {
            return maxFee;
        }

        /**
         * Stores the double as given; NaN or infinity would pass through unchanged.
         */
        public void setMaxFee(double maxFee) {
            this.maxFee = maxFee;
        }

        public double getMinDepositPrice() {
            return minDepositPrice;
        }

        public void setMinDepositPrice(double minDepositPrice) {
            this.minDepositPrice = minDepositPrice;
        }

        public double getNightFee() {
            return nightFee;
        }

        public void setNightFee(double nightFee) {
            this.nightFee = nightFee;
        }

        public boolean isNightFeeExcludeWeekend() {
            return nightFeeExcludeWeekend;
        }

        public void setNightFeeExcludeWeekend(boolean nightFeeExcludeWeekend) {
            this.nightFeeExcludeWeekend = nightFeeExcludeWeekend;
        }

        public Time getNightFeeFromTime() {
            return nightFeeFromTime;
        }

        public void setNightFeeFromTime(Time nightFeeFromTime) {
            this.nightFeeFromTime = nightFeeFromTime;
        }

        public Time getNightFeeToTime() {
            return nightFeeToTime;
        }

        public void setNightFeeToTime(Time nightFeeToTime) {
            this.nightFeeToTime = nightFeeToTime;
        }

        /**
         * May be null even when nightFee is non-zero, since the two are set separately.
         */
        public DomainType.FeeUnit getNightFeeUnit() {
            return nightFeeUnit;
        }

        public void setNightFeeUnit(DomainType.FeeUnit nightFeeUnit) {
            this.nightFeeUnit = nightFeeUnit;
        }

        public double getOrderDeliverCompanyFee() {
            return orderDeliverCompanyFee;
        }

        public void setOrderDeliverCompanyFee(double orderDeliverCompanyFee) {
            this.orderDeliverCompanyFee = orderDeliverCompanyFee;
        }

        /**
         * Null unless set, whatever orderDeliverCompanyFee holds.
         */
        public DomainType.FeeUnit getOrderDeliverCompanyFeeUnit() {
            return orderDeliverCompanyFeeUnit;
        }

        public void setOrderDeliverCompanyFeeUnit(DomainType.FeeUnit orderDeliverCompanyFeeUnit) {
            this.orderDeliverCompanyFeeUnit = orderDeliverCompanyFeeUnit;
        }

        public String getPartnerCode() {
            return partnerCode;
        }

        public void setPartnerCode(String partnerCode) {
            this.partnerCode = partnerCode;
        }

        public String getPartnerShopCode() {
            return partnerShopCode;
        }

        public void setPartnerShopCode(String partnerShopCode) {
            this.partnerShopCode = partnerShopCode;
        }

        public DomainType.PaymentCashTypeCode getPaymentCashTypeCode() {
            return paymentCashTypeCode;
        }

        public void setPaymentCashTypeCode(DomainType.PaymentCashTypeCode paymentCashTypeCode) {
            this.paymentCashTypeCode = paymentCashTypeCode;
        }

        public double getRainFee() {
            return rainFee;
        }

        public void setRainFee(double rainFee) {
            this.rainFee = rainFee;
        }

        public DomainType.FeeUnit getRainFeeUnit() {
            return rainFeeUnit;
        }

        public void setRainFeeUnit(DomainType.FeeUnit rainFeeUnit) {
            this.rainFeeUnit = rainFeeUnit;
        }

        public boolean isRegionFeeInclude() {
            return regionFeeInclude;
        }

        public void setRegionFeeInclude(boolean regionFeeInclude) {
            this.regionFeeInclude = regionFeeInclude;
        }

        public int getRequestPickupSeconds() {
            return requestPickupSeconds;
        }

        /**
         * Accepts any int, including 0 and negatives, without adjustment.
         */
        public void setRequestPickupSeconds(int requestPickupSeconds) {
            this.requestPickupSeconds = requestPickupSeconds;
        }

        public double getSaturdayFee() {
            return saturdayFee;
        }

        public void setSaturdayFee(double saturdayFee) {
            this.saturdayFee = saturdayFee;
        }

        public DomainType.FeeUnit getSaturdayFeeUnit() {
            return saturdayFeeUnit;
        }

        public void setSaturdayFeeUnit(DomainType.FeeUnit saturdayFeeUnit) {
            this.saturdayFeeUnit = saturdayFeeUnit;
        }

        public int getShopNo() {
            return shopNo;
        }

        /**
         * No range check: 0 or a negative shopNo is stored as given.
         */
        public void setShopNo(int shopNo) {
            this.shopNo = shopNo;
        }

        public double getSnowFee() {
            return snowFee;
        }

        public void setSnowFee(double snowFee) {
            this.snowFee = snowFee;
        }

        public DomainType.FeeUnit getSnowFeeUnit() {
            return snowFeeUnit;
        }

        public void setSnowFeeUnit(DomainType.FeeUnit snowFeeUnit) {
            this.snowFeeUnit = snowFeeUnit;
        }

        public double getSundayFee() {
            return sundayFee;
        }

        public void setSundayFee(double sundayFee) {
            this.sundayFee = sundayFee;
        }

        public DomainType.FeeUnit getSundayFeeUnit() {
            return sundayFeeUnit;
        }

        public void setSundayFeeUnit(DomainType.FeeUnit sundayFeeUnit) {
            this.sundayFeeUnit = sundayFeeUnit;
        }

        public Time getToBlockTime() {
            return toBlockTime;
        }

        /**
         * Stores the reference; passing null sets toBlockTime back to its default.
         */
        public void setToBlockTime(Time toBlockTime) {
            this.toBlockTime = toBlockTime;
        }

        public boolean isWeatherFeeExcludeRegion() {
            return weatherFeeExcludeRegion;
        }

        /**
         * Plain assignment; like every setter in this Form, it triggers no recalculation of other
         * fields.
         */
        public void setWeatherFeeExcludeRegion(boolean weatherFeeExcludeRegion) {
            this.weatherFeeExcludeRegion = weatherFeeExcludeRegion;
        }
    }
}
