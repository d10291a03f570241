/*
 * Shows the bus ride code. onCreateView reads the host's status bean and either writes its expiry
 * tip or draws the host's code text as a 600 by 600 bitmap, and a tap on the image asks the host
 * for a new code. showQrcode and createQrBitmap are static and are also called from the worker and
 * youth show fragments, so a change here alters all three screens.
 */
package com.prinolix.qrcode.guizhou.duyun.fragment.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.activity.ActivityQrcode;

import java.util.HashMap;
import java.util.Map;

/**
 * 公交乘车码：draws the pulled code; with an expiry tip (no code pulled) shows the tip instead.
 * A tap on the code pulls a fresh one.
 */
public class FrgQrcodeshow extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_qrcode_show, container, false);
        final ActivityQrcode host = (ActivityQrcode) getActivity();
        String tips = host.qrcodeStatusBean.getExpiredTips();
        // The code text is fetched only when there is no tip; with a tip null is passed, and
        // showQrcode never reads it because it takes the tip branch.
        showQrcode(view, tips, TextUtils.isEmpty(tips) ? host.getQrcodedata() : null);
        view.findViewById(R.id.iv_qrcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.requestForQrcode();
            }
        });
        return view;
    }

    /** Fills frg_qrcode_show: the tip when there is one, else the code drawn from qrdata. */
    public static void showQrcode(View view, String expiredTips, String qrdata) {
        ImageView iv_qrcode = (ImageView) view.findViewById(R.id.iv_qrcode);
        TextView tv_qrcode_tips = (TextView) view.findViewById(R.id.tv_qrcode_tips);
        // A null or empty tip means the code is drawn. Only one of the two views is filled, and
        // the other keeps what the layout gives it.
        if (!TextUtils.isEmpty(expiredTips)) {
            tv_qrcode_tips.setText(expiredTips);
        } else {
            iv_qrcode.setImageBitmap(createQrBitmap(qrdata, 600));
        }
    }

    /** Black-on-white QR code of content, size x size pixels (zxing). */
    public static Bitmap createQrBitmap(String content, int size) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // A margin of 1 leaves a one-module quiet zone, narrower than zxing's default border,
            // so the modules take more of the size by size area.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // BitMatrix is read as (x, y) while the pixel array is row-major, so at size
                    // 600 the point x=3, y=2 lands at index 2*600+3 = 1203.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            // When encoding fails null is returned, and setImageBitmap(null) then leaves the image
            // empty rather than throwing.
            return null;
        }
    }
}
