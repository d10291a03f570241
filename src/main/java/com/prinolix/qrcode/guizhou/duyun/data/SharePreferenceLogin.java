/*
 * Wraps the private "login" SharedPreferences file with typed getters and setters for the login
 * flag, phone, uid and token. Each setter writes with apply, so a later read in the same process
 * sees the new value at once while the disk write happens in the background. Getters fall back to
 * false or an empty string when a key was never written, never to null.
 */
package com.prinolix.qrcode.guizhou.duyun.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录信息：状态、手机号、uid、token
 */
public class SharePreferenceLogin {
    private static final String NAME = "login";
    private final SharedPreferences sp;

    public SharePreferenceLogin(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public boolean getLoginStatus() {
        return sp.getBoolean("status", false);
    }

    public void setLoginStatus(boolean status) {
        sp.edit().putBoolean("status", status).apply();
    }

    public String getLoginPhone() {
        return sp.getString("phone", "");
    }

    public void setLoginPhone(String phone) {
        sp.edit().putString("phone", phone).apply();
    }

    // Never null: the Kotlin Head takes it as a non-null String.
    public String getUid() {
        return sp.getString("uid", "");
    }

    public void setUid(String uid) {
        sp.edit().putString("uid", uid).apply();
    }

    public String getToken() {
        return sp.getString("token", "");
    }

    public void setToken(String token) {
        sp.edit().putString("token", token).apply();
    }
}
