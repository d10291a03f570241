package com.prinolix.qrcode.guizhou.duyun.parent;

import com.prinolix.qrcode.guizhou.duyun.bigtools.MyDrawableUtils;

/**
 * A title-bar screen whose bar colour can be set (e.g. transparent over a coloured page).
 */
public abstract class BackgroundTitleActivity extends NormalTitleActivity {

    /**
     * colorRes is a colour resource id. Without rl_title in the layout this does nothing.
     */
    protected void setMyTitleColor(int colorRes) {
        if (titleBar != null) {
            titleBar.setBackgroundColor(MyDrawableUtils.getColor(this, colorRes));
        }
    }
}
