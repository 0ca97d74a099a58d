/*
 * Holds a virtual account's bank code, account number, owner name and a minimum amount as plain
 * fields with getters and setters.
 */
package kr.co.galvazo.app.common.model.dto;

import java.io.Serializable;

/**
 * 가상계좌
 */
public class VbankDto implements Serializable {

    private String vbankCode;
    private String vbankAccountNo;
    private String vbankAccountOwner;
    /**
     * minAmount is a long, unlike the double amounts in the totals classes, so it holds whole
     * units only. It reads 0 until set, and nothing here compares any amount against it.
     */
    private long minAmount;

    public String getVbankCode() {
        return vbankCode;
    }

    public void setVbankCode(String vbankCode) {
        this.vbankCode = vbankCode;
    }

    public String getVbankAccountNo() {
        return vbankAccountNo;
    }

    public void setVbankAccountNo(String vbankAccountNo) {
        this.vbankAccountNo = vbankAccountNo;
    }

    public String getVbankAccountOwner() {
        return vbankAccountOwner;
    }

    public void setVbankAccountOwner(String vbankAccountOwner) {
        this.vbankAccountOwner = vbankAccountOwner;
    }

    public long getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(long minAmount) {
        this.minAmount = minAmount;
    }
}
