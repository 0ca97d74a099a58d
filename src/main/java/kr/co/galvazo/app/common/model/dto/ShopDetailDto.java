/*
 * Extends the shop summary with status, business, address, bank and code fields, plus three nested
 * objects: a group summary, a shop setting and a VbankDto. Like its parent it has no logic, and
 * each setter stores the reference it gets, so the nested objects are shared with the caller
 * rather than copied.
 */
package kr.co.galvazo.app.common.model.dto;

import kr.co.galvazo.app.common.domain.DomainType;

/**
 * 매장 상세
 */
public class ShopDetailDto extends ShopSummaryDto {

    private DomainType.ShopStatus statusCode;
    private String bossName;
    private String registrationNo;
    private String addressStreet;
    private String addressBuilding;
    /**
     * Defaults to false until set; it is a separate field from the inherited telNo, and nothing
     * here ties the two together.
     */
    private boolean telNoConfirm;
    private String bankCode;
    private String bankAccountNo;
    private String vanStoreCode;
    /**
     * ShopGroupSummaryDto numbers groups with a long, while shops here use an int no, so the two
     * numbers are different types.
     */
    private ShopGroupSummaryDto group;
    /**
     * The setting has its own orderBlockYn and messageBlockYn, apart from the same-named flags
     * inherited from ShopSummaryDto. Setting one never updates the other, so callers must choose
     * which one to read.
     */
    private ShopSettingDto setting;
    private VbankDto vbank;

    public DomainType.ShopStatus getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(DomainType.ShopStatus statusCode) {
        this.statusCode = statusCode;
    }

    public String getBossName() {
        return bossName;
    }

    public void setBossName(String bossName) {
        this.bossName = bossName;
    }

    public String getRegistrationNo() {
        return registrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        this.registrationNo = registrationNo;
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

    public boolean isTelNoConfirm() {
        return telNoConfirm;
    }

    public void setTelNoConfirm(boolean telNoConfirm) {
        this.telNoConfirm = telNoConfirm;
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

    public String getVanStoreCode() {
        return vanStoreCode;
    }

    public void setVanStoreCode(String vanStoreCode) {
        this.vanStoreCode = vanStoreCode;
    }

    public ShopGroupSummaryDto getGroup() {
        return group;
    }

    public void setGroup(ShopGroupSummaryDto group) {
        this.group = group;
    }

    public ShopSettingDto getSetting() {
        return setting;
    }

    public void setSetting(ShopSettingDto setting) {
        this.setting = setting;
    }

    public VbankDto getVbank() {
        return vbank;
    }

    public void setVbank(VbankDto vbank) {
        this.vbank = vbank;
    }
}
