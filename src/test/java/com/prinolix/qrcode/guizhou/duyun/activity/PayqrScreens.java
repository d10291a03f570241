package com.prinolix.qrcode.guizhou.duyun.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.bigtools.PayUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/** Small steps the purse / QR tests share (no test base: AppTest is the base). */
public class PayqrScreens {

    /** Taps cell i of a grid or list as the user does. */
    public static void tap(AdapterView<?> list, int i) {
        // A cell that is off screen or not yet laid out has no child view, so one is built from
        // the adapter. The item id passed is 0.
        View cell = list.getChildAt(i) != null ? list.getChildAt(i) : list.getAdapter().getView(i, null, list);
        list.performItemClick(cell, i, 0);
    }

    /** Runs the pay screen PayUtils started for a result and hands its answer back to the activity. */
    public static void answerPay(Activity a) {
        // If nothing was started for a result, this is null and the next line throws. Call it only
        // after the pay screen was requested.
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        // The pay screen is only created, not resumed. The result read is whatever it set by then.
        PayUtils.PayActivity pay = Robolectric.buildActivity(PayUtils.PayActivity.class, r.intent).create().get();
        shadowOf(a).receiveResult(r.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
    }

    /** The text of the alert dialog showing, or null. */
    public static String alert() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null when there is no dialog, when it was dismissed, or when it has no tv_msg.
        TextView msg = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.tv_msg);
        return msg == null ? null : msg.getText().toString();
    }

    /** Reads the QR code drawn in iv_qrcode back with zxing. */
    public static String decodeQr(View fragmentView) throws Exception {
        Bitmap bm = ((BitmapDrawable) ((ImageView) fragmentView.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        int w = bm.getWidth(), h = bm.getHeight();
        int[] px = new int[w * h];
        bm.getPixels(px, 0, w, 0, 0, w, h);
        // PURE_BARCODE: the bitmap holds only the code, so zxing reads it without locating it. A
        // bitmap it cannot read throws.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }
}
