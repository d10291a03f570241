/*
 * First-run privacy-consent popup, laid out like the repeat prompt but with its message built from
 * a format string. It exposes the checkbox, policy text and both buttons as public fields and
 * wires none of them. No-action mode means only caller listeners can close it.
 */
package com.prinolix.qrcode.guizhou.duyun.pop;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.utils.BasePopWindow;

public class PopRequestPrivacy  extends BasePopWindow {

    public CheckBox cb_privacy;
    public TextView tv_privacy;
    public Button btn_neg,btn_pos;

    public PopRequestPrivacy(FragmentActivity activity) {
        super(activity);
        initNoAction();
    }

    @Override
    protected View SetView() {
        View view = View.inflate(mContexts, R.layout.pop_request_privacy, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        TextView tvMsg = view.findViewById(R.id.tv_msg);
        cb_privacy = view.findViewById(R.id.cb_privacy);
        tv_privacy = view.findViewById(R.id.tv_privacy);
        btn_neg = view.findViewById(R.id.btn_neg);
        btn_pos = view.findViewById(R.id.btn_pos);

        // The app name is passed twice to fill two placeholders in the description. String.format
        // ignores surplus arguments but throws if the string asks for more.
        tvMsg.setText(String.format(mContexts.getResources().getString(R.string.aty_main_privacy_policy_description),
                mContexts.getResources().getString(R.string.app_name),
                mContexts.getResources().getString(R.string.app_name)));
    }

    @Override
    public int setPopWidth() {
        return MATCH_PARENT;
    }
}
