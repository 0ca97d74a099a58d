/*
 * Bindable holder for one payment's display values, all pre-formatted strings that a layout binds
 * directly; setters do not notify, so fill the view before binding.
 */
package kr.co.galvazo.app.common.databinding.view;

import android.databinding.BaseObservable;

/**
 * One payment as shown on screen: method, asked and paid amounts, paid time.
 */
public class PaymentView extends BaseObservable {
    private String payCode;
    private String price;
    /**
     * Amount actually paid, kept apart from price so a screen can show both.
     */
    private String successPrice;
    /**
     * Paid time as display text; nothing here parses it.
     */
    private String successDt;

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSuccessPrice() {
        return successPrice;
    }

    public void setSuccessPrice(String successPrice) {
        this.successPrice = successPrice;
    }

    public String getSuccessDt() {
        return successDt;
    }

    public void setSuccessDt(String successDt) {
        this.successDt = successDt;
    }
}
