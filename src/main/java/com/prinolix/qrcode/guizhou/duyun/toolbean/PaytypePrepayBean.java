/*
 * Plain holder for one prepay payment option: a display name, a code and a level, all kept as
 * unvalidated strings that stay null until set.
 */
package com.prinolix.qrcode.guizhou.duyun.toolbean;

public class PaytypePrepayBean {

    private String payWayName;
    private String payWayCode;
    private String payLevel;

    public String getPayLevel() {
        return payLevel;
    }

    public String getPayWayCode() {
        return payWayCode;
    }

    public String getPayWayName() {
        return payWayName;
    }

    public void setPayLevel(String payLevel) {
        this.payLevel = payLevel;
    }

    public void setPayWayCode(String payWayCode) {
        this.payWayCode = payWayCode;
    }

    public void setPayWayName(String payWayName) {
        this.payWayName = payWayName;
    }
}
