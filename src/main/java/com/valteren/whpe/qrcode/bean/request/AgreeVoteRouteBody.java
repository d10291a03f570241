/*
 * Carries a phone number and a route identifier, plus an interface version, as a plain bean; each
 * setter overwrites its field without validation.
 */
package com.valteren.whpe.qrcode.bean.request;

public class AgreeVoteRouteBody {
//    电话号码    phoneNum
//    线路ID    routeId

    /**
     * "routeId":"R1ABC"
     */

    private int interfaceVersion;    //接口版本号

    private String phoneNum;
    private String routeId;

    public int getInterfaceVersion() {
        return interfaceVersion;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setInterfaceVersion(int interfaceVersion) {
        this.interfaceVersion = interfaceVersion;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }
}
