/*
 * Holds a shop's settings as a flat bean: block flags and times, four type codes, three nested
 * company objects, fee limits, partner codes and a long run of surcharges. Ten amounts are each
 * paired with a FeeUnit field, and three of those also carry a from and to Time and a weekend
 * flag. No method reads one field to interpret another, so applying a unit to its amount or a
 * window to the clock happens outside this class. Every setter stores its argument as given and
 * every getter returns it.
 */
package kr.co.galvazo.app.common.model.dto;

import java.io.Serializable;
import java.sql.Time;

import kr.co.galvazo.app.common.domain.DomainType;

/**
 * 매장 설정
 */
public class ShopSettingDto implements Serializable {

    /**
     * An int, like ShopSummaryDto.no, so a shop's number fits here without conversion; nothing
     * here checks that the two match.
     */
    private int shopNo;
    /**
     * Separate from the same-named flag on ShopSummaryDto; a ShopDetailDto carries both, and
     * changing one leaves the other as it was.
     */
    private boolean orderBlockYn;
    private boolean messageBlockYn;
    /**
     * An int count of seconds, 0 until set, with no bound checked.
     */
    private int requestPickupSeconds;
    /**
     * The four type codes are enum references that are null until set, so their getters return
     * null, not a default constant, for an unset code.
     */
    private DomainType.FeeTypeCode feeTypeCode;
    private DomainType.ManageType manageTypeCode;
    private DomainType.AmountTypeCode amountTypeCode;
    private DomainType.PaymentCashTypeCode paymentCashTypeCode;
    /**
     * Typed as java.sql.Date, a subclass of java.util.Date, so it can go to JDBC date columns
     * directly; it is null until set.
     */
    private java.sql.Date contractDate;
    /**
     * Together with toBlockTime this stores a window as two java.sql.Time values. Their order is
     * not checked, so a from of 22:00:00 and a to of 06:00:00 is kept as given, and how a window
     * that crosses midnight is read is left to the caller.
     */
    private Time fromBlockTime;
    private Time toBlockTime;
    /**
     * The three company objects are kept by reference and are null until set, so a caller must
     * check for null before reading into them.
     */
    private CompanyManageAccDto manageAcc;
    private CompanyManageCallDto manageCall;
    private CompanyDistanceDto distance;
    /**
     * These are doubles that start at 0.0. StaffSettingDto has manageBaseFee, manageDayFee and
     * minDepositPrice fields of its own, and nothing links them to these.
     */
    private double manageBaseFee;
    private double manageDayFee;
    /**
     * An unset instance reports maxFee as 0.0 and maxDistance as 0, so a reader cannot tell an
     * unset limit from a limit of zero.
     */
    private double maxFee;
    private int maxDistance;
    private double minDepositPrice;
    /**
     * Partner code strings, null until set; StaffPartnerSettingDto and
     * StaffSettingDto.partnerCodes also hold partner codes as strings.
     */
    private String partnerCode;
    private String partnerShopCode;
    /**
     * The first of ten FeeUnit and double pairs. The enum says how the amount beside it is meant,
     * but this class never applies it, and a fresh instance has the unit null and the amount 0.0.
     */
    private DomainType.FeeUnit orderDeliverCompanyFeeUnit;
    private double orderDeliverCompanyFee;
    /**
     * Both flags default to false and, like every flag here, change no other field when set.
     */
    private boolean regionFeeInclude;
    private boolean weatherFeeExcludeRegion;
    /**
     * Rain and snow each have a unit and amount pair that is set and read on its own; setting
     * rainFee to 1000.0 leaves rainFeeUnit null unless it is set too.
     */
    private DomainType.FeeUnit rainFeeUnit;
    private double rainFee;
    private DomainType.FeeUnit snowFeeUnit;
    private double snowFee;
    /**
     * Saturday, Sunday and holiday surcharges are three separate pairs, so a date that is both a
     * Sunday and a holiday matches two entries here, and this class holds no rule for choosing
     * between them.
     */
    private DomainType.FeeUnit saturdayFeeUnit;
    private double saturdayFee;
    private DomainType.FeeUnit sundayFeeUnit;
    private double sundayFee;
    private DomainType.FeeUnit holidayFeeUnit;
    private double holidayFee;
    /**
     * The busy-time pair has its own from and to Time fields; as with the block window, the order
     * of the two times is not checked.
     */
    private DomainType.FeeUnit busyTimeFeeUnit;
    private double busyTimeFee;
    private Time busyTimeFeeFromTime;
    private Time busyTimeFeeToTime;
    /**
     * The night surcharge adds a weekend flag to its unit, amount and window. The flag defaults to
     * false and does not change the stored window.
     */
    private DomainType.FeeUnit nightFeeUnit;
    private double nightFee;
    private Time nightFeeFromTime;
    private Time nightFeeToTime;
    private boolean nightFeeExcludeWeekend;
    /**
     * The bundle surcharge has a weekend flag but no time window.
     */
    private DomainType.FeeUnit bundleFeeUnit;
    private double bundleFee;
    private boolean bundleFeeExcludeWeekend;
    /**
     * The free-time surcharge has the same shape as the night one: unit, amount, window and
     * weekend flag. Nothing here checks whether its window overlaps the night window.
     */
    private DomainType.FeeUnit freeTimeFeeUnit;
    private double freeTimeFee;
    private Time freeTimeFeeFromTime;
    private Time freeTimeFeeToTime;
    private boolean freeTimeFeeExcludeWeekend;
    /**
     * These two doubles have no FeeUnit beside them and start at 0.0; this class does not relate
     * one to the other.
     */
    private double amountOverFeePer;
    private double amountOverFee;

