/*
 * Bindable holder for a company's totals over one period: shop and rider counts, completed and
 * cancelled orders, company and shop taxes, delivery fees and the deliverer and shop fee totals.
 * Every value is a display string set by the caller, so all arithmetic, such as totals, happens
 * before the setters; nothing here sums, parses or checks. Setters do not notify bound layouts, so
 * fill the view before binding it.
 */
package kr.co.galvazo.app.common.databinding.view;

import android.databinding.BaseObservable;

/**
 * Company totals of a period, each value as display text.
 */
public class TotalCompanyView extends BaseObservable {
    private String shopCount;
    /**
     * kidariCount and baeminRidersCount are plain display counts like the rest.
     */
    private String kidariCount;
    private String baeminRidersCount;
    /**
     * Completed orders split into inner and share counts; completeTotalCount is stored separately,
     * not derived from them, so nothing here keeps the three consistent.
     */
    private String completeInnerCount;
    private String completeShareCount;
    private String completeTotalCount;
    /**
     * Cancellation counts split between company and shop.
     */
    private String cancelCompanyCount;
    private String cancelShopCount;
    /**
     * Company delivery fee and its tax from orders; the shop-side tax is the separate
     * orderShopDeliverTax.
     */
    private String orderDeliverCompanyFee;
    private String orderDeliverCompanyTax;
    private String orderShopDeliverTax;
    /**
     * Delivery fee sums in the same inner, share and total split as the counts, the total again
     * set by the caller.
     */
    private String completeInnerDeliveryFee;
    private String completeShareDeliveryFee;
    private String completeTotalDeliveryFee;
    /**
     * Fee totals for deliverers and shops; TotalStaffView carries the deliver fee and
     * TotalShopView the shop fee, while this view carries both.
     */
    private String deliverFee;
    private String shopFee;

    public String getShopCount() {
        return shopCount;
    }

    public void setShopCount(String shopCount) {
        this.shopCount = shopCount;
    }

    public String getKidariCount() {
        return kidariCount;
    }

    public void setKidariCount(String kidariCount) {
        this.kidariCount = kidariCount;
    }

    public String getBaeminRidersCount() {
        return baeminRidersCount;
    }

    public void setBaeminRidersCount(String baeminRidersCount) {
        this.baeminRidersCount = baeminRidersCount;
    }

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

    public String getCompleteTotalCount() {
        return completeTotalCount;
    }

    public void setCompleteTotalCount(String completeTotalCount) {
        this.completeTotalCount = completeTotalCount;
    }

    public String getCancelCompanyCount() {
        return cancelCompanyCount;
    }

    public void setCancelCompanyCount(String cancelCompanyCount) {
        this.cancelCompanyCount = cancelCompanyCount;
    }

    public String getCancelShopCount() {
        return cancelShopCount;
    }

    public void setCancelShopCount(String cancelShopCount) {
        this.cancelShopCount = cancelShopCount;
    }

    public String getOrderDeliverCompanyFee() {
        return orderDeliverCompanyFee;
    }

    public void setOrderDeliverCompanyFee(String orderDeliverCompanyFee) {
        this.orderDeliverCompanyFee = orderDeliverCompanyFee;
    }

    public String getOrderDeliverCompanyTax() {
        return orderDeliverCompanyTax;
    }

    public void setOrderDeliverCompanyTax(String orderDeliverCompanyTax) {
        this.orderDeliverCompanyTax = orderDeliverCompanyTax;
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

    public String getDeliverFee() {
        return deliverFee;
    }

    public void setDeliverFee(String deliverFee) {
        this.deliverFee = deliverFee;
    }

    public String getShopFee() {
        return shopFee;
    }

    public void setShopFee(String shopFee) {
        this.shopFee = shopFee;
    }
}
