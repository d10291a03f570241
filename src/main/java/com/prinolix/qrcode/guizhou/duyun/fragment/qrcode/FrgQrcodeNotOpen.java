/*
 * Shows the bus code not-opened screen. The button asks the server to open the card for the
 * logged-in phone, using the pay type from the host's loaded city parameters. The fragment is its
 * own ApplyForQrCardAction callback. The host's progress indicator is shown before the request and
 * hidden in both callbacks. A reply code of "01" makes the host fetch the code user info again,
 * and any other reply or a failed request shows its message in the host's alert dialog.
 */
package com.prinolix.qrcode.guizhou.duyun.fragment.qrcode;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.activity.ActivityQrcode;
import com.prinolix.qrcode.guizhou.duyun.net.action.ApplyForQrCardAction;

import java.util.ArrayList;

/**
 * 乘车码未开通 (type 1): the button opens the bus QR card (openQrCard), then the status is asked again.
 */
public class FrgQrcodeNotOpen extends Fragment implements ApplyForQrCardAction.Inter_ApplyforQrcard {

    /**
     * Set in onCreateView and read by both callbacks, so a request can only be sent once the view
     * exists.
     */
    private ActivityQrcode host;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_qrcode_notopen, container, false);
        host = (ActivityQrcode) getActivity();
        view.findViewById(R.id.btn_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.showQrPrpgress();
                new ApplyForQrCardAction(host, FrgQrcodeNotOpen.this).sendAction(host.sharePreferenceLogin.getLoginPhone(),
                        host.loadQrcodeParamBean.getCityQrParamConfig().getQrPayType());
            }
        });
        return view;
    }

    @Override
    public void onApplyforQrcardSucces(ArrayList<String> loadInfo) {
        host.dissmissQrProgress();
        // Index 0 is compared with "01" as the success code; otherwise index 1 is shown as the
        // message, so a reply with code "99" and message "x" shows x.
        if (loadInfo.get(0).equals("01")) {
            host.requstForQrcodeUserInfo();
        } else {
            host.showExceptionAlertDialog(loadInfo.get(1));
        }
    }

    @Override
    public void onApplyforQrcardFaild(String errMsg) {
        host.dissmissQrProgress();
        host.showExceptionAlertDialog(errMsg);
    }
}
