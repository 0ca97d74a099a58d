/*
 * Carries one company's configuration as a mutable JavaBean with no logic of its own. Each of its
 * nineteen private fields is read and written only through a matching getter and setter, with no
 * validation, clamping or defaulting. Callers fill it field by field and read it back the same
 * way, so a field that is never set keeps the Java default of 0, false or null. It implements
 * Serializable and none of its fields are transient, so all nineteen values are written together
 * when an instance is serialized.
 */
package kr.co.galvazo.app.common.model.dto;

import java.io.Serializable;

/**
 * 회사 설정
 */
public class CompanySettingDto implements Serializable {

    /**
     * companyNo is a primitive int, so a fresh instance reports 0 rather than null, and this field
     * alone cannot tell an unloaded setting apart from one stored with company number 0.
     */
    private int companyNo;
    /**
     * The six Yn flags are primitive booleans that start false. Their is-prefixed getters let
     * JavaBeans introspection expose them as properties named exactly deliverAssignYn, rainYn,
     * snowYn and so on.
     */
    private boolean deliverAssignYn;
    private boolean rainYn;
    private boolean snowYn;
    private boolean holidayYn;
    private boolean exposeShareYn;
    private boolean exposeOrderGroupBlockYn;
    /**
     * Every field ending in Seconds is a plain int with no unit conversion here, so a value such
     * as 30 is stored and returned as 30. The setters do no range check, so negative numbers are
     * kept unchanged as well.
     */
    private int exposeOrderGroupDelaySeconds;
    /**
     * Notice text is stored by reference as given and is null until set; an empty string and null
     * stay distinct.
     */
    private String deliverNotice;
    private int exposeBeforeSeconds;
    private int exposeOutsideBeforeSeconds;
    private int exposeUnassignSeconds;
    private int deliverAssignForUnassignSeconds;
    /**
     * maxDeliverAssign is an int stored as given. Its default of 0 looks the same as an explicit
     * 0.
     */
    private int maxDeliverAssign;
    private int exposeCallDelaySeconds;
    private int deliverTouchLockSeconds;
    private int deliverAssignCancelSeconds;
    private int deliverAssignDelaySeconds;
    private String shopNotice;

    public int getCompanyNo() {
        return companyNo;
    }

    public void setCompanyNo(int companyNo) {
        this.companyNo = companyNo;
    }

    public boolean isDeliverAssignYn() {
        return deliverAssignYn;
    }

    public void setDeliverAssignYn(boolean deliverAssignYn) {
        this.deliverAssignYn = deliverAssignYn;
    }

    public boolean isRainYn() {
        return rainYn;
    }

    public void setRainYn(boolean rainYn) {
        this.rainYn = rainYn;
    }

    public boolean isSnowYn() {
        return snowYn;
    }

    public void setSnowYn(boolean snowYn) {
        this.snowYn = snowYn;
    }

    public boolean isHolidayYn() {
        return holidayYn;
    }

    public void setHolidayYn(boolean holidayYn) {
        this.holidayYn = holidayYn;
    }

    public boolean isExposeShareYn() {
        return exposeShareYn;
    }

    public void setExposeShareYn(boolean exposeShareYn) {
        this.exposeShareYn = exposeShareYn;
    }

    public boolean isExposeOrderGroupBlockYn() {
        return exposeOrderGroupBlockYn;
    }

    public void setExposeOrderGroupBlockYn(boolean exposeOrderGroupBlockYn) {
        this.exposeOrderGroupBlockYn = exposeOrderGroupBlockYn;
    }

    public int getExposeOrderGroupDelaySeconds() {
        return exposeOrderGroupDelaySeconds;
    }

    public void setExposeOrderGroupDelaySeconds(int exposeOrderGroupDelaySeconds) {
        this.exposeOrderGroupDelaySeconds = exposeOrderGroupDelaySeconds;
    }

    public String getDeliverNotice() {
        return deliverNotice;
    }

    public void setDeliverNotice(String deliverNotice) {
        this.deliverNotice = deliverNotice;
    }

    public int getExposeBeforeSeconds() {
        return exposeBeforeSeconds;
    }

    public void setExposeBeforeSeconds(int exposeBeforeSeconds) {
        this.exposeBeforeSeconds = exposeBeforeSeconds;
    }

    public int getExposeOutsideBeforeSeconds() {
        return exposeOutsideBeforeSeconds;
    }

    public void setExposeOutsideBeforeSeconds(int exposeOutsideBeforeSeconds) {
        this.exposeOutsideBeforeSeconds = exposeOutsideBeforeSeconds;
    }

    public int getExposeUnassignSeconds() {
        return exposeUnassignSeconds;
    }

    public void setExposeUnassignSeconds(int exposeUnassignSeconds) {
        this.exposeUnassignSeconds = exposeUnassignSeconds;
    }

    public int getDeliverAssignForUnassignSeconds() {
        return deliverAssignForUnassignSeconds;
    }

    public void setDeliverAssignForUnassignSeconds(int deliverAssignForUnassignSeconds) {
        this.deliverAssignForUnassignSeconds = deliverAssignForUnassignSeconds;
    }

    public int getMaxDeliverAssign() {
        return maxDeliverAssign;
    }

    public void setMaxDeliverAssign(int maxDeliverAssign) {
        this.maxDeliverAssign = maxDeliverAssign;
    }

    public int getExposeCallDelaySeconds() {
        return exposeCallDelaySeconds;
    }

    public void setExposeCallDelaySeconds(int exposeCallDelaySeconds) {
        this.exposeCallDelaySeconds = exposeCallDelaySeconds;
    }

    public int getDeliverTouchLockSeconds() {
        return deliverTouchLockSeconds;
    }

    public void setDeliverTouchLockSeconds(int deliverTouchLockSeconds) {
        this.deliverTouchLockSeconds = deliverTouchLockSeconds;
    }

    public int getDeliverAssignCancelSeconds() {
        return deliverAssignCancelSeconds;
    }

    public void setDeliverAssignCancelSeconds(int deliverAssignCancelSeconds) {
        this.deliverAssignCancelSeconds = deliverAssignCancelSeconds;
    }

    public int getDeliverAssignDelaySeconds() {
        return deliverAssignDelaySeconds;
    }

    /**
     * This is a plain assignment, so it neither reads nor changes any of the other Seconds fields.
     */
    public void setDeliverAssignDelaySeconds(int deliverAssignDelaySeconds) {
        this.deliverAssignDelaySeconds = deliverAssignDelaySeconds;
    }

    public String getShopNotice() {
        return shopNotice;
    }

    /**
     * Stores the string as given, like setDeliverNotice; the two notice fields are independent of
     * each other.
     */
    public void setShopNotice(String shopNotice) {
        this.shopNotice = shopNotice;
    }
}
