/*
 * Opens the app's screens by starting activities from a given Context: card check, with the card
 * type as an extra, the usage notice, login, and one web activity. That web activity receives a
 * title and URL for either the privacy policy or the user agreement.
 */
package com.prinolix.qrcode.guizhou.duyun.utils;

import android.content.Context;
import android.content.Intent;

import com.prinolix.qrcode.guizhou.duyun.activity.ActivityLogin;
import com.prinolix.qrcode.guizhou.duyun.activity.ActivityTitleWeb;
import com.prinolix.qrcode.guizhou.duyun.activity.cardcheck.ActivityCardCheck;
import com.prinolix.qrcode.guizhou.duyun.activity.cardcheck.ActivityCareful;

public class IntentUtils {
    private IntentUtils() {
        throw new UnsupportedOperationException(StaticParams.cantInit);
    }

    /**
     * 跳转卡片验证页面
     *
     * @param context  上下文
     * @param type     卡片类型
     */
    public static void toActivityCardCheck(Context context, String type) {
        // The card type goes under the StaticParams.cardType key; the context should be an
        // Activity, since no new-task flag is set.
        context.startActivity(new Intent(context, ActivityCardCheck.class).putExtra(StaticParams.cardType, type));
    }

    /**
     * 跳转使用须知页面
     *
     * @param context 当前上下文
     */
    public static void toActivityCareful(Context context) {
        context.startActivity(new Intent(context, ActivityCareful.class));
    }


    public static void toActivityLogin(Context context) {
        context.startActivity(new Intent(context, ActivityLogin.class));
    }


    public static void toPrivacyTerms(Context context) {
        // 用户隐私协议链接
        String webUrlTerms = "http://terms-server.example:8080/AppServerManage/toSecretPage.do?appId=YOUR_APP_ID";
        // The "webtitle" and "weburl" extra keys must match what ActivityTitleWeb reads.
        context.startActivity(new Intent(context, ActivityTitleWeb.class)
                .putExtra("webtitle", "用户隐私政策")
                .putExtra("weburl", webUrlTerms));
    }


    /**
     * Same extras as toPrivacyTerms, differing only in the title and the page in the URL.
     */
    public static void toUserTerms(Context context) {
        // 用户协议链接
        String webUrlTerms = "http://terms-server.example:8080/AppServerManage/toRegisterPage.do?appId=YOUR_APP_ID";
        context.startActivity(new Intent(context, ActivityTitleWeb.class)
                .putExtra("webtitle", "用户协议")
                .putExtra("weburl", webUrlTerms));
    }
}
