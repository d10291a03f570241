/*
 * Holds a route identifier and an int interface version; the version reads 0 and the route null
 * until their setters are called.
 */
package com.valteren.whpe.qrcode.bean.request;

public class QueryRouteDetailBody {
    /**
     * 查询线路详情
     * 线路id    routeId
     */
    private int interfaceVersion;    //接口版本号
    private String routeId;

    public int getInterfaceVersion() {
        return interfaceVersion;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setInterfaceVersion(int interfaceVersion) {
        this.interfaceVersion = interfaceVersion;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }
}
