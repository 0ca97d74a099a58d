/*
 * Records one deposit movement as two mirrored sides, from and to. Each side has company, shop and
 * staff numbers, a name, an amount and a total. The record also carries a kind, a memo, a creation
 * time and a long number. No method computes or checks anything, so any relation between the two
 * sides, such as matching amounts, depends entirely on how the caller fills the object.
 */
package kr.co.galvazo.app.common.model.dto;

import java.io.Serializable;
import java.util.Date;

import kr.co.galvazo.app.common.domain.DomainType;

/**
 * 예치금 내역
 */
public class DepositLogDto implements Serializable {

    /**
     * no is a long, unlike the int numbers it sits beside, so it can hold values above 2147483647.
     */
    private long no;
    /**
     * kindCode is an object reference, so it is null until set, unlike the primitive fields around
     * it.
     */
    private DomainType.DepositLogKind kindCode;
    private int fromCompanyNo;
    private int fromShopNo;
    private int fromStaffNo;
    private String fromName;
    /**
     * fromPrice and fromTotalPrice are separate doubles. Nothing here derives the total from the
     * price, so a caller must set both.
     */
    private double fromPrice;
    private double fromTotalPrice;
    private int toCompanyNo;
    private int toShopNo;
    private int toStaffNo;
    private String toName;
    /**
     * The to side works the same way: setting toPrice leaves toTotalPrice untouched.
     */
    private double toPrice;
    private double toTotalPrice;
    /**
     * The memo is stored as given and may be null or empty.
     */
    private String memo;
    /**
     * createdDt is a mutable java.util.Date held by reference. The getter and setter hand over the
     * same instance, so calling setTime on it through either path changes this record's time.
     */
    private Date createdDt;

    public long getNo() {
        return no;
    }

    public void setNo(long no) {
        this.no = no;
    }

    public DomainType.DepositLogKind getKindCode() {
        return kindCode;
    }

    public void setKindCode(DomainType.DepositLogKind kindCode) {
        this.kindCode = kindCode;
    }

    public int getFromCompanyNo() {
        return fromCompanyNo;
    }

    public void setFromCompanyNo(int fromCompanyNo) {
        this.fromCompanyNo = fromCompanyNo;
    }

    public int getFromShopNo() {
        return fromShopNo;
    }

    public void setFromShopNo(int fromShopNo) {
        this.fromShopNo = fromShopNo;
    }

    public int getFromStaffNo() {
        return fromStaffNo;
    }

    public void setFromStaffNo(int fromStaffNo) {
        this.fromStaffNo = fromStaffNo;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public double getFromPrice() {
        return fromPrice;
    }

    public void setFromPrice(double fromPrice) {
        this.fromPrice = fromPrice;
    }

    public double getFromTotalPrice() {
        return fromTotalPrice;
    }

    public void setFromTotalPrice(double fromTotalPrice) {
        this.fromTotalPrice = fromTotalPrice;
    }

    public int getToCompanyNo() {
        return toCompanyNo;
    }

    public void setToCompanyNo(int toCompanyNo) {
        this.toCompanyNo = toCompanyNo;
    }

    public int getToShopNo() {
        return toShopNo;
    }

    public void setToShopNo(int toShopNo) {
        this.toShopNo = toShopNo;
    }

    public int getToStaffNo() {
        return toStaffNo;
    }

    public void setToStaffNo(int toStaffNo) {
        this.toStaffNo = toStaffNo;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public double getToPrice() {
        return toPrice;
    }

    public void setToPrice(double toPrice) {
        this.toPrice = toPrice;
    }

    public double getToTotalPrice() {
        return toTotalPrice;
    }

    public void setToTotalPrice(double toTotalPrice) {
        this.toTotalPrice = toTotalPrice;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public Date getCreatedDt() {
        return createdDt;
    }

    public void setCreatedDt(Date createdDt) {
        this.createdDt = createdDt;
    }
}
