/*
 * Serializable pair of an amount bound and the fee that goes with it, both doubles reading 0.0
 * until set.
 */
package kr.co.galvazo.app.common.model.dto;

import java.io.Serializable;

/**
 * 매장 금액 구간별 요금
 */
public class AmountDto implements Serializable {

    private double toAmount;
    private double fee;

    public double getToAmount() {
        return toAmount;
    }

    public void setToAmount(double toAmount) {
        this.toAmount = toAmount;
    }

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }
}
