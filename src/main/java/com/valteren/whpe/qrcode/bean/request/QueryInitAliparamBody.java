/*
 * Holds a single card type code string, which is null until setCardTypeCode is called.
 */
package com.valteren.whpe.qrcode.bean.request;

public class QueryInitAliparamBody {
    private String cardTypeCode;

    public String getCardTypeCode() {
        return cardTypeCode;
    }

    public void setCardTypeCode(String cardTypeCode) {
        this.cardTypeCode = cardTypeCode;
    }
}
