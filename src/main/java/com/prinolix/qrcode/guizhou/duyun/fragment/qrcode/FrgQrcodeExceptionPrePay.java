/*
 * Builds the bus code error screen, where the QRCODE_TYPE_KEY argument picks the message and
 * button. With type 2 the button opens the purse top-up screen through the host's transAty. With
 * any other value it asks the host to request the code user info again.
 */
package com.prinolix.qrcode.guizhou.duyun.fragment.qrcode;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.activity.ActivityPayPurse;
import com.prinolix.qrcode.guizhou.duyun.activity.ActivityQrcode;

/**
 * Type 2: prepaid balance below the lowest allowed, the button opens the purse recharge. Type 3 and
 * up: the code could not be had, the button asks again.
 */
public class FrgQrcodeExceptionPrePay extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_qrcode_exception, container, false);
        // The host is cast once and captured by both listeners, so the fragment must be attached
        // to an ActivityQrcode or the cast throws ClassCastException.
        final ActivityQrcode host = (ActivityQrcode) getActivity();
        TextView tv_exception = (TextView) view.findViewById(R.id.tv_exception);
        Button btn_exception = (Button) view.findViewById(R.id.btn_exception);
        // An arguments bundle must be set by whoever adds this fragment. A bundle without the key
        // reads as 0, which takes the refresh branch like types 3 and up.
        if (getArguments().getInt("QRCODE_TYPE_KEY") == 2) {
            tv_exception.setText(R.string.qrcode_balance_low);
            btn_exception.setText(R.string.qrcode_btn_recharge);
            btn_exception.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    host.transAty(ActivityPayPurse.class);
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
