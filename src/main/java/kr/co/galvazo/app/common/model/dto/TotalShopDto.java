/*
 * Holds per-shop totals keyed by shopNo. These cover order, assignment, completion and
 * cancellation counts; count and amount pairs for cash, card, advance and coupon payments; and
 * further double amounts for totals, tax and fees. Every field is a primitive, so a fresh object
 * reads all zeros and no field can be null. Setters store each value as given, and nothing here
 * derives amountPrice or totalPrice from the payment pairs, so those figures agree only if the
 * filler sets them to agree.
 */
package kr.co.galvazo.app.common.model.dto;

import java.io.Serializable;

/**
 * 매장별 합계
 */
public class TotalShopDto implements Serializable {

    /**
     * shopNo is an int, so an unset key reads as 0.
     */
    private int shopNo;
    private int orderCount;
    private int assignCount;
    private int unassignCount;
    /**
     * Unlike TotalCompanyPartnerDto, this class has no overall completeCount, only the inner and
     * share split.
     */
    private int completeInnerCount;
    private int completeShareCount;
    private int cancelCompanyCount;
    private int cancelShopCount;
    /**
     * Each payment method comes as a pair of an int count and a double price, for example
     * cashCount 3 with cashPrice 45000.0. The two are set separately, and nothing ties one to the
     * other.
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
     * amountPrice and totalPrice are separate stored fields set independently, and neither getter
     * computes a sum.
     */
    private double amountPrice;
    private double totalPrice;
    private double orderShopDeliverTax;
    /**
     * shopFee, orderShopDeliverTax and the two delivery fees are doubles held as given, so
     * floating-point rounding applies to any sums made from them.
     */
    private double shopFee;
    private double completeInnerDeliveryFee;
    private double completeShareDeliveryFee;

    public int getShopNo() {
        return shopNo;
    }

    public void setShopNo(int shopNo) {
        this.shopNo = shopNo;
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

    public int getCancelCompanyCount() {
        return cancelCompanyCount;
    }

    public void setCancelCompanyCount(int cancelCompanyCount) {
        this.cancelCompanyCount = cancelCompanyCount;
    }

    public int getCancelShopCount() {
        return cancelShopCount;
    }

    public void setCancelShopCount(int cancelShopCount) {
        this.cancelShopCount = cancelShopCount;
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

    public double getAmountPrice() {
        return amountPrice;
    }

    public void setAmountPrice(double amountPrice) {
        this.amountPrice = amountPrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getOrderShopDeliverTax() {
        return orderShopDeliverTax;
    }

    public void setOrderShopDeliverTax(double orderShopDeliverTax) {
        this.orderShopDeliverTax = orderShopDeliverTax;
    }

    public double getShopFee() {
        return shopFee;
    }

    public void setShopFee(double shopFee) {
        this.shopFee = shopFee;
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
