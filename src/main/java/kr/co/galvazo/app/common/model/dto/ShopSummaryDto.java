/*
 * Holds the fields shared by shop views: an int number, id, name, phone and address strings, lat
 * and lng doubles, four flags and a nested deposit. ShopDetailDto and ShopSearchDto extend it, so
 * a field added here appears in both. No method does more than store or return a value.
 */
package kr.co.galvazo.app.common.model.dto;

import java.io.Serializable;

/**
 * 매장
 */
public class ShopSummaryDto implements Serializable {

    private int no;
    private String id;
    private String name;
    private String telNo;
    private String cellNo;
    /**
     * The address comes as three strings that this class never joins; ShopDetailDto adds street
     * and building strings on top of them.
     */
    private String address;
    private String addressBunji;
    private String addressDetail;
    /**
     * lat and lng default to 0.0, so an instance whose coordinates were never set reports 0.0, 0.0
     * rather than null; PointDto holds the same pair alone.
     */
    private double lat;
    private double lng;
    /**
     * All four flags default to false. orderBlockYn and messageBlockYn repeat names found in
     * ShopSettingDto, but the two copies are independent fields.
     */
    private boolean addressConfirm;
    private boolean connectedYn;
    private boolean orderBlockYn;
    private boolean messageBlockYn;
    /**
     * Null until set and kept by reference.
     */
    private DepositDto deposit;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressBunji() {
        return addressBunji;
    }

    public void setAddressBunji(String addressBunji) {
        this.addressBunji = addressBunji;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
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

    public boolean isAddressConfirm() {
        return addressConfirm;
    }

    public void setAddressConfirm(boolean addressConfirm) {
        this.addressConfirm = addressConfirm;
    }

    public boolean isConnectedYn() {
        return connectedYn;
    }

    public void setConnectedYn(boolean connectedYn) {
        this.connectedYn = connectedYn;
    }

    public boolean isOrderBlockYn() {
        return orderBlockYn;
    }

    public void setOrderBlockYn(boolean orderBlockYn) {
        this.orderBlockYn = orderBlockYn;
    }

    public boolean isMessageBlockYn() {
        return messageBlockYn;
    }

    public void setMessageBlockYn(boolean messageBlockYn) {
        this.messageBlockYn = messageBlockYn;
    }

    public DepositDto getDeposit() {
        return deposit;
    }

    public void setDeposit(DepositDto deposit) {
        this.deposit = deposit;
    }
}
