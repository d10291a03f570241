// Stand-in for Baidu's LatLng: holds the point it is given (degrees, WGS84 throughout here).
package com.baidu.mapapi.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
