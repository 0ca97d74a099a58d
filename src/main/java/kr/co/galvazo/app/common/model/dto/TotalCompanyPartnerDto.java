/*
 * Holds one row of per-partner totals: order, assignment, completion and cancellation counts as
 * int, plus fee and tax amounts as double. Each value sits behind a getter and setter pair. The
 * setters store values exactly as given, so any relation between the counts holds only if whoever
 * fills the object keeps it. partnerCode is the only field that can be null; every other field
 * reads 0 until set.
 */
package kr.co.galvazo.app.common.model.dto;

import java.io.Serializable;

/**
 * 회사 파트너별 합계
 */
public class TotalCompanyPartnerDto implements Serializable {

    /**
     * partnerCode is the only String field, and every other field is numeric.
     */
    private String partnerCode;
    private int orderCount;
    private int assignCount;
    private int unassignCount;
    /**
     * completeCount sits beside the split completeInnerCount and completeShareCount. Nothing here
     * checks or computes one from the others, so setting one leaves the rest unchanged.
     */
    private int completeCount;
    private int completeInnerCount;
    private int completeShareCount;
    private int cancelCompanyCount;
    private int cancelShopCount;
    /**
     * Fee and tax amounts are double, so any sums built from them are binary floating point; for
     * example, 0.1 + 0.2 is held as 0.30000000000000004, which matters when totals are compared or
     * shown.
     */
    private double orderDeliverCompanyFee;
    private double orderDeliverCompanyTax;
    private double orderShopDeliverTax;
    /**
     * completeInnerDeliveryFee and completeShareDeliveryFee mirror the inner/share split of the
     * completion counts, and each is set on its own.
     */
    private double completeInnerDeliveryFee;
    private double completeShareDeliveryFee;

    public String getPartnerCode() {
        return partnerCode;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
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

    public int getCompleteCount() {
        return completeCount;
    }

    public void setCompleteCount(int completeCount) {
        this.completeCount = completeCount;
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

    public double getOrderShopDeliverTax() {
        return orderShopDeliverTax;
    }

    public void setOrderShopDeliverTax(double orderShopDeliverTax) {
        this.orderShopDeliverTax = orderShopDeliverTax;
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
