/*
 * Extends the staff summary with contact, address, coordinate, bank and code strings, a set of
 * kind codes, a nested staff setting, a VbankDto and three long numbers. Setters store what they
 * get and getters return it, so collections and nested objects are shared with the caller by
 * reference rather than copied.
 */
package kr.co.galvazo.app.common.model.dto;

import java.util.Set;

import kr.co.galvazo.app.common.domain.DomainType;

/**
 * 직원 상세
 */
public class StaffDetailDto extends StaffSummaryDto {

    private String telNo;
    private String registrationNo;
    /**
     * Holds the same three address strings as ShopSummaryDto plus the street and building pair
     * that ShopDetailDto has; this class keeps all five apart and never joins them.
     */
    private String address;
    private String addressBunji;
    private String addressDetail;
    private String addressStreet;
    private String addressBuilding;
    /**
     * Both default to 0.0 and are set and read independently of each other and of every other
     * field.
     */
    private double x;
    private double y;
    /**
     * The bank code, account number and owner are three separate strings, and nothing checks that
     * they are set together.
     */
    private String bankCode;
    private String bankAccountNo;
    private String bankAccountOwner;
    /**
     * ShopDetailDto has a vanStoreCode string too; the two are unrelated fields on different
     * types.
     */
    private String vanCode;
    private String vanStoreCode;
    /**
     * Kept by reference and null until set; because it is a Set, it holds each KindCode at most
     * once, whatever the caller adds.
     */
    private Set<DomainType.KindCode> kindCodes;
    /**
     * Null until set; StaffSettingDto carries its own staffNo, and nothing here fills or checks
     * it.
     */
    private StaffSettingDto setting;
    private VbankDto vbank;
    /**
     * A long that starts at 0, so an unset minimum reads as 0.
     */
    private long minAmount;
    private long groupNo;
    private long orderGroupNo;

    public String getTelNo() {
        return telNo;
    }

    public void setTelNo(String telNo) {
        this.telNo = telNo;
    }

    public String getRegistrationNo() {
        return registrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        this.registrationNo = registrationNo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressBunji() {
        return addressBunji;
    }

    public void setAddressBunji(String addressBunji) {
        this.addressBunji = addressBunji;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getAddressStreet() {
        return addressStreet;
    }

    public void setAddressStreet(String addressStreet) {
        this.addressStreet = addressStreet;
    }

    public String getAddressBuilding() {
        return addressBuilding;
    }

    public void setAddressBuilding(String addressBuilding) {
        this.addressBuilding = addressBuilding;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public String getBankAccountOwner() {
        return bankAccountOwner;
    }

    public void setBankAccountOwner(String bankAccountOwner) {
        this.bankAccountOwner = bankAccountOwner;
    }

    public String getVanCode() {
        return vanCode;
    }

    public void setVanCode(String vanCode) {
        this.vanCode = vanCode;
    }

    public String getVanStoreCode() {
        return vanStoreCode;
    }

    public void setVanStoreCode(String vanStoreCode) {
        this.vanStoreCode = vanStoreCode;
    }

    public Set<DomainType.KindCode> getKindCodes() {
        return kindCodes;
    }

    /**
     * Stores the caller's set itself, so later adds or removes on that set show through
     * getKindCodes.
     */
    public void setKindCodes(Set<DomainType.KindCode> kindCodes) {
        this.kindCodes = kindCodes;
    }

    public StaffSettingDto getSetting() {
        return setting;
    }

    public void setSetting(StaffSettingDto setting) {
        this.setting = setting;
    }

    public VbankDto getVbank() {
        return vbank;
    }

    public void setVbank(VbankDto vbank) {
        this.vbank = vbank;
    }

    public long getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(long minAmount) {
        this.minAmount = minAmount;
    }

    public long getGroupNo() {
        return groupNo;
    }

    public long getOrderGroupNo() {
        return orderGroupNo;
    }
}
