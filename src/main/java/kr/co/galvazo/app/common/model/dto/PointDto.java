/*
 * Holds one latitude and longitude pair as plain doubles that start at 0.0; no setter checks their
 * range.
 */
package kr.co.galvazo.app.common.model.dto;

import java.io.Serializable;

/**
 * 좌표
 */
public class PointDto implements Serializable {

    private double lat;
    private double lng;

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
}
