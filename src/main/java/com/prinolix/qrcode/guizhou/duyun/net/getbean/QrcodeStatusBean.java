/*
 * Holds the QR card state read from a reply: balance, card number, status, trade type and expiry
 * tips.
 */
package com.prinolix.qrcode.guizhou.duyun.net.getbean;

/**
 * 二维码卡片状态（cardInfoCheck / cardInfoCheckV2 的 data）。balance: cents, or rides for the worker card.
 */
public class QrcodeStatusBean {
    /**
     * This is a primitive int, so it reads 0 when it is never set.
     */
    private int balance;
    private String qrCardNo;
    /**
     * These start as empty strings, while qrCardNo and expiredTips start null.
     */
    private String qrCardStatus = "";
    private String tradeType = "";
    private String expiredTips;

    public int getBalance() {
        return balance;
    }

    public String getQrCardNo() {
        return qrCardNo;
    }

    public String getQrCardStatus() {
        return qrCardStatus;
    }

    public String getTradeType() {
        return tradeType;
    }

    public String getExpiredTips() {
        return expiredTips;
    }
}
