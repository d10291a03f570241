/*
 * Holds four string fields naming the user, the QR card and the payment channel, each with a plain
 * getter and setter and no checks across fields.
 */
package com.valteren.whpe.qrcode.bean.request;

public class BindLaterPaytypeBody {

    /**
     * phoneNum	手机号       phoneNum
     * platformUserId	手机号码    对应QRcard中的platformUserId
     * qrCardNo	二维码卡号    对应QRcard中的qrcardCode
     * payWay	支付方式    01支付宝，11 微信
     *
     */

    private String payWay;
    private String phoneNum;
    private String platformUserId;

    private String qrCardNo;

    public String getPayWay() {
        return payWay;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getPlatformUserId() {
        return platformUserId;
    }

    public String getQrCardNo() {
        return qrCardNo;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setPlatformUserId(String platformUserId) {
        this.platformUserId = platformUserId;
    }

    public void setQrCardNo(String qrCardNo) {
        this.qrCardNo = qrCardNo;
    }
}
