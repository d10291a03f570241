/*
 * Pairs a phone number with a payment-channel string. Because the field is named payWayStr, its
 * accessors are getPayWayStr and setPayWayStr, not getPayWay as in the other request beans.
 */
package com.valteren.whpe.qrcode.bean.request;

public class ChangePaytypeOrderBody {

//    phoneNum	手机号
//    payWayStr	支付方式    01支付宝，11 微信
//    更改挂失卡为空交易的payWay

    private String payWayStr;
    private String phoneNum;

    public String getPayWayStr() {
        return payWayStr;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPayWayStr(String payWayStr) {
        this.payWayStr = payWayStr;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
