/*
 * Confirmation popup for a cloud recharge. It inflates five text rows plus cancel and confirm
 * buttons and exposes them as public fields for the caller to fill and wire. No-action mode means
 * neither the back key nor an outside tap closes it. The cancel button is the only dismissal set
 * up here.
 */
package com.prinolix.qrcode.guizhou.duyun.pop;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.utils.BasePopWindow;

public class PopCloudRechargeSure extends BasePopWindow {

    public TextView tv_name,tv_id_no,tv_card_type,tv_card_no,tv_charge_money;
    public Button btnNeg,btnPos;

    public PopCloudRechargeSure(FragmentActivity context) {
        super(context);
        // This has to run after super(), because SetView inflates with the mContexts that the base
        // constructor stores.
        initNoAction();
    }

    @Override
    protected View SetView() {
        View view = View.inflate(mContexts, R.layout.pop_cloudrecharge_sure, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        tv_name = view.findViewById(R.id.tv_name);
        tv_id_no = view.findViewById(R.id.tv_id_no);
        tv_card_type = view.findViewById(R.id.tv_card_type);
        tv_card_no = view.findViewById(R.id.tv_card_no);
        tv_charge_money = view.findViewById(R.id.tv_charge_money);
        btnNeg = view.findViewById(R.id.btnNeg);
        btnPos = view.findViewById(R.id.btnPos);
        // btnPos gets no listener here, so confirm handling is left to whoever holds the public
        // field.
        btnNeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public int setPopWidth() {
        return MATCH_PARENT;
    }
}
