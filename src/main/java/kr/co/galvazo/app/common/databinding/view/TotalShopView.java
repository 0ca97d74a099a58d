/*
 * Bindable holder for shop totals over a period: completed order counts, count and price per
 * payment kind, shop-side tax, delivery fees and the shop fee. Values are display strings set by
 * the caller; nothing here computes or checks them, and setters do not notify bound layouts. It
 * matches TotalStaffView field for field except that orderShopDeliverTax and shopFee take the
 * place of the company fee, company tax and deliverFee.
 */
package kr.co.galvazo.app.common.databinding.view;

import android.databinding.BaseObservable;

/**
 * Shop totals of a period (all shops or one), each value as display text.
 */
public class TotalShopView extends BaseObservable {
    private String completeInnerCount;
    private String completeShareCount;
    /**
     * The total is its own field rather than computed from the inner and share counts, so the
     * caller sets all three.
     */
    private String totalCompleteCount;
    /**
     * Advance, card and cash each come as a count and a price; the comments of
     * DomainType.PaymentCode name the same three kinds as prepayment, card and cash.
     */
    private String advanceCount;
    private String advancePrice;
    private String cardCount;
    private String cardPrice;
    private String cashCount;
    private String cashPrice;
    /**
     * Shop-side delivery tax; TotalCompanyView holds the same field beside the company tax.
     */
    private String orderShopDeliverTax;
    /**
     * Delivery fees in the same inner, share and total split as the counts, with the total again
     * stored separately.
     */
    private String completeInnerDeliveryFee;
    private String completeShareDeliveryFee;
    private String completeTotalDeliveryFee;
    /**
     * Shop fee total, the same field TotalCompanyView shows beside deliverFee.
     */
    private String shopFee;

    public String getCompleteInnerCount() {
        return completeInnerCount;
    }

    public void setCompleteInnerCount(String completeInnerCount) {
        this.completeInnerCount = completeInnerCount;
    }

    public String getCompleteShareCount() {
        return completeShareCount;
    }

    public void setCompleteShareCount(String completeShareCount) {
        this.completeShareCount = completeShareCount;
    }

    public String getTotalCompleteCount() {
        return totalCompleteCount;
    }

    public void setTotalCompleteCount(String totalCompleteCount) {
        this.totalCompleteCount = totalCompleteCount;
    }

    public String getAdvanceCount() {
        return advanceCount;
    }

    public void setAdvanceCount(String advanceCount) {
        this.advanceCount = advanceCount;
    }

    public String getAdvancePrice() {
        return advancePrice;
    }

    public void setAdvancePrice(String advancePrice) {
        this.advancePrice = advancePrice;
    }

    public String getCardCount() {
        return cardCount;
    }

    public void setCardCount(String cardCount) {
        this.cardCount = cardCount;
    }

    public String getCardPrice() {
        return cardPrice;
    }

    public void setCardPrice(String cardPrice) {
        this.cardPrice = cardPrice;
    }

    public String getCashCount() {
        return cashCount;
    }

    public void setCashCount(String cashCount) {
        this.cashCount = cashCount;
    }

    public String getCashPrice() {
        return cashPrice;
    }

    public void setCashPrice(String cashPrice) {
        this.cashPrice = cashPrice;
    }

    public String getOrderShopDeliverTax() {
        return orderShopDeliverTax;
    }

    public void setOrderShopDeliverTax(String orderShopDeliverTax) {
        this.orderShopDeliverTax = orderShopDeliverTax;
    }

    public String getCompleteInnerDeliveryFee() {
        return completeInnerDeliveryFee;
    }

    public void setCompleteInnerDeliveryFee(String completeInnerDeliveryFee) {
        this.completeInnerDeliveryFee = completeInnerDeliveryFee;
    }

    public String getCompleteShareDeliveryFee() {
        return completeShareDeliveryFee;
    }

    public void setCompleteShareDeliveryFee(String completeShareDeliveryFee) {
        this.completeShareDeliveryFee = completeShareDeliveryFee;
    }

    public String getCompleteTotalDeliveryFee() {
        return completeTotalDeliveryFee;
    }

    public void setCompleteTotalDeliveryFee(String completeTotalDeliveryFee) {
        this.completeTotalDeliveryFee = completeTotalDeliveryFee;
    }

    public String getShopFee() {
        return shopFee;
    }

    public void setShopFee(String shopFee) {
        this.shopFee = shopFee;
    }
}
