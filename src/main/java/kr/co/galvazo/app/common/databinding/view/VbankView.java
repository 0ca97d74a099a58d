/*
 * Bindable pair of a bank name and account number, filled by VbankViewConverter for display.
 */
package kr.co.galvazo.app.common.databinding.view;

import android.databinding.BaseObservable;

/**
 * Virtual bank account as shown on screen.
 */
public class VbankView extends BaseObservable {
    /**
     * The converter stores an empty string here, not null, when CodeUtils returns no name.
     */
    private String vbankName;
    private String vbankAccountNo;

    public String getVbankName() {
        return vbankName;
    }

    public void setVbankName(String vbankName) {
        this.vbankName = vbankName;
    }

    public String getVbankAccountNo() {
        return vbankAccountNo;
    }

    public void setVbankAccountNo(String vbankAccountNo) {
        this.vbankAccountNo = vbankAccountNo;
    }
}
