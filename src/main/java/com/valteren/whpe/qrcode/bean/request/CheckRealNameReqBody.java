/*
 * Holds a card number and a verification-type code. Because type is a String, codes like -1 and 0
 * are passed as text and any other string is accepted.
 */
package com.valteren.whpe.qrcode.bean.request;

public class CheckRealNameReqBody {
    /**
     * cardNo	卡号
     * type	认证类型    -1/预认证；0/实名认证
     */

    private String cardNo;
    private String type;

    public String getCardNo() {
        return cardNo;
    }

    public String getType() {
        return type;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setType(String type) {
        this.type = type;
    }
}
