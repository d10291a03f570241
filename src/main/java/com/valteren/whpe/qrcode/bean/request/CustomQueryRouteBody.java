/*
 * Holds a start station, an end station and an interface version; the stations are free text, and
 * nothing checks that they are set or that they differ.
 */
package com.valteren.whpe.qrcode.bean.request;

public class CustomQueryRouteBody {
    /**
     * 起始点位置    startStation
     * 为始终点位置    endStation
     */
    private int interfaceVersion;    //接口版本号
    private String startStation;
    private String endStation;

    public String getEndStation() {
        return endStation;
    }

    public int getInterfaceVersion() {
        return interfaceVersion;
    }

    public String getStartStation() {
        return startStation;
    }

    public void setEndStation(String endStation) {
        this.endStation = endStation;
    }

    public void setInterfaceVersion(int interfaceVersion) {
        this.interfaceVersion = interfaceVersion;
    }

    public void setStartStation(String startStation) {
        this.startStation = startStation;
    }


}
