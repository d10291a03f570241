/*
 * Fills a grid of recharge-card amounts in yuan, with selected or unselected styling. The amounts
 * are built once in the constructor, either from the city config's cent string or from a resource
 * array. getView only formats them.
 */
package com.prinolix.qrcode.guizhou.duyun.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.bigtools.MyDrawableUtils;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.LoadQrcodeParamBean;

import java.math.BigDecimal;

public class MoneyGridRechargeCardAdapter extends BaseAdapter {

    private Context mycontext;


    private String[] money_selects;

    /**
     * Parses cardAmount as "&"-separated cents, each divided by 100, so "2000&5000" gives "20" and
     * "50". A null or empty value falls back to rechargecard_money_select, which is used without
     * conversion.
     */
    public MoneyGridRechargeCardAdapter(Context context, LoadQrcodeParamBean paramBean) {
        this.mycontext = context;
        String cardAmount = paramBean.getCityQrParamConfig().getCardAmount();
        if (!TextUtils.isEmpty(cardAmount)) {
            String[] centAmounts = cardAmount.split("&");
            money_selects = new String[centAmounts.length];
            for (int i = 0; i < centAmounts.length; i++) {
                BigDecimal bigDecimal = new BigDecimal(centAmounts[i]).divide(new BigDecimal(100));
                money_selects[i] = bigDecimal.toString();
            }
        } else {
            money_selects = mycontext.getResources().getStringArray(R.array.rechargecard_money_select);
        }
    }

    @Override
    public int getCount() {
        return money_selects.length;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(mycontext).inflate(R.layout.item_moneyselect_cloud_recharge, parent, false);
        }
        TextView tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
        // The strings are already yuan here, so no division happens at bind time.
        tvMoney.setText(money_selects[position] + "元");
        // The selected state is only read here. Both the background and the text colour are reset
        // on every bind, so a recycled cell always matches its current state.
        if (convertView.isSelected()) {//选中
            Drawable background = MyDrawableUtils.getDrawble(mycontext, R.drawable.shape_aty_rechargecard_money_select);
            tvMoney.setBackgroundDrawable(background);
            tvMoney.setTextColor(MyDrawableUtils.getColor(mycontext, R.color.white));
        } else {   //未选中
            Drawable background = MyDrawableUtils.getDrawble(mycontext, R.drawable.shape_aty_rechargecard_money_noselect);
            tvMoney.setBackgroundDrawable(background);
            tvMoney.setTextColor(MyDrawableUtils.getColor(mycontext, R.color.comon_text_black_normal));
        }
        return convertView;
    }
}
