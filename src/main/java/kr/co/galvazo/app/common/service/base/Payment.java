/*
 * Carries one card payment as a Serializable bean: the order number, the transaction and proval
 * values, the price and the cancel time. Every accessor reads or writes its field exactly as
 * given, with no checks or conversion.
 */
package kr.co.galvazo.app.common.service.base;

import java.io.Serializable;

/**
 * 카드 결제 요청
 */
public class Payment implements Serializable {

    /**
     * A primitive long, so an unset order number reads as 0 rather than null.
     */
    private long orderNo;
    private String tranNo;
    private String provalNo;
    /**
     * Dates are kept as plain strings; no format is checked here.
     */
    private String provalDt;
    private String provalCompany;
    /**
     * Held as a double, so an unset price reads as 0.0.
     */
    private double provalPrice;
    private String cancelDt;

    public long getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(long orderNo) {
        this.orderNo = orderNo;
    }

    public String getTranNo() {
        return tranNo;
    }

    public void setTranNo(String tranNo) {
        this.tranNo = tranNo;
    }

    public String getProvalNo() {
        return provalNo;
    }

    public void setProvalNo(String provalNo) {
        this.provalNo = provalNo;
    }

    public String getProvalDt() {
        return provalDt;
    }

    public void setProvalDt(String provalDt) {
        this.provalDt = provalDt;
    }

    public String getProvalCompany() {
        return provalCompany;
    }

    public void setProvalCompany(String provalCompany) {
        this.provalCompany = provalCompany;
    }

    public double getProvalPrice() {
        return provalPrice;
    }

    public void setProvalPrice(double provalPrice) {
        this.provalPrice = provalPrice;
    }

    public String getCancelDt() {
        return cancelDt;
    }

    public void setCancelDt(String cancelDt) {
        this.cancelDt = cancelDt;
    }
}
