/*
 * Static helpers for the app's screens. They build text with tappable, colored, non-underlined
 * ranges through the nested Clickable span, and load the QR code parameter config from shared
 * preferences into a static field. They launch a WeChat mini program, but only after finding
 * WeChat among the installed packages. They also mask ID numbers and names for display, and set a
 * view's pixel height.
 */
package com.prinolix.qrcode.guizhou.duyun.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.prinolix.qrcode.guizhou.duyun.GYDZApplication;
import com.prinolix.qrcode.guizhou.duyun.bigtools.ToastUtils;
import com.prinolix.qrcode.guizhou.duyun.data.SharePreferenceParam;
import com.prinolix.qrcode.guizhou.duyun.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.LoadQrcodeParamBean;

import org.apache.commons.lang3.StringUtils;

import java.util.List;

public class CommonUtils {

    /**
     * Reassigned on every call to getQrcodeParamBean, first to an empty bean and then to the
     * parsed result, so callers should use the returned value rather than an older read of this
     * field.
     */
    public static LoadQrcodeParamBean loadQrcodeParamBean;

    private CommonUtils() {
        // Always throws, so the class can only be used through its static members.
        throw new UnsupportedOperationException(StaticParams.cantInit);
    }

    /**
     * 设置文字部分可点击
     *
     * @param str   文字
     * @param color 颜色值
     * @param start 可点击文字开始
     * @param end   可点击文字结束
     */
    public static SpannableString getClickableSpan(String str, int color, int start, int end, View.OnClickListener listener) {
        SpannableString spannableString = new SpannableString(str);
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text later inserted at either edge is not clickable;
        // start and end must lie within 0..str.length() with start <= end, e.g. "同意《用户协议》" with 2
        // and 8 covers "《用户协议》".
        spannableString.setSpan(new Clickable(listener, color), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 设置文字部分可点击
     *
     * @param str    文字
     * @param color  颜色值
     * @param start1 可点击文字开始
     * @param end1   可点击文字结束
     * @param start2 可点击文字开始
     * @param end2   可点击文字结束
     */
    public static SpannableString getTwoClickableSpan(String str, int color, int start1, int end1, int start2, int end2, View.OnClickListener listener1, View.OnClickListener listener2) {
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new Clickable(listener1, color), start1, end1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each range gets its own Clickable, so the two listeners fire independently while sharing
        // one color.
        spannableString.setSpan(new Clickable(listener2, color), start2, end2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Passes taps to the wrapped listener and draws its range in a fixed color without an
     * underline.
     */
    public static class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;
        private int color;

        public Clickable(View.OnClickListener mListener, int color) {
            this.mListener = mListener;
            this.color = color;
        }

        @Override
        public void onClick(View view) {
            mListener.onClick(view);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The super call applies the default link color and underline first, so the two
            // overrides below must come after it.
            super.updateDrawState(ds);

            ds.setColor(color);
            ds.setUnderlineText(false);

        }

    }


    /**
     * 获取二维码参数配置
     *
     * @return LoadQrcodeParamBean 配置信息
     */

    public static LoadQrcodeParamBean getQrcodeParamBean() {
        // A fresh bean is built on every call, so when no parameters are stored the result is an
        // all-default bean.
        loadQrcodeParamBean = new LoadQrcodeParamBean();
        SharePreferenceParam sharePreferenceParam = new SharePreferenceParam(GYDZApplication.getInstance());
        // Stored parameter info is read here and again for parsing; a null value skips parsing.
        if (sharePreferenceParam.getParamInfos() != null) {
            //如果参数信息不为空，解析参数信息
            loadQrcodeParamBean = (LoadQrcodeParamBean) JsonComomUtils.parseAllInfo(sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);
        }

        return loadQrcodeParamBean;
    }

    /**
     * The city parameter version for a request head: empty before the parameters are first
     * loaded (no city config yet).
     */
    public static String getParamVersion(LoadQrcodeParamBean paramBean) {
        // The paramBean must not be null; only a missing city config yields "".
        return paramBean.getCityQrParamConfig() == null ? "" : paramBean.getCityQrParamConfig().getParamVersion();
    }

    /**
     * 用于跳转微信小程序的函数
     *
     * @param context  上下文内容
     * @param wxAppID  微信AppID
     * @param userName 小程序用户名
     * @param path     小程序路径
     */
    public static void goWechatSmallProgram(Context context, String wxAppID, String userName, String path) {
        PackageManager manager = context.getPackageManager();
        // Scans every installed package for WeChat's package name; flag 0 asks for no extra
        // package details.
        List<PackageInfo> pkgList = manager.getInstalledPackages(0);
        boolean weChatInstalled = false;
        for (int i = 0; i < pkgList.size(); i++) {
            PackageInfo packageInfo = pkgList.get(i);
            if (packageInfo.packageName.equals("com.tencent.mm")) {
                weChatInstalled = true; //找到了微信包名，说明安装了微信。
                break;
            }
        }
        if (weChatInstalled) {
            toWeChatProgram(context, wxAppID, userName, path);
        } else {
            ToastUtils.showToast(context, "请安装微信后进入小程序");
        }
    }


    /**
     * Skips the install check, so callers going straight here must know WeChat is present; it
     * always opens the release build of the mini program.
     */
    public static void toWeChatProgram(Context context, String wxAppID, String userName, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, wxAppID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 填小程序原始id
        req.path = path;                  // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 打开正式版
        api.sendReq(req);
    }


    /**
     * 判断List是否为空
     */
    public static boolean isEmptyList(List<?> list) {
        // A null list and a list of size 0 both count as empty.
        return ((list == null) || (list.size() == 0));
    }


    /**
     * 身份证脱敏
     *
     * @param idNo 身份证号码
     * @return 脱敏后
     */
    public static String regesIdNo(String idNo) {
        if (StringUtils.isEmpty(idNo))
            return "";

        // Keeps the first 6 digits and the last 4 word characters and replaces the length−10
        // digits between them with exactly eight asterisks. An 18-character number stays 18 long,
        // while a 15-character one grows to 18; input that doesn't match comes back unchanged.
        return idNo.replaceAll("(\\d{6})\\d{" + (idNo.length() - 10) + "}(\\w{4})", "$1********$2");
    }

    /**
     * 姓名脱敏
     *
     * @param name 姓名
     * @return 脱敏后
     */
    public static String regesName(String name) {
        if (StringUtils.isEmpty(name))
            return "";

        StringBuilder maskedName = new StringBuilder();
        // Keeps the first character, adds length−2 asterisks, then the last character, or a single
        // asterisk when the name has at most 2 characters: "张三丰" → "张*丰", "张三" → "张*", "A" → "A*".
        maskedName.append(name.subSequence(0, 1));
        for (int i = 0; i < name.length() - 2; i++) {
            maskedName.append("*");
        }
        if (name.length() > 2) {
            maskedName.append(name.substring(name.length() - 1));
        } else {
            maskedName.append("*");
        }
        return maskedName.toString();
    }


    /**
     * Sets an absolute height in pixels; a view with no layout params gets new ones with
     * MATCH_PARENT width, and setLayoutParams makes the new height take effect.
     */
    public static void setHeightPx(View view, int height) {
        LogUtils.e("H: " + height);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            layoutParams.height = height;
        }
        view.setLayoutParams(layoutParams);
    }
}
