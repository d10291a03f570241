/*
 * Carries one linkUrl string read from a reply; it has no setter.
 */
package com.prinolix.qrcode.guizhou.duyun.net.getbean;

/**
 * 美团/点评第三方页面地址（mtHtmlBackUrl 的 data）
 */
public class GetMeituanHtmlBean {
    private String linkUrl;

    public String getLinkUrl() {
        return linkUrl;
    }
}
