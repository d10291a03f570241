/*
 * Holds a refund request whose amount, reason and phone come from the constructor, with refund
 * type and card number optional. Two constructors cover the three-field and five-field cases, and
 * there is no no-argument constructor, so every instance is built through one of them. Every field
 * also has a setter, so any value can be replaced after construction.
 */
package com.valteren.whpe.qrcode.bean.request;

public class ApplyRefundBody {
    /**
     * The amount is kept as a string, so no numeric parsing or range check happens here.
     */
    private String refundAmount;
    private String refundReason;
    private String phoneNum;

    private String refundType;
    private String cardNo;

    /**
     * In this short form, refundType and cardNo stay null until their setters run.
     */
    public ApplyRefundBody(String refundAmount, String refundReason, String phoneNum) {
        this.refundAmount = refundAmount;
        this.refundReason = refundReason;
        this.phoneNum = phoneNum;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public String getRefundType() {
        return refundType;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    public ApplyRefundBody(String refundAmount, String refundReason, String phoneNum, String refundType, String cardNo) {
        this.refundAmount = refundAmount;
        this.refundReason = refundReason;
        this.phoneNum = phoneNum;
        this.refundType = refundType;
        this.cardNo = cardNo;
    }
}
