/*
 * Shows card review records in a ListView: one row per record, plus a trailing "no more" row.
 * getView turns each record's type and status codes into Chinese labels, picks the status colour
 * and formats the submit time. Rows reuse their views through a ViewHolder stored in the view's
 * tag.
 */
package com.prinolix.qrcode.guizhou.duyun.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.bigtools.DateUtils;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.QueryCardCarefulBean;

import java.util.ArrayList;

public class CardcarefulrecordsLvAdapter extends BaseAdapter {

    private Context context;
    /**
     * This is the caller's list itself, not a copy. getCount and getView read it on every call, so
     * it must not be null.
     */
    private ArrayList<QueryCardCarefulBean.ReviewListBean> reviewListBeans;

    public CardcarefulrecordsLvAdapter(Context context, ArrayList<QueryCardCarefulBean.ReviewListBean> reviewListBeans) {
        this.reviewListBeans = reviewListBeans;
        this.context = context;
    }

    @Override
    public int getCount() {
        // One extra slot is added for the footer. With 3 records the count is 4 and position 3 is
        // the "no more" row; an empty list still shows the footer.
        return reviewListBeans.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // No item objects or ids are exposed; getView builds rows from the position alone.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The footer is inflated fresh each time and convertView is ignored.
        if (position == reviewListBeans.size()) {//列表末尾，没有更多
            TextView nomore = (TextView) LayoutInflater.from(context).inflate(R.layout.item_consumrecords_lvnomore, parent, false);
            return nomore;
        }

        //其他正常记录
        QueryCardCarefulBean.ReviewListBean carefulBean = reviewListBeans.get(position);

        ViewHolder holder;
        // The footer is a bare TextView, so a recycled footer cannot serve as a record row. It is
        // replaced with a new row layout and holder, the same as a null view.
        if (convertView == null || convertView instanceof TextView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cardcarefulrecords_lv, parent, false);
            holder = new ViewHolder();
            holder.tvType = (TextView) convertView.findViewById(R.id.tv_cardprogress_type);
            holder.tvProgress = (TextView) convertView.findViewById(R.id.tv_progress);
            holder.tvCardNo = (TextView) convertView.findViewById(R.id.tv_cardNo);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_submittime);
        } else {
            // The holder was attached by setTag at the end of an earlier call.
            holder = (ViewHolder) convertView.getTag();
        }
        // A type outside these six clears tvType, so a recycled row does not keep the previous
        // record's label. A null type throws here.
        if (carefulBean.getType().equals("TALENT")) {
            holder.tvType.setText("英才卡");
        } else if (carefulBean.getType().equals("OLD")) {
            holder.tvType.setText("老年卡");
        } else if (carefulBean.getType().equals("RETIRED_STAFF")) {
            holder.tvType.setText("职工卡");
        } else if (carefulBean.getType().equals("FAMILY")) {
            holder.tvType.setText("亲情卡");
        } else if (carefulBean.getType().equals("LOVE")) {
            holder.tvType.setText("爱心卡");
        } else if (carefulBean.getType().equals("CHILDREN")) {
            holder.tvType.setText("子女卡");
        } else {
            holder.tvType.setText("");
        }
        holder.tvCardNo.setText(carefulBean.getCardNo());
        holder.tvTime.setText(DateUtils.getNowtext(carefulBean.getSubmitDate(),"yyyy-MM-dd HH:mm:ss"));
        // Codes 01 to 04 show their labels in the theme colour; any other code shows 年审异常 in red.
        // The colour is set on every branch, so a recycled row never keeps an old red. A null
        // status throws.
        if (carefulBean.getStatus().equals("01")) {
            holder.tvProgress.setText("审核通过");
            holder.tvProgress.setTextColor(context.getResources().getColor(R.color.app_theme));
        } else if (carefulBean.getStatus().equals("02")) {
            holder.tvProgress.setText("年审完成");
            holder.tvProgress.setTextColor(context.getResources().getColor(R.color.app_theme));
        } else if (carefulBean.getStatus().equals("03")) {
            holder.tvProgress.setText("审核驳回");
            holder.tvProgress.setTextColor(context.getResources().getColor(R.color.app_theme));
        } else if (carefulBean.getStatus().equals("04")) {
            holder.tvProgress.setText("待审核");
            holder.tvProgress.setTextColor(context.getResources().getColor(R.color.app_theme));
        } else {
            holder.tvProgress.setText("年审异常");
            holder.tvProgress.setTextColor(context.getResources().getColor(R.color.btn_text_red));
        }
        // Tagging on every call, not only when the row is created, keeps newly inflated rows
        // carrying their holder for later reuse.
        convertView.setTag(holder);
        return convertView;
    }

    /**
     * Caches the four label views so reused rows skip findViewById.
     */
    class ViewHolder {
        TextView tvType;
        TextView tvProgress;
        TextView tvCardNo;
        TextView tvTime;
    }
}
