/*
 * Keeps the city QR parameter JSON as one string in the private "param" preferences file. The
 * request actions read it through the host activity and parse it with JsonComomUtils.parseAllInfo.
 */
package com.prinolix.qrcode.guizhou.duyun.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 城市二维码参数（服务器返回的 JSON 原文）
 */
public class SharePreferenceParam {
    private static final String NAME = "param";
    private final SharedPreferences sp;

    public SharePreferenceParam(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** null when no parameters were loaded yet. */
    public String getParamInfos() {
        return sp.getString("paramInfos", null);
    }

    public void setParamInfos(String paramInfos) {
        // apply updates memory at once, so a getParamInfos right after this returns the new text.
        sp.edit().putString("paramInfos", paramInfos).apply();
    }
}
