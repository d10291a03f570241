/*
 * Wraps a single QR card code string with a getter and setter; it reads null until set.
 */
package com.valteren.whpe.qrcode.bean.request;

public class PretreatmentBody {

    //	"qrcardCode","二维码ID"

    private String qrcardCode;

    public String getQrcardCode() {
        return qrcardCode;
    }

    public void setQrcardCode(String qrcardCode) {
        this.qrcardCode = qrcardCode;
    }
}
