/*
 * Holds one card type code string; it has the same shape as QueryInitAliparamBody, which also
 * carries only cardTypeCode.
 */
package com.valteren.whpe.qrcode.bean.request;

public class QueryFaceCardInfoVTwoBody {
    private String cardTypeCode;

    public String getCardTypeCode() {
        return cardTypeCode;
    }

    public void setCardTypeCode(String cardTypeCode) {
        this.cardTypeCode = cardTypeCode;
    }
}
