package com.prinolix.qrcode.guizhou.duyun.toolbean;

/**
 * One later-pay (后付费) pay way; same shape as PaytypePrepayBean.
 */
public class PaytypeLaterPayBean {

    /**
     * The name has a setter but no getter here, so only the code can be read back.
     */
    private String payWayName;
    private String payWayCode;

    public String getPayWayCode() {
        return payWayCode;
    }

    public void setPayWayCode(String payWayCode) {
        this.payWayCode = payWayCode;
    }

    public void setPayWayName(String payWayName) {
        this.payWayName = payWayName;
    }
}
