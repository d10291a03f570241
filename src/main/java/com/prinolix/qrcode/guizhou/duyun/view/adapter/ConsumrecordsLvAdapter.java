/*
 * Lists recharge or consumption records in a ListView, followed by one trailing "no more" row. The
 * mode field picks the icon and the amount colour for every row. setconsunrecordtype can switch
 * the mode for rows bound after the call.
 */
package com.prinolix.qrcode.guizhou.duyun.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.bigtools.MyDrawableUtils;
import com.prinolix.qrcode.guizhou.duyun.toolbean.ConsumrecordsBean;

import java.util.ArrayList;

public class ConsumrecordsLvAdapter extends BaseAdapter {


    private Context context;
    private ArrayList<ConsumrecordsBean> consumrecordsBeans;
    /**
     * 1 means recharge records; any other value is treated as consumption.
     */
    private int consumrecordtype;

    public ConsumrecordsLvAdapter(Context context, ArrayList<ConsumrecordsBean> consumrecordsBeans, int consumrecordtype) {
        this.consumrecordsBeans = consumrecordsBeans;
        this.context = context;
        this.consumrecordtype = consumrecordtype;
    }

    @Override
    public int getCount() {
        // Record count plus one for the footer, so an empty list shows only the footer.
        return consumrecordsBeans.size() + 1;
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
        // The position equal to the list size is the footer, which is inflated new each time.
        if (position == consumrecordsBeans.size()) {//列表末尾，没有更多
            TextView nomore = (TextView) LayoutInflater.from(context).inflate(R.layout.item_consumrecords_lvnomore, parent, false);
            return nomore;
        }
        //其他正常记录
        if (convertView == null || convertView instanceof TextView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_consumrecords_lv, parent, false);
        }
        ConsumrecordsBean consumrecordsBean = consumrecordsBeans.get(position);
        // No holder is kept; the child views are looked up again on every bind.
        ImageView ivtype = (ImageView) convertView.findViewById(R.id.iv_consumrecords_type);
        TextView tvcardname = (TextView) convertView.findViewById(R.id.tv_consumrecords_type);
        TextView tvdate = (TextView) convertView.findViewById(R.id.tv_consumrecords_date);
        TextView tvmoney = (TextView) convertView.findViewById(R.id.tv_consumrecords_money);
        TextView tvpaytype = (TextView) convertView.findViewById(R.id.tv_consumrecords_paytype);
        // Both branches set every field, so a recycled row shows nothing left over from a record
        // of the other mode. The only differences are the icon and the money colour.
        if (consumrecordtype == 1) { //充值记录
            Drawable drawable = MyDrawableUtils.getDrawble(context, R.drawable.aty_consumerecords_item_recharge);
            ivtype.setImageDrawable(drawable);
            tvcardname.setText(consumrecordsBean.getCardName());
            tvmoney.setTextColor(MyDrawableUtils.getColor(context, R.color.aty_consumerecords_item_money_recharge));
            tvmoney.setText(consumrecordsBean.getMoney());
            tvdate.setText(consumrecordsBean.getDate());
            tvpaytype.setText(consumrecordsBean.getPaytype());
        } else { //消费记录
            Drawable drawable = MyDrawableUtils.getDrawble(context, R.drawable.aty_consumerecords_item_consume);
            ivtype.setImageDrawable(drawable);
            tvcardname.setText(consumrecordsBean.getCardName());
            tvmoney.setTextColor(MyDrawableUtils.getColor(context, R.color.app_theme));
            tvmoney.setText(consumrecordsBean.getMoney());
            tvdate.setText(consumrecordsBean.getDate());
            tvpaytype.setText(consumrecordsBean.getPaytype());
        }
        return convertView;
    }

    /**
     * Takes effect only when rows are bound again, for example after notifyDataSetChanged.
     */
    public void setconsunrecordtype(int type) {
        this.consumrecordtype = type;
    }


}
