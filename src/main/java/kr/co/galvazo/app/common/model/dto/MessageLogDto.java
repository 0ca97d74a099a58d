/*
 * Stores one message record: a long number, and sender fields made of company, shop, deliver and
 * manager numbers plus a name. It also holds recipient fields made of company, shop and deliver
 * numbers plus staffCompany and managerCompany numbers, along with the text, a block flag and a
 * creation time. The sender and recipient field sets differ, so one side cannot be copied onto the
 * other by matching names. Nothing here enforces which numbers are filled.
 */
package kr.co.galvazo.app.common.model.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * 메세지
 */
public class MessageLogDto implements Serializable {

    private long no;
    /**
     * All sender and recipient numbers are primitive ints. On this object, 0 is both their default
     * and the only way to show an unset party.
     */
    private int fromCompanyNo;
    private int fromShopNo;
    private int fromDeliverNo;
    private int fromManagerNo;
    /**
     * fromName is a separate string with no recipient counterpart, and nothing ties it to the
     * sender numbers.
     */
    private String fromName;
    private int toCompanyNo;
    private int toShopNo;
    private int toDeliverNo;
    private int toStaffCompanyNo;
    private int toManagerCompanyNo;
    /**
     * The text is stored as given; null and empty are both accepted.
     */
    private String message;
    /**
     * blockYn starts false, and isBlockYn is its JavaBeans accessor.
     */
    private boolean blockYn;
    /**
     * createdDt is a mutable Date shared by reference through both accessors.
     */
    private Date createdDt;

    public long getNo() {
        return no;
    }

    public void setNo(long no) {
        this.no = no;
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

    public int getFromDeliverNo() {
        return fromDeliverNo;
    }

    public void setFromDeliverNo(int fromDeliverNo) {
        this.fromDeliverNo = fromDeliverNo;
    }

    public int getFromManagerNo() {
        return fromManagerNo;
    }

    public void setFromManagerNo(int fromManagerNo) {
        this.fromManagerNo = fromManagerNo;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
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

    public int getToDeliverNo() {
        return toDeliverNo;
    }

    public void setToDeliverNo(int toDeliverNo) {
        this.toDeliverNo = toDeliverNo;
    }

    public int getToStaffCompanyNo() {
        return toStaffCompanyNo;
    }

    public void setToStaffCompanyNo(int toStaffCompanyNo) {
        this.toStaffCompanyNo = toStaffCompanyNo;
    }

    public int getToManagerCompanyNo() {
        return toManagerCompanyNo;
    }

    public void setToManagerCompanyNo(int toManagerCompanyNo) {
        this.toManagerCompanyNo = toManagerCompanyNo;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isBlockYn() {
        return blockYn;
    }

    public void setBlockYn(boolean blockYn) {
        this.blockYn = blockYn;
    }

    public Date getCreatedDt() {
        return createdDt;
    }

    public void setCreatedDt(Date createdDt) {
        this.createdDt = createdDt;
    }
}
