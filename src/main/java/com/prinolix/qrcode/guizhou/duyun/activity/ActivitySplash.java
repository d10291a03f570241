/*
 * Splash screen with no layout that cannot be left with Back. If it was only brought to the front
 * of a running task, it closes at once. Otherwise, after two seconds it runs the signature check,
 * opens the main screen and finishes itself.
 */
package com.prinolix.qrcode.guizhou.duyun.activity;

import android.content.Intent;
import android.os.Handler;

import com.prinolix.qrcode.guizhou.duyun.parent.SpecialActivity;
import com.prinolix.qrcode.guizhou.duyun.utils.NativeUtils;

public class ActivitySplash extends SpecialActivity {
    @Override
    protected void setActivityLayout() {

    }

    @Override
    public void onBackPressed() {
        return;
    }

    @Override
    protected void beforeLayout() {
        // 已有任务在运行时直接关闭启动页
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
    }

    @Override
    protected void onCreatebindView() {

    }

    @Override
    protected void onCreateInitView() {

    }

    @Override
    protected void afterLayout() {
        // The check and the handoff wait 2000 ms on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                NativeUtils.checkSignature(ActivitySplash.this);
                transAty(ActivityMain.class);
                finish();
            }
        }, 2000);
    }
}
