package com.prinolix.qrcode.guizhou.duyun.net.getbean;

/**
 * 拉取二维码（pullQrCode / pullQrCodeV2 的 data）。qrData is Base64.
 */
public class InitQrcodeBean {
    /**
     * Still Base64 text, so decode before use. Null when absent.
     */
    private String qrData;

    public String getQrData() {
        return qrData;
    }
}
