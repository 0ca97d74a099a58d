/*
 * Pairs a deposit log kind with a double amount, set and read through plain getters and setters.
 */
package kr.co.galvazo.app.common.model.dto;

import java.io.Serializable;

import kr.co.galvazo.app.common.domain.DomainType;

/**
 * 예치금 종류별 합계
 */
public class TotalDepositDto implements Serializable {

    /**
     * kindCode stays null until set, and defaultFee reads 0.0.
     */
    private DomainType.DepositLogKind kindCode;
    private double defaultFee;

    public DomainType.DepositLogKind getKindCode() {
        return kindCode;
    }

    public void setKindCode(DomainType.DepositLogKind kindCode) {
        this.kindCode = kindCode;
    }

    public double getDefaultFee() {
        return defaultFee;
    }

    public void setDefaultFee(double defaultFee) {
        this.defaultFee = defaultFee;
    }
}
