/*
 * Error screen for the worker code host. It reuses the shared exception layout with a fixed
 * message and a refresh label, and the button asks the ActivityWorkerQrcode host to request the
 * code user info again. It has no argument-driven branch, so every error type looks the same.
 */
package com.prinolix.qrcode.guizhou.duyun.fragment.workerqrcode;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.activity.workerqrcode.ActivityWorkerQrcode;

/**
 * The worker code could not be shown: the button asks for the card status again.
 */
public class FrgWorkerQrcodeException extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_qrcode_exception, container, false);
        // Requires an ActivityWorkerQrcode host; the final reference is what the click listener
        // uses.
        final ActivityWorkerQrcode host = (ActivityWorkerQrcode) getActivity();
        ((TextView) view.findViewById(R.id.tv_exception)).setText(R.string.qrcode_qrcard_exception);
        Button btn_exception = (Button) view.findViewById(R.id.btn_exception);
        btn_exception.setText(R.string.qrcode_btn_refresh);
        btn_exception.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.requstForQrcodeUserInfo();
            }
        });
        return view;
    }
}
