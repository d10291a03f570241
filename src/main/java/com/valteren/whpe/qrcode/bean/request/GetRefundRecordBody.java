/*
 * Holds a refund-record query keyed by phone number, optionally narrowed by QR card number and
 * refund type. The one-argument constructor leaves both filters null, and the three-argument one
 * sets all three fields. There is no no-argument constructor, so every instance receives a
 * phoneNum value at construction.
 */
package com.valteren.whpe.qrcode.bean.request;

public class GetRefundRecordBody {
    /**
     * phoneNum	手机号
     * qrCardNo	二维码卡号    qrcard   :   qrcardCode
     * refundType	退款类型    refundType :退款类型    01：人工创建退款；    02：线上创建退款；
     * -03：线上在大华系统下退款；-未知
     */

    private String phoneNum;
    private String qrCardNo;
    private String refundType;

    public GetRefundRecordBody(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getQrCardNo() {
        return qrCardNo;
    }

    public String getRefundType() {
        return refundType;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setQrCardNo(String qrCardNo) {
        this.qrCardNo = qrCardNo;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    /**
     * The setters can still change any of these values after construction.
     */
    public GetRefundRecordBody(String phoneNum, String qrCardNo, String refundType) {
        this.phoneNum = phoneNum;
        this.qrCardNo = qrCardNo;
        this.refundType = refundType;
    }
}
