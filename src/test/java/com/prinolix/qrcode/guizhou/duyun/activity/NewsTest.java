/*
 * Opens ActivityNewsAndAdvertiseWeb with title and contentid extras and checks how the returned
 * content is displayed. An image goes in iv_info with the WebView gone, a page URL is loaded into
 * the WebView, and rich text is handed over through loadDataWithBaseURL. The help title with id 4
 * also gives HTML, carrying a viewport meta tag.
 */
package com.prinolix.qrcode.guizhou.duyun.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.prinolix.qrcode.guizhou.duyun.AppTest;
import com.prinolix.qrcode.guizhou.duyun.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsTest extends AppTest {

    private ActivityNewsAndAdvertiseWeb open(String title, String contentId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ActivityNewsAndAdvertiseWeb.class)
                .putExtra("title", title).putExtra("contentid", contentId);
        return Robolectric.buildActivity(ActivityNewsAndAdvertiseWeb.class, i).setup().get();
    }

    /**
     * Stays null until the activity calls loadDataWithBaseURL, which the waits below depend on.
     */
    private static String html(WebView wv) {
        ShadowWebView.LoadDataWithBaseURL d = shadowOf(wv).getLastLoadDataWithBaseURL();
        return d == null ? null : d.data;
    }

    @Test
    public void newsOfEachContentTypeIsShown() {
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        // Content ids 201, 202 and 203 pick the three display kinds checked in turn: image, page
        // URL and rich HTML.
        ActivityNewsAndAdvertiseWeb image = open("新闻", "201");
        waitUntil(() -> image.findViewById(R.id.iv_info).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, image.findViewById(R.id.wv).getVisibility());

        ActivityNewsAndAdvertiseWeb url = open("新闻", "202");
        WebView wv = (WebView) url.findViewById(R.id.wv);
        // The URL is loaded once the reply arrives, so the test waits before comparing it.
        waitUntil(() -> shadowOf(wv).getLastLoadedUrl() != null);
        assertEquals("https://news.example/spring.html", shadowOf(wv).getLastLoadedUrl());

        ActivityNewsAndAdvertiseWeb rich = open("新闻", "203");
        WebView wv2 = (WebView) rich.findViewById(R.id.wv);
        waitUntil(() -> html(wv2) != null);
        assertTrue(html(wv2).contains("<b>主动让座</b>"));
    }

    @Test
    public void helpPageShowsTheFirstHelpItem() {
        ActivityNewsAndAdvertiseWeb help = open("使用帮助", "4");
        WebView wv = (WebView) help.findViewById(R.id.wv);
        waitUntil(() -> html(wv) != null);
        assertTrue(html(wv).contains("打开乘车码"));
        assertTrue(html(wv).contains("name=\"viewport\""));
    }
}
