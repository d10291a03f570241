/*
 * BaseAdapter over a caller-owned list of prepay pay ways. It draws each row's icon, name and a
 * selected or unselected marker. The selection is just an index: the host calls
 * setPaytypePosition, then notifyDataSetChanged to redraw the markers, and reads the chosen code
 * back with getPaytypeCode.
 */
package com.prinolix.qrcode.guizhou.duyun.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.bigtools.MyDrawableUtils;
import com.prinolix.qrcode.guizhou.duyun.toolbean.PaytypePrepayBean;

import java.util.ArrayList;

/**
 * Prepay pay ways of the purse recharge, one selected (the first at start); twin of
 * RechargeCardPaytypeLvAdapter.
 */
public class PaypursePaytypeLvAdapter extends BaseAdapter {
    private Context mycontext;
    private ArrayList<PaytypePrepayBean> paytypePrepayBeans;
    /**
     * Index into paytypePrepayBeans, not a code; setPaytypePosition stores it unchecked, so it
     * must stay below getCount().
     */
    private int int_paytype_select = 0;

    public PaypursePaytypeLvAdapter(Context context, ArrayList<PaytypePrepayBean> paytypePrepayBeans) {
        super();
        mycontext = context;
        this.paytypePrepayBeans = paytypePrepayBeans;
    }

    @Override
    public int getCount() {
        return paytypePrepayBeans.size();
    }

    /**
     * Looks up the bean at the selected index, so an empty list or an index past the end throws
     * IndexOutOfBoundsException. Example: with three pay ways and position 2 selected, it returns
     * the third bean's code.
     */
    public String getPaytypeCode() {
        return paytypePrepayBeans.get(int_paytype_select).getPayWayCode();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return fixed values, so code that needs a row's bean reads it from
        // the list itself.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(mycontext).inflate(R.layout.item_rechargecard_paytype, parent, false);
        }
        PaytypePrepayBean paytype = paytypePrepayBeans.get(position);
        ImageView iv_paytype = (ImageView) convertView.findViewById(R.id.iv_paytype);
        // Known codes map to icons by string equality; a null code throws NullPointerException
        // here.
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
            // Clearing the icon matters because convertView may be a recycled row that still shows
            // another pay way's icon.
            iv_paytype.setImageDrawable(null);
        }
        ((TextView) convertView.findViewById(R.id.tv_paytype)).setText(paytype.getPayWayName());
        ImageView iv_paytype_select = (ImageView) convertView.findViewById(R.id.iv_paytype_select);
        // Both branches set a drawable for the same recycling reason; after setPaytypePosition(1),
        // row 1 shows the select marker and every other row the noselect one.
        if (int_paytype_select == position) {
            iv_paytype_select.setImageDrawable(MyDrawableUtils.getDrawble(mycontext, R.drawable.aty_paypurse_paytype_select));
        } else {
            iv_paytype_select.setImageDrawable(MyDrawableUtils.getDrawble(mycontext, R.drawable.aty_paypurse_paytype_noselect));
        }
        return convertView;
    }

    public void setPaytypePosition(int position) {
        this.int_paytype_select = position;
    }
}
