/*
 * Displays one news or advert item named by the "title" and "contentid" extras. Content id "4"
 * with the help title fetches a content list and shows its first entry. Any other item fetches a
 * single piece of content. An IMAGE item is loaded with Picasso into an image view, which replaces
 * the web view. A URL item is navigated in the WebView. An HTML item is converted with
 * RichText2Html and loaded as data. The WebView is detached and destroyed in onDestroy.
 */
package com.prinolix.qrcode.guizhou.duyun.activity;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.valteren.whpe.qrcode.bean.ack.QueryNewsContentAckBody;
import com.valteren.whpe.qrcode.bean.ack.QueryNewsListAckBody;
import com.valteren.whpe.qrcode.utils.RichText2Html;
import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.bigtools.ToastUtils;
import com.prinolix.qrcode.guizhou.duyun.net.action.QueryNewsContentAction;
import com.prinolix.qrcode.guizhou.duyun.net.action.ShowNewsContentListAction;
import com.prinolix.qrcode.guizhou.duyun.parent.NormalTitleActivity;
import com.prinolix.qrcode.guizhou.duyun.utils.CommonUtils;
import com.prinolix.qrcode.guizhou.duyun.utils.PermissionUtils;
import com.prinolix.qrcode.guizhou.duyun.view.ProgressWebView;

public class ActivityNewsAndAdvertiseWeb extends NormalTitleActivity {


    /**
     * Read from the intent extras in beforeLayout, and together with contentId it selects the
     * help-list request path.
     */
    private String title;
    private String contentId;//新闻内容ID


