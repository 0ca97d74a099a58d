/*
 * Holds a staff member's settings: device code, work hours, contract date, shops blocked from
 * orders, two sets of Integer dates, partner codes, fee amounts and limits, and a memo. No method
 * does more than store or return a value, and collections are kept and handed back by reference.
 */
package kr.co.galvazo.app.common.model.dto;

import java.io.Serializable;
import java.sql.Time;
import java.util.List;
import java.util.Set;

import kr.co.galvazo.app.common.domain.DomainType;

/**
 * 직원 설정
 */
public class StaffSettingDto implements Serializable {

    private int staffNo;
    private DomainType.DeviceKindCode deviceKindCode;
    /**
     * The work window is two java.sql.Time values whose order is not checked, so 22:00:00 to
     * 06:00:00 is stored as given.
     */
    private Time workFromTime;
    private Time workToTime;
    private java.sql.Date contractDate;
    /**
     * Shop numbers are Integers, matching ShopAbbrDto's int no. This set and the blockOrderShops
     * list below are separate fields, so updating one leaves the other as it was.
     */
    private Set<Integer> blockOrderShopNos;
    /**
     * Null until set; it can hold two ShopAbbrDto entries with the same no, because a List keeps
     * duplicates and ShopAbbrDto does not override equals.
     */
    private List<ShopAbbrDto> blockOrderShops;
    /**
     * These are Sets of Integer, so each value is kept at most once; the class does not check that
     * the values fall in any range.
     */
    private Set<Integer> manageFeeDates;
    private Set<Integer> depositOutDates;
    /**
     * A Set of partner code strings; StaffPartnerSettingDto holds a fee per partner code, but
     * nothing here links to it.
     */
    private Set<String> partnerCodes;
    private double manageBaseFee;
    private double manageDayFee;
    /**
     * maxDeliverAssign and minExposeShopDistance are ints that default to 0, so an unset limit
     * cannot be told from a limit of zero.
     */
    private int maxDeliverAssign;
    private double minDepositPrice;
    private int minExposeShopDistance;
    /**
     * The fee and tax are two doubles with no FeeUnit beside them, unlike the fee of the same name
     * in ShopSettingDto and StaffPartnerSettingDto.
     */
    private double orderDeliverCompanyFee;
    private double orderDeliverCompanyTax;
    private String memo;

    public int getStaffNo() {
        return staffNo;
    }

    public void setStaffNo(int staffNo) {
        this.staffNo = staffNo;
    }

    public DomainType.DeviceKindCode getDeviceKindCode() {
        return deviceKindCode;
    }

    public void setDeviceKindCode(DomainType.DeviceKindCode deviceKindCode) {
        this.deviceKindCode = deviceKindCode;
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

    public java.sql.Date getContractDate() {
        return contractDate;
    }

    public void setContractDate(java.sql.Date contractDate) {
        this.contractDate = contractDate;
    }

    public Set<Integer> getBlockOrderShopNos() {
        return blockOrderShopNos;
    }

    public void setBlockOrderShopNos(Set<Integer> blockOrderShopNos) {
        this.blockOrderShopNos = blockOrderShopNos;
    }

    public List<ShopAbbrDto> getBlockOrderShops() {
        return blockOrderShops;
    }

    public void setBlockOrderShops(List<ShopAbbrDto> blockOrderShops) {
        this.blockOrderShops = blockOrderShops;
    }

    public Set<Integer> getManageFeeDates() {
        return manageFeeDates;
    }

    public void setManageFeeDates(Set<Integer> manageFeeDates) {
        this.manageFeeDates = manageFeeDates;
    }

    public Set<Integer> getDepositOutDates() {
        return depositOutDates;
    }

    public void setDepositOutDates(Set<Integer> depositOutDates) {
        this.depositOutDates = depositOutDates;
    }

    public Set<String> getPartnerCodes() {
        return partnerCodes;
    }

    public void setPartnerCodes(Set<String> partnerCodes) {
        this.partnerCodes = partnerCodes;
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

    public int getMaxDeliverAssign() {
        return maxDeliverAssign;
    }

    public void setMaxDeliverAssign(int maxDeliverAssign) {
        this.maxDeliverAssign = maxDeliverAssign;
    }

    public double getMinDepositPrice() {
        return minDepositPrice;
    }

    public void setMinDepositPrice(double minDepositPrice) {
        this.minDepositPrice = minDepositPrice;
    }

    public int getMinExposeShopDistance() {
        return minExposeShopDistance;
    }

    public void setMinExposeShopDistance(int minExposeShopDistance) {
        this.minExposeShopDistance = minExposeShopDistance;
    }

    public double getOrderDeliverCompanyFee() {
        return orderDeliverCompanyFee;
    }

    public void setOrderDeliverCompanyFee(double orderDeliverCompanyFee) {
        this.orderDeliverCompanyFee = orderDeliverCompanyFee;
    }

    public double getOrderDeliverCompanyTax() {
        return orderDeliverCompanyTax;
    }

    public void setOrderDeliverCompanyTax(double orderDeliverCompanyTax) {
        this.orderDeliverCompanyTax = orderDeliverCompanyTax;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
