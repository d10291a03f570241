/*
 * Only setListener creates instances; the decor view's global layout listener holds each instance,
 * and nothing here removes it.
 */
package com.prinolix.qrcode.guizhou.duyun.view.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘显示/隐藏监听：比较窗口可见高度的变化（超过 200px 视为键盘）
 */
public class SolftKeyBoardListener {
    private static final int THRESHOLD = 200;
    private final View rootView;
    private final OnSoftKeyBoardChangeListener listener;
    /**
     * Last accepted visible height; 0 means not yet measured, so the first layout only records a
     * baseline.
     */
    private int visibleHeight;

    private SolftKeyBoardListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        this.rootView = activity.getWindow().getDecorView();
        this.listener = listener;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onLayout();
            }
        });
    }

    private void onLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int height = r.height();
        if (visibleHeight == 0) {
            visibleHeight = height;
            return;
        }
        // The baseline moves only when a change passes 200 px. Example: with a baseline of 1800, a
        // new height of 1000 gives keyBoardShow(800) and a baseline of 1000; a later 1800 gives
        // keyBoardHide(800); a 150 px change reports nothing.
        if (visibleHeight - height > THRESHOLD) {
            // The listener is called without a null check, so setListener needs a non-null
            // listener.
            listener.keyBoardShow(visibleHeight - height);
            visibleHeight = height;
        } else if (height - visibleHeight > THRESHOLD) {
            listener.keyBoardHide(height - visibleHeight);
            visibleHeight = height;
        }
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SolftKeyBoardListener(activity, listener);
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