    private ProgressWebView wv;
    private ImageView iv_info;
    private TextView tv_title;

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_truenewsweb);
    }

    @Override
    protected void beforeLayout() {
        super.beforeLayout();
        // The intent must carry extras, otherwise getExtras returns null and this line throws.
        title = getIntent().getExtras().getString("title");
        contentId = getIntent().getExtras().getString("contentid");
    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        wv = findViewById(R.id.wv);
        tv_title = findViewById(R.id.tv_title);
        iv_info = findViewById(R.id.iv_info);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();

        // An empty or missing title leaves the layout's default text.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        initWebview();
        // contentId must be non-null here, and only the pair "4" plus the help title takes the
        // list path.
        if (contentId.equals("4") && title.equals("使用帮助")) {
            requestForNewsList();
        } else {
            requestForNewsContent();
        }
    }

    private void initWebview() {
        WebSettings webSettings = wv.getSettings();
        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Always loads from the network instead of the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);  //不缓存
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Single-column layout, overview mode and a wide viewport together fit pages to the screen
        // width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        //缩放支持
        webSettings.setSupportZoom(true);
        // 设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        //隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        //允许加载网络图片
        wv.getSettings().setBlockNetworkImage(false);
        webSettings.setAppCacheEnabled(true);
        // Points the app cache at a private directory of the app named "cache".
        webSettings.setAppCachePath(getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
    }

    private void loadUrl(String url) {
        wv.loadUrl(url);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling refuses to load a page whose certificate fails. Setting a client also
                // keeps link navigation inside this WebView.
                sslErrorHandler.cancel();
            }
        });
    }

    private void loadimg(String imageUrl) {
        // An image item hides the web view entirely and shows the image view in its place.
        wv.setVisibility(View.GONE);
        iv_info.setVisibility(View.VISIBLE);
        //不使用缓存加载图片
        Picasso.with(this).load(imageUrl).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).config(Bitmap.Config.RGB_565).into(iv_info);

    }

    //新闻----内容接口
    private void requestForNewsContent() {

        // The action reports back through this anonymous callback, and the request starts only
        // with sendAction at the end.
        QueryNewsContentAction queryNewsContentAction = new QueryNewsContentAction(ActivityNewsAndAdvertiseWeb.this, new QueryNewsContentAction.Inter_QueryNewsContent() {
            @Override
            public void onQueryQueryNewsContentSucces(QueryNewsContentAckBody newsContent) {
                // Types are matched as exact uppercase strings, and any other type leaves the
                // screen unchanged.
                if (newsContent.getContentType().equals("IMAGE")) {
                    Log.e("YC", "img新闻广告");
                    //图片
                    loadimg(newsContent.getContent());
                } else if (newsContent.getContentType().equals("URL")) {
                    Log.e("YC", "url新闻广告");
                    loadUrl(newsContent.getContent());
                } else if (newsContent.getContentType().equals("HTML")) {
                    Log.e("YC", "html新闻广告");
                    // HTML rendering waits for the fine location permission, and a denial shows a
                    // dialog asking the user to enable permissions in settings.
                    PermissionUtils.requestPermissions(ActivityNewsAndAdvertiseWeb.this,
                            new PermissionUtils.PermissionListener() {
                                @Override
                                public void granted() {
                                    //转换下html
                                    String html = RichText2Html.INSTANCE.transContent(newsContent.getContent());

                                    // With a null base URL, the converted HTML is rendered as data
                                    // without a page origin.
                                    wv.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                                }

                                @Override
                                public void denied() {
                                    showExceptionAlertDialogForPermission("请在设置-应用-都匀行-权限中开启读写以及定位权限，以正常使用app功能");
                                }
                            }, Manifest.permission.ACCESS_FINE_LOCATION);
                }
            }

            @Override
            public void onQueryQueryNewsContentFaild(String err) {
                // A failed request only shows a busy toast, and the page stays blank.
                ToastUtils.showToast(ActivityNewsAndAdvertiseWeb.this, "系统繁忙，请稍后重试!");
            }
        });
        queryNewsContentAction.sendAction(contentId);
    }

    //新闻----显示新闻列表接口
    private void requestForNewsList() {

        ShowNewsContentListAction showNewsContentListAction = new ShowNewsContentListAction(ActivityNewsAndAdvertiseWeb.this, new ShowNewsContentListAction.Inter_ShowNewsContentList() {

            @Override
            public void onShowNewsContentListSucces(QueryNewsListAckBody queryNewsListAckBody) {
                // An empty content list is treated like a failure and gets the same toast.
                if (CommonUtils.isEmptyList(queryNewsListAckBody.getContentList())) {
                    ToastUtils.showToast(ActivityNewsAndAdvertiseWeb.this, "系统繁忙，请稍后重试!");
                    return;
                }
                // Only the first entry of the list is ever displayed.
                if (queryNewsListAckBody.getContentList().get(0).getContentType().equals("URL")) {
                    Log.e("zhr", "url新闻广告");
                    loadUrl(queryNewsListAckBody.getContentList().get(0).getContent());
                } else if (queryNewsListAckBody.getContentList().get(0).getContentType().equals("HTML")) {
                    Log.e("zhr", "html新闻广告");
                    // The viewport meta tag is prepended before conversion so the help HTML fits
                    // the device width with user scaling disabled.
                    String headExtra = "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,maximum-scale=1.0,user-scalable=0,viewport-fit=cover\">";

                    //转换下html
                    String html = RichText2Html.INSTANCE.transContent(headExtra + queryNewsListAckBody.getContentList().get(0).getContent());

                    wv.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                }
            }

            @Override
            public void onShowNewsContentListFaild(String err) {
                ToastUtils.showToast(ActivityNewsAndAdvertiseWeb.this, "系统繁忙，请稍后重试!");
            }
        });
        // A logged-out user sends an empty phone string, and the page name and id "4" are fixed.
        showNewsContentListAction.sendAction("helpPage", sharePreferenceLogin.getLoginStatus() ? sharePreferenceLogin.getLoginPhone() : "", "4");
    }

    //销毁前移除并释放WebView
    @Override
    protected void onDestroy() {

        // The WebView is removed from its parent and stopped before destroy, and destroy comes
        // last because the view cannot be used afterwards.
        if (wv != null) {

            ViewParent parent = wv.getParent();

            if (parent != null) {
                ((ViewGroup) parent).removeView(wv);
            }

            wv.stopLoading();

            wv.getSettings().setJavaScriptEnabled(false);

            wv.clearHistory();

            wv.clearView();

            wv.removeAllViews();

            wv.destroy();
        }
        super.onDestroy();
    }
}
