/*
 * Bindable row for a shop list: one shop's identity, phone numbers, address and coordinates, plus
 * a nested DepositView for its balance. Setters only store values and call no
 * notifyPropertyChanged, so a bound layout shows changes only after it is rebound.
 */
package kr.co.galvazo.app.common.databinding.view;

import android.databinding.BaseObservable;

/**
 * Shop list row as shown on screen, with the shop's deposit.
 */
public class ShopSummaryView extends BaseObservable {
    private int no;
    private String id;
    private String name;
    private String telNo;
    private String cellNo;
    /**
     * A CharSequence, so styled text can be stored as well as a plain String.
     */
    private CharSequence address;
    /**
     * Both coordinates are primitives and read 0.0 until set.
     */
    private double lat;
    private double lng;
    /**
     * Null until set; it is a separate object, so changing its fields later does not notify this
     * row's bindings.
     */
    private DepositView depositView;

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelNo() {
        return telNo;
    }

    public void setTelNo(String telNo) {
        this.telNo = telNo;
    }

    public String getCellNo() {
        return cellNo;
    }

    public void setCellNo(String cellNo) {
        this.cellNo = cellNo;
    }

    public CharSequence getAddress() {
        return address;
    }

    public void setAddress(CharSequence address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public DepositView getDepositView() {
        return depositView;
    }

    public void setDepositView(DepositView depositView) {
        this.depositView = depositView;
    }
}
