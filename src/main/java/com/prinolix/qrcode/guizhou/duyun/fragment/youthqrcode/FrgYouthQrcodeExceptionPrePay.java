/*
 * Error screen for the youth code host, built like the bus code version, where the QRCODE_TYPE_KEY
 * argument picks the message and button. With type 2 the button opens the youth purse top-up
 * screen and hands it the youth card code. With any other value it asks the host to request the
 * code user info again.
 */
package com.prinolix.qrcode.guizhou.duyun.fragment.youthqrcode;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.activity.youthqrcode.ActivityYouthPayPurse;
import com.prinolix.qrcode.guizhou.duyun.activity.youthqrcode.ActivityYouthQrcode;

/**
 * Type 2: balance below the lowest allowed, the button tops up the youth card. Type 3 and up: the
 * code could not be had, the button asks again.
 */
public class FrgYouthQrcodeExceptionPrePay extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_qrcode_exception, container, false);
        final ActivityYouthQrcode host = (ActivityYouthQrcode) getActivity();
        TextView tv_exception = (TextView) view.findViewById(R.id.tv_exception);
        Button btn_exception = (Button) view.findViewById(R.id.btn_exception);
        // An arguments bundle is required, and a missing key reads 0, so it also takes the refresh
        // branch.
        if (getArguments().getInt("QRCODE_TYPE_KEY") == 2) {
            tv_exception.setText(R.string.qrcode_balance_low);
            btn_exception.setText(R.string.qrcode_btn_recharge);
            btn_exception.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // This is the same value that FrgYouthQrcodeNotOpen passes to the register
                    // screen, under the same key.
                    bundle.putString("intent_qrcardcode", "02767150QR10");
                    host.transAty(ActivityYouthPayPurse.class, bundle);
                }
            });
        } else {
            tv_exception.setText(R.string.activity_qrcode_qrcard_exception);
            btn_exception.setText(R.string.qrcode_btn_refresh);
            btn_exception.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    host.requstForQrcodeUserInfo();
                }
            });
        }
        return view;
    }
}
