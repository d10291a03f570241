package com.prinolix.qrcode.guizhou.duyun.fragment.workerqrcode;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.activity.workerqrcode.ActivityWorkerQrcode;
import com.prinolix.qrcode.guizhou.duyun.fragment.qrcode.FrgQrcodeshow;

/**
 * The shown code (type 0); with an expiry tip no code was pulled, so the tip is shown instead.
 * A tap on the code pulls a fresh one.
 */
public class FrgWorkerQrcodeshow extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_qrcode_show, container, false);
        // The cast fails unless the host is ActivityWorkerQrcode.
        final ActivityWorkerQrcode host = (ActivityWorkerQrcode) getActivity();
        String tips = host.qrcodeStatusBean.getExpiredTips();
        // This draws the same way as the bus screen, and qrdata is pulled only when there is no
        // tip.
        FrgQrcodeshow.showQrcode(view, tips, TextUtils.isEmpty(tips) ? host.getQrcodedata() : null);
        view.findViewById(R.id.iv_qrcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends a new request for the code.
                host.requestForQrcode();
            }
        });
        return view;
    }
}
