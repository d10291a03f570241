/*
 * Holds a consumption-record query by card number, payment purpose and a date range, all as
 * strings. Dates follow the yyyy-MM-dd form shown above, but nothing here parses them or checks
 * that startTime precedes endTime, so a reversed range passes through unchanged.
 */
package com.valteren.whpe.qrcode.bean.request;

public class QueryConsumeRecordRequestBody {
//    付费类型-payPurpose
//    startTime 开始时间：格式2017-03-01
//    endTime 结束时间，格式2017-03-31
//    cardNo 卡号

    private String cardNo;
    private String endTime;
    private String payPurpose;
    private String startTime;

    public String getCardNo() {
        return cardNo;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPayPurpose() {
        return payPurpose;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPayPurpose(String payPurpose) {
        this.payPurpose = payPurpose;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
