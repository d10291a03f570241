/*
 * Base activity that gives every screen its stored login and parameter preferences, a fixed
 * creation sequence, and shared helpers. The helpers cover navigation, a reusable progress dialog,
 * a message dialog, the app version, connectivity and location checks. onCreate creates both
 * preference objects before any hook runs, so the network actions, which reach them through a
 * ParentActivity cast, work from any hook. The progress dialog is built once and reused, while
 * each message dialog replaces the previous one. Neither dialog shows once the activity is
 * finishing.
 */
package com.prinolix.qrcode.guizhou.duyun.parent;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.activity.ActivityQrcode;
import com.prinolix.qrcode.guizhou.duyun.bigtools.ToastUtils;
import com.prinolix.qrcode.guizhou.duyun.data.SharePreferenceLogin;
import com.prinolix.qrcode.guizhou.duyun.data.SharePreferenceParam;

import java.util.ArrayList;

/**
 * Base of every screen. onCreate runs the hooks in order: beforeLayout, (stop if finishing),
 * setActivityLayout, onCreatebindView, onCreateInitView, afterLayout.
 */
public abstract class ParentActivity extends FragmentActivity {

    /**
     * Both are null until onCreate assigns them; the action classes read uid, token and stored
     * parameters from these.
     */
    public SharePreferenceLogin sharePreferenceLogin;
    public SharePreferenceParam sharePreferenceParam;
    private Dialog progressDialog;
    private Dialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before beforeLayout, so even the first hook can read the preferences or
        // construct an action.
        sharePreferenceLogin = new SharePreferenceLogin(this);
        sharePreferenceParam = new SharePreferenceParam(this);
        beforeLayout();
        // If beforeLayout calls finish(), this check skips the layout, the view binding and every
        // later hook.
        if (isFinishing()) {
            return;
        }
        setActivityLayout();
        onCreatebindView();
        onCreateInitView();
        afterLayout();
    }

    protected void beforeLayout() {
    }

    protected void setActivityLayout() {
    }

    protected void onCreatebindView() {
    }

    protected void onCreateInitView() {
    }

    protected void afterLayout() {
    }

    public void transAty(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void transAty(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // With a null bundle the screen is started without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void showProgress() {
        // Built lazily on first use and reused afterwards. It cannot be cancelled by the user, so
        // dissmissProgress must be called on every result path, failures included.
        if (progressDialog == null) {
            progressDialog = new Dialog(this);
            progressDialog.setContentView(R.layout.dialog_progress);
            progressDialog.setCancelable(false);
        }
        // Calling it twice does nothing, and nothing is shown once the activity is finishing.
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    protected void dissmissProgress() {
        // Does nothing when the dialog was never created or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected boolean progressIsShow() {
        return progressDialog != null && progressDialog.isShowing();
    }

    public void showExceptionAlertDialog() {
        showExceptionAlertDialog(null);
    }

    /** A null or empty message shows the generic text. */
    public void showExceptionAlertDialog(String msg) {
        // For example, null or "" shows the app_exception string, while any non-empty msg is shown
        // as is with a single OK button.
        showDialog(TextUtils.isEmpty(msg) ? getString(R.string.app_exception) : msg, null, false);
    }

    /** The button opens this app's settings page, where the permission can be granted. */
    protected void showExceptionAlertDialogForPermission(String msg) {
        showDialog(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getPackageName(), null)));
            }
        }, true);
    }

    /** OK runs the listener, cancel only closes. */
    protected void showAlertDialog(String msg, View.OnClickListener listener) {
        showDialog(msg, listener, true);
    }

    /**
     * Shared by all message dialogs: withCancel decides whether btn_cancel is visible, and
     * okListener runs after OK closes the dialog.
     */
    private void showDialog(String msg, final View.OnClickListener okListener, boolean withCancel) {
        // Returns early so that no dialog is attached to a finishing activity.
        if (isFinishing()) {
            return;
        }
        // Only one message dialog exists at a time: a visible one is closed, and the field then
        // points to a new dialog.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertDialog = new Dialog(this);
        alertDialog.setContentView(R.layout.dialog_alert);
        ((TextView) alertDialog.findViewById(R.id.tv_msg)).setText(msg);
        alertDialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the listener matters. If the listener opens another message,
                // the alertDialog field is reassigned, and a dismiss after it would close the new
                // dialog.
                alertDialog.dismiss();
                if (okListener != null) {
                    okListener.onClick(v);
                }
            }
        });
        View cancel = alertDialog.findViewById(R.id.btn_cancel);
        // With GONE the cancel button takes no space, leaving OK alone for plain notices.
        cancel.setVisibility(withCancel ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Handles a reply whose code is not "01": shows its message (resp[1]), or the generic text
     * when there is none. resp may be null or short.
     */
    protected void checkAllUpadate(String code, ArrayList<String> resp) {
        // For example, resp ["x", "m"] shows "m". A null resp or a single-element resp gives null,
        // so the generic app_exception text appears.
        String msg = resp != null && resp.size() > 1 ? resp.get(1) : null;
        showExceptionAlertDialog(msg);
    }

    /** Code "02" (no QR card yet): open the QR card screen. */
    protected void toQrcodeActivity(ArrayList<String> resp) {
        // The current screen finishes after starting the QR card screen, so Back does not return
        // to it.
        transAty(ActivityQrcode.class);
        finish();
    }

    public String getLocalVersionName() {
        try {
            // Feeds Head.appVersion in every action. If the package lookup fails, an empty string
            // is returned.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public boolean isNetworkAvailable(Context context) {
        // A missing ConnectivityManager and the case of no active network both count as offline.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when location is granted and GPS is on; otherwise asks for the permission or for GPS
     * and returns false.
     */
    public static boolean isGrantGPS(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Asks for fine and coarse location with request code 1 and returns false at once. The
            // answer arrives later through the activity's permission callback, so the caller must
            // check again then.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            return false;
        }
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager skips the GPS check and counts as enabled. With the permission
        // granted but GPS off, a toast asks the user to turn it on and false is returned.
        if (lm != null && !lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            ToastUtils.showToast(activity, activity.getString(R.string.app_opengps));
            return false;
        }
        return true;
    }
}
