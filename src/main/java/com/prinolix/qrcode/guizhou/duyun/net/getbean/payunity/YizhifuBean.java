package com.prinolix.qrcode.guizhou.duyun.net.getbean.payunity;

import com.google.gson.JsonObject;

/**
 * 亿之付下单结果：data.payParam, handed whole to the pay SDK.
 */
public class YizhifuBean {
    /**
     * Raw JsonObject, so every field reaches the SDK. Empty when absent.
     */
    private JsonObject payParam = new JsonObject();

    public JsonObject getPayParam() {
        return payParam;
    }
}
