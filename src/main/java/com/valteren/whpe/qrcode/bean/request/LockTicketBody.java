/*
 * Holds a start and end station, a phone number, a ticketNum text value, a route-run identifier
 * and an int interface version. The example in the class comment omits routeRunId and
 * interfaceVersion, so a body filled only from those keys leaves routeRunId null and the version
 * 0.
 */
package com.valteren.whpe.qrcode.bean.request;

public class LockTicketBody {
    /**
     * like:  startStation:XXX,endStation:YYY,phoneNum:PPP,ticketNum:VVV
     */
    private int interfaceVersion; //int
    private String startStation; //string
    private String endStation; //string
    private String phoneNum; // string
    /**
     * ticketNum is a String, so a value like "2" is neither parsed nor checked here.
     */
    private String ticketNum; // string
    private String routeRunId; //string

    public String getEndStation() {
        return endStation;
    }

    public int getInterfaceVersion() {
        return interfaceVersion;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getRouteRunId() {
        return routeRunId;
    }

    public String getStartStation() {
        return startStation;
    }

    public String getTicketNum() {
        return ticketNum;
    }

    public void setEndStation(String endStation) {
        this.endStation = endStation;
    }

    public void setInterfaceVersion(int interfaceVersion) {
        this.interfaceVersion = interfaceVersion;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setRouteRunId(String routeRunId) {
        this.routeRunId = routeRunId;
    }

    public void setStartStation(String startStation) {
        this.startStation = startStation;
    }

    public void setTicketNum(String ticketNum) {
        this.ticketNum = ticketNum;
    }
}
