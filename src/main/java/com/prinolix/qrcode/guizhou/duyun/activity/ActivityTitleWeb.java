/*
 * Shows one web page under a normal title bar. The title and address come from the launching
 * intent's extras. The WebView runs with JavaScript, DOM storage and geolocation on, and a plain
 * WebViewClient keeps followed links inside it instead of handing them to another app. Back walks
 * the page history before closing the screen.
 */
package com.prinolix.qrcode.guizhou.duyun.activity;

import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.parent.NormalTitleActivity;
import com.prinolix.qrcode.guizhou.duyun.view.ProgressWebView;

/**
 * 带标题的网页（extras "webtitle"、"weburl"）：公交地图、第三方服务、用户协议与隐私政策。
 * Also stands for ActivityNewsWeb (same extras; one screen).
 */
public class ActivityTitleWeb extends NormalTitleActivity {

    private String webTitle;
    private String webUrl;
    private ProgressWebView wv;

    @Override
    protected void beforeLayout() {
        super.beforeLayout();
        webTitle = getIntent().getStringExtra("webtitle");
        webUrl = getIntent().getStringExtra("weburl");
    }

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_titleweb);
    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        wv = (ProgressWebView) findViewById(R.id.wv);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle(webTitle);
        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 公交地图等页面需要定位（入口已检查定位权限）
        settings.setGeolocationEnabled(true);
        wv.setWebViewClient(new WebViewClient());
        // A missing weburl leaves the view blank instead of loading null.
        if (webUrl != null) {
            wv.loadUrl(webUrl);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView history first; only at the first page does it close the
        // activity.
        if (wv.canGoBack()) {
            wv.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown, releasing its resources.
        wv.destroy();
        super.onDestroy();
    }
}
