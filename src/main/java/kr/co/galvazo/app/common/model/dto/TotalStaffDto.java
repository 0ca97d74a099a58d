/*
 * Holds per-staff totals keyed by staffNo. These cover order, assignment and completion counts;
 * count and amount pairs for cash, card, advance and coupon payments; and double fee and tax
 * amounts. Many field names match TotalShopDto and TotalCompanyPartnerDto, but this class has no
 * cancellation counts. All fields are primitives that read zero until set, and each setter stores
 * its argument as given, with no checks or derived values.
 */
package kr.co.galvazo.app.common.model.dto;

import java.io.Serializable;

/**
 * 직원별 합계
 */
public class TotalStaffDto implements Serializable {

    /**
     * staffNo is an int key that reads 0 until set.
     */
    private int staffNo;
    private int orderCount;
    private int assignCount;
    private int unassignCount;
    /**
     * completeInnerCount and completeShareCount are kept apart, and this class has no combined
     * completion count.
     */
    private int completeInnerCount;
    private int completeShareCount;
    /**
     * Each payment pair is an int count and a double price set separately; for example,
     * setCardCount(2) leaves cardPrice unchanged.
     */
    private int cashCount;
    private double cashPrice;
    private int cardCount;
    private double cardPrice;
    private int advanceCount;
    private double advancePrice;
    private int couponCount;
    private double couponPrice;
    /**
     * orderDeliverCompanyFee and orderDeliverCompanyTax use the same names as in
     * TotalCompanyPartnerDto, while deliverFee appears only here among the three totals classes.
     */
    private double orderDeliverCompanyFee;
    private double orderDeliverCompanyTax;
    private double deliverFee;
    /**
     * The two delivery-fee totals follow the inner/share split of the completion counts, and each
     * is set independently.
     */
    private double completeInnerDeliveryFee;
    private double completeShareDeliveryFee;

    public int getStaffNo() {
        return staffNo;
    }

    public void setStaffNo(int staffNo) {
        this.staffNo = staffNo;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public int getAssignCount() {
        return assignCount;
    }

    public void setAssignCount(int assignCount) {
        this.assignCount = assignCount;
    }

    public int getUnassignCount() {
        return unassignCount;
    }

    public void setUnassignCount(int unassignCount) {
        this.unassignCount = unassignCount;
    }

    public int getCompleteInnerCount() {
        return completeInnerCount;
    }

    public void setCompleteInnerCount(int completeInnerCount) {
        this.completeInnerCount = completeInnerCount;
    }

    public int getCompleteShareCount() {
        return completeShareCount;
    }

    public void setCompleteShareCount(int completeShareCount) {
        this.completeShareCount = completeShareCount;
    }

    public int getCashCount() {
        return cashCount;
    }

    public void setCashCount(int cashCount) {
        this.cashCount = cashCount;
    }

    public double getCashPrice() {
        return cashPrice;
    }

    public void setCashPrice(double cashPrice) {
        this.cashPrice = cashPrice;
    }

    public int getCardCount() {
        return cardCount;
    }

    public void setCardCount(int cardCount) {
        this.cardCount = cardCount;
    }

    public double getCardPrice() {
        return cardPrice;
    }

    public void setCardPrice(double cardPrice) {
        this.cardPrice = cardPrice;
    }

    public int getAdvanceCount() {
        return advanceCount;
    }

    public void setAdvanceCount(int advanceCount) {
        this.advanceCount = advanceCount;
    }

    public double getAdvancePrice() {
        return advancePrice;
    }

    public void setAdvancePrice(double advancePrice) {
        this.advancePrice = advancePrice;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public double getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(double couponPrice) {
        this.couponPrice = couponPrice;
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

    public double getDeliverFee() {
        return deliverFee;
    }

    public void setDeliverFee(double deliverFee) {
        this.deliverFee = deliverFee;
    }

    public double getCompleteInnerDeliveryFee() {
        return completeInnerDeliveryFee;
    }

    public void setCompleteInnerDeliveryFee(double completeInnerDeliveryFee) {
        this.completeInnerDeliveryFee = completeInnerDeliveryFee;
    }

    public double getCompleteShareDeliveryFee() {
        return completeShareDeliveryFee;
    }

    public void setCompleteShareDeliveryFee(double completeShareDeliveryFee) {
        this.completeShareDeliveryFee = completeShareDeliveryFee;
    }
}
