/*
 * Carries one payment's long number, payment code, price, success price and success time as a
 * serializable bean with no logic. Each setter stores its argument as given and each getter
 * returns it, so nothing checks that successPrice or successDt is filled.
 */
package kr.co.galvazo.app.common.model.dto;

import java.io.Serializable;
import java.util.Date;

import kr.co.galvazo.app.common.domain.DomainType;

/**
 * 결제
 */
public class PaymentDto implements Serializable {

    private long no;
    private DomainType.PaymentCode payCode;
    private double price;
    private double successPrice;
    /**
     * Null until set; the getter and setter pass the same Date object through, so changing it
     * outside also changes this field.
     */
    private Date successDt;

    public long getNo() {
        return no;
    }

    public void setNo(long no) {
        this.no = no;
    }

    public DomainType.PaymentCode getPayCode() {
        return payCode;
    }

    public void setPayCode(DomainType.PaymentCode payCode) {
        this.payCode = payCode;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getSuccessPrice() {
        return successPrice;
    }

    public void setSuccessPrice(double successPrice) {
        this.successPrice = successPrice;
    }

    public Date getSuccessDt() {
        return successDt;
    }

    public void setSuccessDt(Date successDt) {
        this.successDt = successDt;
    }
}
