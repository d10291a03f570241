/*
 * Serializable holder of four String values (card number, card type, plate order id and review
 * amount) with plain getters and setters that do no checking. Each field stays null until its
 * setter is called.
 */
package com.prinolix.qrcode.guizhou.duyun.net.getbean;

import java.io.Serializable;

public class CardCarefulBean implements Serializable{

    private String cardNo;
    private String cardType;
    private String plateOrderId;
    /**
     * The amount is kept as a String, so callers must do any numeric parsing themselves.
     */
    private String reviewAmount;

    public String getCardNo() {
        return cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public String getPlateOrderId() {
        return plateOrderId;
    }

    public String getReviewAmount() {
        return reviewAmount;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setPlateOrderId(String plateOrderId) {
        this.plateOrderId = plateOrderId;
    }

    public void setReviewAmount(String reviewAmount) {
        this.reviewAmount = reviewAmount;
    }
}
