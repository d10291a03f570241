/*
 * Attach an instance to the tab's ViewTreeObserver; on the next pre-draw it copies the measured
 * width into the layout height.
 */
package com.prinolix.qrcode.guizhou.duyun.view;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * 重新设置 tab 单元的布局：绘制前把 tab 设为正方形（高 = 宽），只做一次。
 */
public class ManageMoreTab implements ViewTreeObserver.OnPreDrawListener {
    private final ImageView tab;

    public ManageMoreTab(ImageView tab) {
        this.tab = tab;
    }

    @Override
    public boolean onPreDraw() {
        // Unregisters before measuring, so a width of 0 at that moment leaves the height unchanged
        // with no later retry.
        tab.getViewTreeObserver().removeOnPreDrawListener(this);
        int width = tab.getWidth();
        ViewGroup.LayoutParams lp = tab.getLayoutParams();
        if (width > 0 && lp != null && lp.height != width) {
            lp.height = width;
            tab.setLayoutParams(lp);
        }
        return true;
    }
}