    public int getShopNo() {
        return shopNo;
    }

    public void setShopNo(int shopNo) {
        this.shopNo = shopNo;
    }

    public boolean isOrderBlockYn() {
        return orderBlockYn;
    }

    public void setOrderBlockYn(boolean orderBlockYn) {
        this.orderBlockYn = orderBlockYn;
    }

    public boolean isMessageBlockYn() {
        return messageBlockYn;
    }

    public void setMessageBlockYn(boolean messageBlockYn) {
        this.messageBlockYn = messageBlockYn;
    }

    public int getRequestPickupSeconds() {
        return requestPickupSeconds;
    }

    public void setRequestPickupSeconds(int requestPickupSeconds) {
        this.requestPickupSeconds = requestPickupSeconds;
    }

    public DomainType.FeeTypeCode getFeeTypeCode() {
        return feeTypeCode;
    }

    public void setFeeTypeCode(DomainType.FeeTypeCode feeTypeCode) {
        this.feeTypeCode = feeTypeCode;
    }

    public DomainType.ManageType getManageTypeCode() {
        return manageTypeCode;
    }

    public void setManageTypeCode(DomainType.ManageType manageTypeCode) {
        this.manageTypeCode = manageTypeCode;
    }

    public DomainType.AmountTypeCode getAmountTypeCode() {
        return amountTypeCode;
    }

    public void setAmountTypeCode(DomainType.AmountTypeCode amountTypeCode) {
        this.amountTypeCode = amountTypeCode;
    }

    public DomainType.PaymentCashTypeCode getPaymentCashTypeCode() {
        return paymentCashTypeCode;
    }

    public void setPaymentCashTypeCode(DomainType.PaymentCashTypeCode paymentCashTypeCode) {
        this.paymentCashTypeCode = paymentCashTypeCode;
    }

    public java.sql.Date getContractDate() {
        return contractDate;
    }

    public void setContractDate(java.sql.Date contractDate) {
        this.contractDate = contractDate;
    }

    public Time getFromBlockTime() {
        return fromBlockTime;
    }

    /**
     * Keeps the caller's Time instance itself, so changing that object afterward also changes this
     * setting.
     */
    public void setFromBlockTime(Time fromBlockTime) {
        this.fromBlockTime = fromBlockTime;
    }

    public Time getToBlockTime() {
        return toBlockTime;
    }

