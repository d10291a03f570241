/*
 * Holds one record as four strings exposed by getters only; no setter or constructor here fills
 * them, so an unset field reads as null.
 */
package com.prinolix.qrcode.guizhou.duyun.toolbean;

/**
 * One row of the recharge/consume record list (ConsumrecordsLvAdapter).
 */
public class ConsumrecordsBean {

    private String cardName;
    private String money;
    private String date;
    private String paytype;

    public String getCardName() {
        return cardName;
    }

    public String getMoney() {
        return money;
    }

    public String getDate() {
        return date;
    }

    public String getPaytype() {
        return paytype;
    }
}
