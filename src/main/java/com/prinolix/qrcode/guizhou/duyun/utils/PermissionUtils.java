/*
 * Checks and requests Android runtime permissions. checkPermission tests the current grant state
 * without prompting. requestPermissions prompts through RxPermissions and reports one combined
 * result to a PermissionListener.
 */
package com.prinolix.qrcode.guizhou.duyun.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class PermissionUtils {
    private PermissionUtils() {
        throw new UnsupportedOperationException(StaticParams.cantInit);
    }


    /**
     * 检验权限是否开启
     *
     * @param context     上下文
     * @param permissions 权限数组
     * @return 权限是否开启
     */
    public static boolean checkPermission(Context context, String... permissions) {
        // Returns false at the first permission not granted; an empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    /**
     * 请求权限
     *
     * @param activity           上下文
     * @param permissionListener 权限请求后回调
     * @param permissions        权限数组
     */
    @SuppressLint("CheckResult")
    public static void requestPermissions(FragmentActivity activity, final PermissionListener permissionListener, String... permissions) {
        RxPermissions requester = new RxPermissions(activity);
        // RxPermissions emits a single Boolean that is true only when every requested permission
        // was granted.
        requester.request(permissions).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    // A null listener is allowed; the prompt still appears but nobody is told the
                    // result.
                    if (permissionListener != null) {
                        permissionListener.granted();
                    }
                } else {
                    if (permissionListener != null) {
                        permissionListener.denied();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            // Errors are consumed silently, so neither granted nor denied is called when the
            // request fails.
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    /**
     * 定义一个权限回调的接口
     */
    public interface PermissionListener {
        void granted();

        void denied();
    }
}
