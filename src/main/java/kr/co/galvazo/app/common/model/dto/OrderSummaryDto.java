/*
 * Carries one order as a flat, mutable JavaBean. It holds owner numbers, DomainType codes for
 * kind, status, fee and payment, and pickup and delivery contact and address blocks with
 * coordinates. It also holds amounts and fees, seven Dates, nested card logs and items, and one
 * long millisecond field. Every accessor only stores or returns its field, so no status change,
 * fee total or distance is checked or derived here. OrderDetailDto extends this class without
 * adding members, so every change here also applies to that type.
 */
package kr.co.galvazo.app.common.model.dto;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Set;

import kr.co.galvazo.app.common.domain.DomainType;

/**
 * 주문
 */
public class OrderSummaryDto implements Serializable {

    /**
     * no is a long while companyNo and shopNo are ints; a new instance reports 0 for all three.
     */
    private long no;
    private int companyNo;
    private int shopNo;
    /**
     * shopGroupNo is a boxed Long, so unlike shopNo it can be null. Unboxing it into a long while
     * it is null throws NullPointerException.
     */
    private Long shopGroupNo;
    private String shopName;
    /**
     * staffNo is a boxed Integer: null means no staff is set, and unboxing that null throws
     * NullPointerException. staffName and staffCellNo are separate strings that nothing keeps in
     * step with it.
     */
    private Integer staffNo;
    private String staffName;
    private String staffCellNo;
    private String saleNo;
    private String partnerCode;
    /**
     * The DomainType code fields are object references and stay null until set.
     */
    private DomainType.KindCode kindCode;
    private DomainType.ProcessStatusCode processStatusCode;
    /**
     * processPreStatusCode has the same type as processStatusCode. setProcessStatusCode does not
     * copy the old code into it, so keeping the two in step is up to the caller.
     */
    private DomainType.ProcessStatusCode processPreStatusCode;
    private DomainType.CompleteStatusCode completeStatusCode;
    private DomainType.FeeTypeCode feeTypeCode;
    private DomainType.PaymentCashTypeCode paymentCashTypeCode;
    /**
     * Both payment-code fields are Sets, so each PaymentCode appears at most once in each. The
     * setters keep the caller's Set instance, so later changes to it show through the getters.
     */
    private Set<DomainType.PaymentCode> requestPaymentCodes;
    private Set<DomainType.PaymentCode> completePaymentCodes;
    /**
     * The pickup block holds a name, a tel number and an address split into five strings. Each is
     * stored as given, and nothing here joins or checks them.
     */
    private String pickupName;
    private String pickupTelNo;
    private String pickupAddress;
    private String pickupAddressBunji;
    private String pickupAddressDetail;
    private String pickupAddressStreet;
    private String pickupAddressBuilding;
    /**
     * pickupLat and pickupLng are primitive doubles defaulting to 0.0, so an unset pickup point
     * reads as 0,0 rather than as missing. The delivery pair works the same way.
     */
    private double pickupLat;
    private double pickupLng;
    private String deliveryName;
    private String deliveryTelNo;
    /**
     * deliveryAnsimNo is a string separate from deliveryTelNo; setting one leaves the other
     * unchanged.
     */
    private String deliveryAnsimNo;
    private String deliveryAddress;
    private String deliveryAddressBunji;
    private String deliveryAddressDetail;
    private String deliveryAddressStreet;
    private String deliveryAddressBuilding;
    private double deliveryLat;
    private double deliveryLng;
    /**
     * distance is an int and holds whole numbers only. For example, a caller passing (int) 1234.9
     * stores 1234, because the cast truncates.
     */
    private int distance;
    /**
     * amount, the four price fields and the three fee fields are all doubles with no sum kept
     * among them. For example, amount does not change when cardPrice or cashPrice is set.
     */
    private double amount;
    private double cardPrice;
    private double cashPrice;
    private double advancePrice;
    private double couponPrice;
    private double deliveryFee;
    private double countFee;
    private double manualFee;
    /**
     * customerMemo is stored as given and may be null or empty.
     */
    private String customerMemo;
    /**
     * The seven Date fields are mutable java.util.Date objects held by reference. A caller who
     * calls setTime on a returned Date changes this order's time.
     */
    private Date requestDt;
    private Date pickupRequestDt;
    private Date pickupDelayDt;
    /**
     * pickupDelayPreDt is independent of pickupDelayDt; setting one never moves a value into the
     * other.
     */
    private Date pickupDelayPreDt;
    private Date pickupCompleteDt;
    private Date deliveryRequestDt;
    private Date deliveryCompleteDt;
    /**
     * cardLogs and items are Lists, so they keep insertion order and allow duplicates. Each is
     * null until set, which is different from an empty list.
     */
    private List<CardLogDto> cardLogs;
    private List<OrderItemDto> items;
    /**
     * _deliverAssignDelayMillis is a primitive long starting at 0. Its accessors keep the leading
     * underscore, so JavaBeans introspection names the property _deliverAssignDelayMillis.
     */
    private long _deliverAssignDelayMillis;