    public void setToBlockTime(Time toBlockTime) {
        this.toBlockTime = toBlockTime;
    }

    /**
     * Returns the held object itself, so changes made through it alter this setting's nested
     * state.
     */
    public CompanyManageAccDto getManageAcc() {
        return manageAcc;
    }

    public void setManageAcc(CompanyManageAccDto manageAcc) {
        this.manageAcc = manageAcc;
    }

    public CompanyManageCallDto getManageCall() {
        return manageCall;
    }

    public void setManageCall(CompanyManageCallDto manageCall) {
        this.manageCall = manageCall;
    }

    public CompanyDistanceDto getDistance() {
        return distance;
    }

    public void setDistance(CompanyDistanceDto distance) {
        this.distance = distance;
    }

    public double getManageBaseFee() {
        return manageBaseFee;
    }

    public void setManageBaseFee(double manageBaseFee) {
        this.manageBaseFee = manageBaseFee;
    }

    public double getManageDayFee() {
        return manageDayFee;
    }

    public void setManageDayFee(double manageDayFee) {
        this.manageDayFee = manageDayFee;
    }

    public double getMaxFee() {
        return maxFee;
    }

    public void setMaxFee(double maxFee) {
        this.maxFee = maxFee;
    }

    public int getMaxDistance() {
        return maxDistance;
    }

    public void setMaxDistance(int maxDistance) {
        this.maxDistance = maxDistance;
    }

    public double getMinDepositPrice() {
        return minDepositPrice;
    }

