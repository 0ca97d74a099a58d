/*
 * Holds one staff member's setting for one partner code: its own long number, the staff int
 * number, the partner code, and a fee given as a FeeUnit with a double amount.
 */
package kr.co.galvazo.app.common.model.dto;

import java.io.Serializable;

import kr.co.galvazo.app.common.domain.DomainType;

/**
 * 직원 파트너 설정
 */
public class StaffPartnerSettingDto implements Serializable {

    private long no;
    /**
     * An int, like StaffSettingDto.staffNo; nothing here checks the number against any staff.
     */
    private int staffNo;
    private String partnerCode;
    /**
     * The same unit and amount pair as ShopSettingDto's orderDeliverCompanyFee fields. A fresh
     * instance has the unit null and the amount 0.0, and the class never applies one to the other.
     */
    private DomainType.FeeUnit orderDeliverCompanyFeeUnit;
    private double orderDeliverCompanyFee;

    public long getNo() {
        return no;
    }

    public void setNo(long no) {
        this.no = no;
    }

    public int getStaffNo() {
        return staffNo;
    }

    public void setStaffNo(int staffNo) {
        this.staffNo = staffNo;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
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
}
