/*
 * Fills a grid of top-up amounts; each cell shows the amount in yuan, an optional bonus tag, and
 * selected or unselected styling. Amounts come from one of two sources. The first is a caller's
 * array of cent strings, divided at display time. The second is the city config's cardAmount
 * string, converted to yuan once in the constructor, with a resource array as fallback. The
 * isnet_money_select flag records which source applies, and getView reads it on every bind.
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

public class MoneyGridAdapter extends BaseAdapter {

    private Context mycontext;

    private String[] money_selects;
    /**
     * Bonus thresholds in yuan. initBenefitTag compares them by value with compareTo, so 100 and
     * 100.00 both match.
     */
    private BigDecimal num100 = new BigDecimal("100");
    private BigDecimal num200 = new BigDecimal("200");
    private BigDecimal num300 = new BigDecimal("300");
    private BigDecimal num400 = new BigDecimal("400");
    private BigDecimal num500 = new BigDecimal("500");

    /**
     * True when money_selects holds cents that getView must divide; false when it already holds
     * yuan.
     */
    private boolean isnet_money_select = false;
    private boolean isBenefit = false;

    public MoneyGridAdapter(Context context, String[] money_selects, boolean isbenefit) {
        this.mycontext = context;
        this.money_selects = money_selects;
        this.isBenefit = isbenefit;
        // Marks the caller's strings as cents, so "10000" displays as 100元.
        isnet_money_select = true;
    }

    public MoneyGridAdapter(Context context, String[] money_selects) {
        this.mycontext = context;
        this.money_selects = money_selects;
        isnet_money_select = true;
    }


    /**
     * cardAmount is a list of cent amounts joined by "&": "5000&10000" becomes the yuan strings
     * "50" and "100". A null or empty value uses the paypurse_money_select resource instead. A
     * part that is not a number throws NumberFormatException.
     */
    public MoneyGridAdapter(Context context, LoadQrcodeParamBean paramBean, boolean isbenefit) {
        this.mycontext = context;
        this.isBenefit = isbenefit;
        String cardAmount = paramBean.getCityQrParamConfig().getCardAmount();
        if (!TextUtils.isEmpty(cardAmount)) {
            String[] centAmounts = cardAmount.split("&");
            money_selects = new String[centAmounts.length];
            for (int i = 0; i < centAmounts.length; i++) {
                // Dividing by 100 always terminates, so no rounding mode is needed; 150 cents
                // gives "1.5".
                BigDecimal bigDecimal = new BigDecimal(centAmounts[i]).divide(new BigDecimal(100));
                money_selects[i] = bigDecimal.toString();
            }
        } else {
            money_selects = mycontext.getResources().getStringArray(R.array.paypurse_money_select);
        }
        isnet_money_select = false;
    }

    /**
     * Shows a bonus label only when isBenefit is on and the amount is exactly 100, 200, 300, 400
     * or 500; for example, 300 shows 送90元. Any other amount, or isBenefit off, hides the tag,
     * which also clears an old tag from a recycled cell.
     */
    private void initBenefitTag(TextView textView, BigDecimal moneynum) {
        if (isBenefit) {
            if (moneynum.compareTo(num100) == 0) {
                textView.setText("送30元");
                textView.setVisibility(View.VISIBLE);
            } else if (moneynum.compareTo(num200) == 0) {
                textView.setText("送60元");
                textView.setVisibility(View.VISIBLE);
            } else if (moneynum.compareTo(num300) == 0) {
                textView.setText("送90元");
                textView.setVisibility(View.VISIBLE);
            } else if (moneynum.compareTo(num400) == 0) {
                textView.setText("送120元");
                textView.setVisibility(View.VISIBLE);
            } else if (moneynum.compareTo(num500) == 0) {
                textView.setText("送200元");
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        } else {
            textView.setVisibility(View.GONE);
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
        // Only a null view triggers inflation; every cell uses the same layout, so any recycled
        // view fits.
        if (convertView == null) {
            convertView = LayoutInflater.from(mycontext).inflate(R.layout.item_moneyselect_recharge, parent, false);
        }
        TextView tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
        TextView tvMoneySave = (TextView) convertView.findViewById(R.id.tv_money_save);
        // Only cent input is divided by 100 here; config or resource amounts are already yuan.
        BigDecimal moneynum = new BigDecimal(money_selects[position]);
        if (isnet_money_select) moneynum = moneynum.divide(new BigDecimal(100));//金额除100
        initBenefitTag(tvMoneySave, moneynum);
        if (isnet_money_select) {
            // Cent input shows the divided value. Otherwise the stored string is shown as it is,
            // so a config "50" shows 50元.
            tvMoney.setText(moneynum.toString() + "元");
        } else {
            tvMoney.setText(money_selects[position] + "元");
        }

        // getView only reads the cell's selected state and never sets it; the amount's background
        // and text colour are restyled to match.
        if (convertView.isSelected()) {//选中
            Drawable background = MyDrawableUtils.getDrawble(mycontext, R.drawable.shape_aty_paypurse_money_select);
            tvMoney.setBackground(background);
            tvMoney.setTextColor(MyDrawableUtils.getColor(mycontext, R.color.white));

        } else {   //未选中
            Drawable background = MyDrawableUtils.getDrawble(mycontext, R.drawable.shape_aty_paypurse_money_noselect);
            tvMoney.setBackground(background);
            tvMoney.setTextColor(MyDrawableUtils.getColor(mycontext, R.color.comon_text_black_normal));
        }

        return convertView;
    }
}
