/*
 * Binds a list of payment ways to rows that each show an icon chosen by the entry's code, the
 * entry's name, and a selected or unselected indicator. The adapter keeps one selected index,
 * starting at 0. setPaytypePosition changes that index and getPaytypeCode reads back the code of
 * the entry at it. getView compares every row against the same index, so exactly one row shows as
 * selected while the index is in range. The list is held by reference, so changes the caller makes
 * to it appear on the next redraw.
 */
package com.prinolix.qrcode.guizhou.duyun.view.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.bigtools.MyDrawableUtils;
import com.prinolix.qrcode.guizhou.duyun.toolbean.PaytypeRechargeCardBean;

import java.util.ArrayList;

public class RechargeCardPaytypeLvAdapter extends BaseAdapter {
    private Context mycontext;
    private ArrayList<PaytypeRechargeCardBean> paytypeRechargeCardBeans;

    private TypedArray typedArray;

    /**
     * Index into paytypeRechargeCardBeans of the chosen entry. It defaults to the first entry, and
     * nothing here bounds it to the list size.
     */
    private int int_paytype_select = 0;

    public RechargeCardPaytypeLvAdapter(Context context, ArrayList<PaytypeRechargeCardBean> paytypeRechargeCardBeans) {
        super();
        mycontext = context;
        this.paytypeRechargeCardBeans = paytypeRechargeCardBeans;
    }

    @Override
    public int getCount() {
        return paytypeRechargeCardBeans.size();
    }

    /**
     * Returns the code of the selected entry. With an empty list, or an index past the end,
     * ArrayList.get throws IndexOutOfBoundsException.
     */
    public String getPaytypeCode() {
        return paytypeRechargeCardBeans.get(int_paytype_select).getPayWayCode();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated. A recycled row is refilled below, so every view in
        // it must be set again on each call.
        if (null == convertView) {
            convertView = LayoutInflater.from(mycontext).inflate(R.layout.item_rechargecard_paytype, parent, false);
        }

        PaytypeRechargeCardBean paytype = paytypeRechargeCardBeans.get(position);

        ImageView iv_paytype = (ImageView) convertView.findViewById(R.id.iv_paytype);
        // A code with no branch here clears the icon, so a reused row does not keep the icon of a
        // different payment way.
        if (paytype.getPayWayCode().equals("20")) {
            iv_paytype.setImageDrawable(MyDrawableUtils.getDrawble(mycontext, R.drawable.aty_paypurse_paytype_weichat));
        } else if (paytype.getPayWayCode().equals("80")) {
            iv_paytype.setImageDrawable(MyDrawableUtils.getDrawble(mycontext, R.drawable.aty_paypurse_paytype_ccb));
        } else if (paytype.getPayWayCode().equals("21")) {
            iv_paytype.setImageDrawable(MyDrawableUtils.getDrawble(mycontext, R.drawable.aty_paypurse_paytype_union));
        } else if (paytype.getPayWayCode().equals("22")) {
            iv_paytype.setImageDrawable(MyDrawableUtils.getDrawble(mycontext, R.drawable.aty_paypurse_paytype_alipay));
        } else if (paytype.getPayWayCode().equals("28")) {
            iv_paytype.setImageDrawable(MyDrawableUtils.getDrawble(mycontext, R.drawable.aty_paypurse_paytype_yzf));
        } else {
            iv_paytype.setImageDrawable(null);
        }

        TextView tv_paytype = (TextView) convertView.findViewById(R.id.tv_paytype);
        tv_paytype.setText(paytype.getPayWayName());

        ImageView iv_paytype_select = (ImageView) convertView.findViewById(R.id.iv_paytype_select);

        // Both branches set a drawable, so a recycled row never keeps the indicator from its
        // previous position.
        if (int_paytype_select == position) {
            iv_paytype_select.setImageDrawable(mycontext.getResources().getDrawable(R.drawable.aty_paypurse_paytype_select));
        } else {
            iv_paytype_select.setImageDrawable(mycontext.getResources().getDrawable(R.drawable.aty_paypurse_paytype_noselect));
        }

        return convertView;
    }

    /**
     * Only stores the index. Rows change their indicator the next time getView runs for them, for
     * example after notifyDataSetChanged.
     */
    public void setPaytypePosition(int position) {
        this.int_paytype_select = position;
    }
}
