/*
 * Repeat privacy-consent popup. It inflates its layout, sets the message from a fixed string
 * resource, and exposes the checkbox, policy text and both buttons as public fields. No button is
 * wired here, and no-action mode blocks back-key and outside-tap dismissal, so only the caller's
 * listeners can close it.
 */
package com.prinolix.qrcode.guizhou.duyun.pop;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.utils.BasePopWindow;

public class PopRequestAgainPrivacy extends BasePopWindow {

    public CheckBox cbPrivacy;
    public TextView tvPrivacy;
    public Button btnNeg,btnPos;

    public PopRequestAgainPrivacy(FragmentActivity activity) {
        super(activity);
        initNoAction();
    }
    @Override
    protected View SetView() {
        View view = View.inflate(mContexts, R.layout.pop_request_again_privacy, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // tvMsg stays local because its text is set once here and never changed later.
        TextView tvMsg = view.findViewById(R.id.tvMsg);
        cbPrivacy = view.findViewById(R.id.cbPrivacy);
        tvPrivacy = view.findViewById(R.id.tvPrivacy);
        btnNeg = view.findViewById(R.id.btnNeg);
        btnPos = view.findViewById(R.id.btnPos);

        tvMsg.setText(mContexts.getResources().getString(R.string.aty_main_again_privacy_policy_description));
    }

    @Override
    public int setPopWidth() {
        return MATCH_PARENT;
    }
}