    public long getNo() {
        return no;
    }

    public void setNo(long no) {
        this.no = no;
    }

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

    public Long getShopGroupNo() {
        return shopGroupNo;
    }

    public void setShopGroupNo(Long shopGroupNo) {
        this.shopGroupNo = shopGroupNo;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * Returns the boxed value, which may be null; assigning the result to an int unboxes it.
     */
    public Integer getStaffNo() {
        return staffNo;
    }

    public void setStaffNo(Integer staffNo) {
        this.staffNo = staffNo;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getStaffCellNo() {
        return staffCellNo;
    }

    public void setStaffCellNo(String staffCellNo) {
        this.staffCellNo = staffCellNo;
    }

    public String getSaleNo() {
        return saleNo;
    }

    public void setSaleNo(String saleNo) {
        this.saleNo = saleNo;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public DomainType.KindCode getKindCode() {
        return kindCode;
    }

    public void setKindCode(DomainType.KindCode kindCode) {
        this.kindCode = kindCode;
    }

    public DomainType.ProcessStatusCode getProcessStatusCode() {
        return processStatusCode;
    }

    /**
     * A plain assignment, so processPreStatusCode is left as it was.
     */
    public void setProcessStatusCode(DomainType.ProcessStatusCode processStatusCode) {
        this.processStatusCode = processStatusCode;
    }

    public DomainType.ProcessStatusCode getProcessPreStatusCode() {
        return processPreStatusCode;
    }

    public void setProcessPreStatusCode(DomainType.ProcessStatusCode processPreStatusCode) {
        this.processPreStatusCode = processPreStatusCode;
    }

    public DomainType.CompleteStatusCode getCompleteStatusCode() {
        return completeStatusCode;
    }

    public void setCompleteStatusCode(DomainType.CompleteStatusCode completeStatusCode) {
        this.completeStatusCode = completeStatusCode;
    }

    public DomainType.FeeTypeCode getFeeTypeCode() {
        return feeTypeCode;
    }

    public void setFeeTypeCode(DomainType.FeeTypeCode feeTypeCode) {
        this.feeTypeCode = feeTypeCode;
    }

    public DomainType.PaymentCashTypeCode getPaymentCashTypeCode() {
        return paymentCashTypeCode;
    }

    public void setPaymentCashTypeCode(DomainType.PaymentCashTypeCode paymentCashTypeCode) {
        this.paymentCashTypeCode = paymentCashTypeCode;
    }

    public Set<DomainType.PaymentCode> getRequestPaymentCodes() {
        return requestPaymentCodes;
    }

    /**
     * Keeps the caller's Set, not a copy; adding a code to it later adds it here too.
     */
    public void setRequestPaymentCodes(Set<DomainType.PaymentCode> requestPaymentCodes) {
        this.requestPaymentCodes = requestPaymentCodes;
    }

    public Set<DomainType.PaymentCode> getCompletePaymentCodes() {
        return completePaymentCodes;
    }

    public void setCompletePaymentCodes(Set<DomainType.PaymentCode> completePaymentCodes) {
        this.completePaymentCodes = completePaymentCodes;
    }

    public String getPickupName() {
        return pickupName;
    }

    public void setPickupName(String pickupName) {
        this.pickupName = pickupName;
    }

    public String getPickupTelNo() {
        return pickupTelNo;
    }

    public void setPickupTelNo(String pickupTelNo) {
        this.pickupTelNo = pickupTelNo;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public String getPickupAddressBunji() {
        return pickupAddressBunji;
    }

    public void setPickupAddressBunji(String pickupAddressBunji) {
        this.pickupAddressBunji = pickupAddressBunji;
    }

    public String getPickupAddressDetail() {
        return pickupAddressDetail;
    }

    public void setPickupAddressDetail(String pickupAddressDetail) {
        this.pickupAddressDetail = pickupAddressDetail;
    }

    public String getPickupAddressStreet() {
        return pickupAddressStreet;
    }

    public void setPickupAddressStreet(String pickupAddressStreet) {
        this.pickupAddressStreet = pickupAddressStreet;
    }

    public String getPickupAddressBuilding() {
        return pickupAddressBuilding;
    }

    public void setPickupAddressBuilding(String pickupAddressBuilding) {
        this.pickupAddressBuilding = pickupAddressBuilding;
    }

    public double getPickupLat() {
        return pickupLat;
    }

    public void setPickupLat(double pickupLat) {
        this.pickupLat = pickupLat;
    }

    public double getPickupLng() {
        return pickupLng;
    }

    public void setPickupLng(double pickupLng) {
        this.pickupLng = pickupLng;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public void setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
    }

    public String getDeliveryTelNo() {
        return deliveryTelNo;
    }

    public void setDeliveryTelNo(String deliveryTelNo) {
        this.deliveryTelNo = deliveryTelNo;
    }

    public String getDeliveryAnsimNo() {
        return deliveryAnsimNo;
    }

    public void setDeliveryAnsimNo(String deliveryAnsimNo) {
        this.deliveryAnsimNo = deliveryAnsimNo;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getDeliveryAddressBunji() {
        return deliveryAddressBunji;
    }

    public void setDeliveryAddressBunji(String deliveryAddressBunji) {
        this.deliveryAddressBunji = deliveryAddressBunji;
    }

    public String getDeliveryAddressDetail() {
        return deliveryAddressDetail;
    }

    public void setDeliveryAddressDetail(String deliveryAddressDetail) {
        this.deliveryAddressDetail = deliveryAddressDetail;
    }

    public String getDeliveryAddressStreet() {
        return deliveryAddressStreet;
    }

    public void setDeliveryAddressStreet(String deliveryAddressStreet) {
        this.deliveryAddressStreet = deliveryAddressStreet;
    }

    public String getDeliveryAddressBuilding() {
        return deliveryAddressBuilding;
    }

    public void setDeliveryAddressBuilding(String deliveryAddressBuilding) {
        this.deliveryAddressBuilding = deliveryAddressBuilding;
    }

    public double getDeliveryLat() {
        return deliveryLat;
    }

    public void setDeliveryLat(double deliveryLat) {
        this.deliveryLat = deliveryLat;
    }

    public double getDeliveryLng() {
        return deliveryLng;
    }

    public void setDeliveryLng(double deliveryLng) {
        this.deliveryLng = deliveryLng;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getCardPrice() {
        return cardPrice;
    }

    public void setCardPrice(double cardPrice) {
        this.cardPrice = cardPrice;
    }

    public double getCashPrice() {
        return cashPrice;
    }

    public void setCashPrice(double cashPrice) {
        this.cashPrice = cashPrice;
    }

    public double getAdvancePrice() {
        return advancePrice;
    }

    public void setAdvancePrice(double advancePrice) {
        this.advancePrice = advancePrice;
    }

    public double getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(double couponPrice) {
        this.couponPrice = couponPrice;
    }

    public double getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(double deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public double getCountFee() {
        return countFee;
    }

    public void setCountFee(double countFee) {
        this.countFee = countFee;
    }

    public double getManualFee() {
        return manualFee;
    }

    public void setManualFee(double manualFee) {
        this.manualFee = manualFee;
    }

    public String getCustomerMemo() {
        return customerMemo;
    }

    public void setCustomerMemo(String customerMemo) {
        this.customerMemo = customerMemo;
    }

    public Date getRequestDt() {
        return requestDt;
    }

    public void setRequestDt(Date requestDt) {
        this.requestDt = requestDt;
    }

    public Date getPickupRequestDt() {
        return pickupRequestDt;
    }

    public void setPickupRequestDt(Date pickupRequestDt) {
        this.pickupRequestDt = pickupRequestDt;
    }

    public Date getPickupDelayDt() {
        return pickupDelayDt;
    }

    /**
     * Stores only the Date reference; pickupDelayPreDt keeps its earlier value.
     */
    public void setPickupDelayDt(Date pickupDelayDt) {
        this.pickupDelayDt = pickupDelayDt;
    }

    public Date getPickupDelayPreDt() {
        return pickupDelayPreDt;
    }

    public void setPickupDelayPreDt(Date pickupDelayPreDt) {
        this.pickupDelayPreDt = pickupDelayPreDt;
    }

    public Date getPickupCompleteDt() {
        return pickupCompleteDt;
    }

    public void setPickupCompleteDt(Date pickupCompleteDt) {
        this.pickupCompleteDt = pickupCompleteDt;
    }

    public Date getDeliveryRequestDt() {
        return deliveryRequestDt;
    }

    public void setDeliveryRequestDt(Date deliveryRequestDt) {
        this.deliveryRequestDt = deliveryRequestDt;
    }

    public Date getDeliveryCompleteDt() {
        return deliveryCompleteDt;
    }

    public void setDeliveryCompleteDt(Date deliveryCompleteDt) {
        this.deliveryCompleteDt = deliveryCompleteDt;
    }

    public List<CardLogDto> getCardLogs() {
        return cardLogs;
    }

    /**
     * Keeps the caller's List instance, so appending to it afterwards adds card logs to this
     * order.
     */
    public void setCardLogs(List<CardLogDto> cardLogs) {
        this.cardLogs = cardLogs;
    }

    public List<OrderItemDto> getItems() {
        return items;
    }

    /**
     * The same applies to items: the List passed in becomes this order's item list as is.
     */
    public void setItems(List<OrderItemDto> items) {
        this.items = items;
    }

    public long get_deliverAssignDelayMillis() {
        return _deliverAssignDelayMillis;
    }

    /**
     * Stores the long unchanged; no scaling is applied here.
     */
    public void set_deliverAssignDelayMillis(long _deliverAssignDelayMillis) {
        this._deliverAssignDelayMillis = _deliverAssignDelayMillis;
    }
}
