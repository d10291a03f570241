/*
 * Holds a route identifier, a run date and an int interface version that defaults to 0. runDate is
 * plain text in the example's yyyy-MM-dd form and is never parsed here, so a malformed date is
 * stored as given.
 */
package com.valteren.whpe.qrcode.bean.request;

public class QueryRouteRunListBody {
//    线路ID    routeId
//    请求日期    runDate

    /**
     * routeId" : "R1ABC",
     * runDate":"2017-09-18",
     */

    private int interfaceVersion;    //接口版本号

    private String routeId;
    private String runDate;

    public int getInterfaceVersion() {
        return interfaceVersion;
    }

    public String getRouteId() {
        return routeId;
    }

    public String getRunDate() {
        return runDate;
    }

    public void setInterfaceVersion(int interfaceVersion) {
        this.interfaceVersion = interfaceVersion;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setRunDate(String runDate) {
        this.runDate = runDate;
    }
}
