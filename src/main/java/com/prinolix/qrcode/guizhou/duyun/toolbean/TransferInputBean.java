/*
 * Mutable holder for one place choice: a key text, its city and district, a Baidu map LatLng and a
 * distance, each set and read through plain accessors with no checks.
 */
package com.prinolix.qrcode.guizhou.duyun.toolbean;

import com.baidu.mapapi.model.LatLng;

/**
 * 地点选择的一行：名称、城市、区县、坐标和距离（米，-1 为未知）
 */
public class TransferInputBean {
    private String key;
    private String city;
    private String district;
    private LatLng latLng;
    /**
     * A primitive double, so it reads 0.0 until set, not the -1 used for an unknown distance.
     */
    private double distance;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
