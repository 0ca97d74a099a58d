/*
 * Bindable holder for one deposit total already formatted as text; ShopSummaryView nests one per
 * shop row, and the setter does not notify bound layouts.
 */
package kr.co.galvazo.app.common.databinding.view;

import android.databinding.BaseObservable;

/**
 * Deposit balance as shown on screen.
 */
public class DepositView extends BaseObservable {
    private String totalPrice;

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
