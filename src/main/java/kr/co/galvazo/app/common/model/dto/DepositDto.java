/*
 * Holds three owner numbers and three double amounts for one deposit record. Its accessors store
 * and return each value unchanged.
 */
package kr.co.galvazo.app.common.model.dto;

import java.io.Serializable;

/**
 * 예치금
 */
public class DepositDto implements Serializable {

    /**
     * The three owner numbers are primitive ints, so any that are never set read as 0.
     */
    private int companyNo;
    private int shopNo;
    private int staffNo;
    /**
     * The amounts are doubles, so arithmetic on them follows binary floating-point rounding. For
     * example, 0.1 + 0.2 yields 0.30000000000000004, not 0.3.
     */
    private double totalPrice;
    private double readyOutPrice;
    private double readyOutFee;

    public int getCompanyNo() {
        return companyNo;
    }

    public void setCompanyNo(int companyNo) {
        this.companyNo = companyNo;
    }

    public int getShopNo() {
        return shopNo;
    }

    public void setShopNo(int shopNo) {
        this.shopNo = shopNo;
    }

    public int getStaffNo() {
        return staffNo;
    }

    public void setStaffNo(int staffNo) {
        this.staffNo = staffNo;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getReadyOutPrice() {
        return readyOutPrice;
    }

    public void setReadyOutPrice(double readyOutPrice) {
        this.readyOutPrice = readyOutPrice;
    }

    public double getReadyOutFee() {
        return readyOutFee;
    }

    public void setReadyOutFee(double readyOutFee) {
        this.readyOutFee = readyOutFee;
    }
}