    public void setMinDepositPrice(double minDepositPrice) {
        this.minDepositPrice = minDepositPrice;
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

    public DomainType.FeeUnit getOrderDeliverCompanyFeeUnit() {
        return orderDeliverCompanyFeeUnit;
    }

    public void setOrderDeliverCompanyFeeUnit(DomainType.FeeUnit orderDeliverCompanyFeeUnit) {
        this.orderDeliverCompanyFeeUnit = orderDeliverCompanyFeeUnit;
    }

    public double getOrderDeliverCompanyFee() {
        return orderDeliverCompanyFee;
    }

    public void setOrderDeliverCompanyFee(double orderDeliverCompanyFee) {
        this.orderDeliverCompanyFee = orderDeliverCompanyFee;
    }

    public boolean isRegionFeeInclude() {
        return regionFeeInclude;
    }

    public void setRegionFeeInclude(boolean regionFeeInclude) {
        this.regionFeeInclude = regionFeeInclude;
    }

    public boolean isWeatherFeeExcludeRegion() {
        return weatherFeeExcludeRegion;
    }

    public void setWeatherFeeExcludeRegion(boolean weatherFeeExcludeRegion) {
        this.weatherFeeExcludeRegion = weatherFeeExcludeRegion;
    }

    public DomainType.FeeUnit getRainFeeUnit() {
        return rainFeeUnit;
    }

    public void setRainFeeUnit(DomainType.FeeUnit rainFeeUnit) {
        this.rainFeeUnit = rainFeeUnit;
    }

    public double getRainFee() {
        return rainFee;
    }

    public void setRainFee(double rainFee) {
        this.rainFee = rainFee;
    }

    public DomainType.FeeUnit getSnowFeeUnit() {
        return snowFeeUnit;
    }

    public void setSnowFeeUnit(DomainType.FeeUnit snowFeeUnit) {
        this.snowFeeUnit = snowFeeUnit;
    }

    public double getSnowFee() {
        return snowFee;
    }

    public void setSnowFee(double snowFee) {
        this.snowFee = snowFee;
    }

    public DomainType.FeeUnit getSaturdayFeeUnit() {
        return saturdayFeeUnit;
    }

    public void setSaturdayFeeUnit(DomainType.FeeUnit saturdayFeeUnit) {
        this.saturdayFeeUnit = saturdayFeeUnit;
    }

    public double getSaturdayFee() {
        return saturdayFee;
    }

    public void setSaturdayFee(double saturdayFee) {
        this.saturdayFee = saturdayFee;
    }

    public DomainType.FeeUnit getSundayFeeUnit() {
        return sundayFeeUnit;
    }

    public void setSundayFeeUnit(DomainType.FeeUnit sundayFeeUnit) {
        this.sundayFeeUnit = sundayFeeUnit;
    }

    public double getSundayFee() {
        return sundayFee;
    }

    public void setSundayFee(double sundayFee) {
        this.sundayFee = sundayFee;
    }

    public DomainType.FeeUnit getHolidayFeeUnit() {
        return holidayFeeUnit;
    }

    public void setHolidayFeeUnit(DomainType.FeeUnit holidayFeeUnit) {
        this.holidayFeeUnit = holidayFeeUnit;
    }

    public double getHolidayFee() {
        return holidayFee;
    }

    public void setHolidayFee(double holidayFee) {
        this.holidayFee = holidayFee;
    }

    public DomainType.FeeUnit getBusyTimeFeeUnit() {
        return busyTimeFeeUnit;
    }

    public void setBusyTimeFeeUnit(DomainType.FeeUnit busyTimeFeeUnit) {
        this.busyTimeFeeUnit = busyTimeFeeUnit;
    }

    public double getBusyTimeFee() {
        return busyTimeFee;
    }

    public void setBusyTimeFee(double busyTimeFee) {
        this.busyTimeFee = busyTimeFee;
    }

    public Time getBusyTimeFeeFromTime() {
        return busyTimeFeeFromTime;
    }

    public void setBusyTimeFeeFromTime(Time busyTimeFeeFromTime) {
        this.busyTimeFeeFromTime = busyTimeFeeFromTime;
    }

    public Time getBusyTimeFeeToTime() {
        return busyTimeFeeToTime;
    }

    public void setBusyTimeFeeToTime(Time busyTimeFeeToTime) {
        this.busyTimeFeeToTime = busyTimeFeeToTime;
    }

    public DomainType.FeeUnit getNightFeeUnit() {
        return nightFeeUnit;
    }

    public void setNightFeeUnit(DomainType.FeeUnit nightFeeUnit) {
        this.nightFeeUnit = nightFeeUnit;
    }

    public double getNightFee() {
        return nightFee;
    }

    public void setNightFee(double nightFee) {
        this.nightFee = nightFee;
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

    public boolean isNightFeeExcludeWeekend() {
        return nightFeeExcludeWeekend;
    }

    public void setNightFeeExcludeWeekend(boolean nightFeeExcludeWeekend) {
        this.nightFeeExcludeWeekend = nightFeeExcludeWeekend;
    }

    public DomainType.FeeUnit getBundleFeeUnit() {
        return bundleFeeUnit;
    }

    public void setBundleFeeUnit(DomainType.FeeUnit bundleFeeUnit) {
        this.bundleFeeUnit = bundleFeeUnit;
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

    public DomainType.FeeUnit getFreeTimeFeeUnit() {
        return freeTimeFeeUnit;
    }

    public void setFreeTimeFeeUnit(DomainType.FeeUnit freeTimeFeeUnit) {
        this.freeTimeFeeUnit = freeTimeFeeUnit;
    }

    public double getFreeTimeFee() {
        return freeTimeFee;
    }

    public void setFreeTimeFee(double freeTimeFee) {
        this.freeTimeFee = freeTimeFee;
    }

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

    public boolean isFreeTimeFeeExcludeWeekend() {
        return freeTimeFeeExcludeWeekend;
    }

    public void setFreeTimeFeeExcludeWeekend(boolean freeTimeFeeExcludeWeekend) {
        this.freeTimeFeeExcludeWeekend = freeTimeFeeExcludeWeekend;
    }

    public double getAmountOverFeePer() {
        return amountOverFeePer;
    }

    public void setAmountOverFeePer(double amountOverFeePer) {
        this.amountOverFeePer = amountOverFeePer;
    }

    public double getAmountOverFee() {
        return amountOverFee;
    }

    public void setAmountOverFee(double amountOverFee) {
        this.amountOverFee = amountOverFee;
    }
}
