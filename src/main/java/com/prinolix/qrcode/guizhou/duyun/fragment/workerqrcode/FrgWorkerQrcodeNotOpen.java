/*
 * Not-opened screen for the worker code. It reuses the not-open layout with the worker text, and
 * the button opens the worker card register screen with a fixed card code in the bundle. Only the
 * ParentActivity base of the host is needed, since transAty is called on it.
 */
package com.prinolix.qrcode.guizhou.duyun.fragment.workerqrcode;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.activity.workerqrcode.ActivityWorkerQrcodeCardRegister;
import com.prinolix.qrcode.guizhou.duyun.parent.ParentActivity;

/**
 * 职工码未开通 (type 1): the button opens the register screen for 02767150QR05.
 */
public class FrgWorkerQrcodeNotOpen extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_qrcode_notopen, container, false);
        ((TextView) view.findViewById(R.id.tv_notopen)).setText(R.string.workerqrcode_notopen);
        view.findViewById(R.id.btn_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The key intent_qrcardcode is the same one the youth screens use; they pass their
                // own card code under it.
                bundle.putString("intent_qrcardcode", "02767150QR05");
                ((ParentActivity) getActivity()).transAty(ActivityWorkerQrcodeCardRegister.class, bundle);
            }
        });
        return view;
    }
}
