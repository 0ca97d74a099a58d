/*
 * Company detail adding a bank account, van settings, a minimum amount and an optional virtual
 * account to the fields inherited from CompanySummaryDto.
 */
package kr.co.galvazo.app.common.model.dto;

/**
 * 회사 상세
 */
public class CompanyDetailDto extends CompanySummaryDto {

    /**
     * Bank code as text; BankType.BANK_CODES lists the StaffDomainType bank code values.
     */
    private String bankCode;
    private String bankAccountNo;
    private String bankAccountOwner;
    private String vanCode;
    private String vanStoreCode;
    /**
     * A whole number as long, unlike the double amounts in the other DTOs.
     */
    private long minAmount;
    /**
     * May be null; VbankViewConverter.getVbankView returns null for it, so it can be handed over
     * without a check.
     */
    private VbankDto vbank;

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

    public long getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(long minAmount) {
        this.minAmount = minAmount;
    }

    public VbankDto getVbank() {
        return vbank;
    }

    public void setVbank(VbankDto vbank) {
        this.vbank = vbank;
    }
}
