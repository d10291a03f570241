/*
 * Adds a horizontal ProgressBar as a child view and drives it from the WebChromeClient set in the
 * constructor; a later setWebChromeClient call replaces that client, and with it the progress and
 * location handling.
 */
package com.prinolix.qrcode.guizhou.duyun.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * WebView 顶部带加载进度条；允许网页定位。
 */
public class ProgressWebView extends WebView {
    private final ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // WebView layout params take width, height, x and y: full width, 6 pixels high, pinned at
        // the top-left.
        progressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 6, 0, 0));
        addView(progressBar);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Hidden at 100 and shown again when a new load reports less.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }

            // retain is false, so the grant is not stored and this callback runs again on each
            // later request.
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // The pages that ask (bus map) are opened only after the app's location check.
                callback.invoke(origin, true, false);
            }
        });
    }
}
