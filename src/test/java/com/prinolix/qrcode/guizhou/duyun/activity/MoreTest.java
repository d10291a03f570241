/*
 * Checks that a partner tab on the More screen starts ActivityTitleWeb with the tab's URL and the
 * More title as extras. The web screen built from that same Intent is expected to load the URL
 * into its WebView.
 */
package com.prinolix.qrcode.guizhou.duyun.activity;

import android.content.Intent;

import com.prinolix.qrcode.guizhou.duyun.AppTest;
import com.prinolix.qrcode.guizhou.duyun.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MoreTest extends AppTest {

    @Test
    public void aPartnerTabOpensItsPage() {
        loginAs("13800000009");
        ActivityMore a = Robolectric.buildActivity(ActivityMore.class).setup().get();
        a.findViewById(R.id.iv_thirdservicetab_waimai).performClick();
        // Peeking leaves the Intent queued, so getNextStartedActivity below still returns it.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityTitleWeb.class.getName(), next.getComponent().getClassName());
        assertEquals("https://meituan.example/h5/?productType=mt_waimai", next.getStringExtra("weburl"));
        assertEquals(a.getString(R.string.more_title), next.getStringExtra("webtitle"));

        ActivityTitleWeb web = Robolectric.buildActivity(ActivityTitleWeb.class, next).setup().get();
        assertEquals("https://meituan.example/h5/?productType=mt_waimai",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.wv)).getLastLoadedUrl());
    }
}
