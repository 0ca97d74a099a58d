/*
 * Serializable holder with the same address text fields and lat/lng and x/y pairs as AddressDto;
 * as unrelated types, neither can stand in for the other.
 */
package kr.co.galvazo.app.common.model.dto;

import java.io.Serializable;

/**
 * 주소 좌표 검색 결과
 */
public class AddressLocationDto implements Serializable {

    /**
     * Each text field is null until set; nothing here checks that any of them is filled.
     */
    private String address;
    private String addressBunji;
    private String addressDetail;
    private String addressStreet;
    private String addressBuilding;
    /**
     * Coordinates are primitive doubles, so a missing coordinate reads as 0.0 and cannot be told
     * apart from a real zero.
     */
    private double lat;
    private double lng;
    /**
     * x and y are kept beside lat and lng without any conversion between the two pairs.
     */
    private double x;
    private double y;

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

    public String getAddressStreet() {
        return addressStreet;
    }

    public void setAddressStreet(String addressStreet) {
        this.addressStreet = addressStreet;
    }

    public String getAddressBuilding() {
        return addressBuilding;
    }

    public void setAddressBuilding(String addressBuilding) {
        this.addressBuilding = addressBuilding;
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

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }
}
