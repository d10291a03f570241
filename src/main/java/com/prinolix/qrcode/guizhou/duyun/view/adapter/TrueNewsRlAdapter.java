/*
 * RecyclerView adapter that binds TrueNewsBean rows into TrueNewsRlHolder views inflated from
 * item_frg_home_news and hands clicks to one shared listener. setNewsList keeps the caller's list
 * and does not notify, so the caller refreshes the view afterwards.
 */
package com.prinolix.qrcode.guizhou.duyun.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.toolbean.TrueNewsBean;
import com.prinolix.qrcode.guizhou.duyun.view.adapter.holder.TrueNewsRlHolder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 首页新闻列表：标题、简介、图片
 */
public class TrueNewsRlAdapter extends RecyclerView.Adapter<TrueNewsRlHolder> {

    private Activity context;
    private ArrayList<TrueNewsBean> newsList = new ArrayList<>();
    private TrueNewsRlHolder.MyItemClickListener mItemClickListener;

    public TrueNewsRlAdapter(Activity context) {
        this.context = context;
    }

    public void setNewsList(ArrayList<TrueNewsBean> newsList) {
        // Null is accepted; getItemCount then reports 0, so onBindViewHolder is not reached.
        this.newsList = newsList;
    }

    public void setItemClickListener(TrueNewsRlHolder.MyItemClickListener listener) {
        // Must be set before holders are created: onCreateViewHolder copies the current listener
        // into each holder, so a later call does not reach holders that already exist.
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return newsList == null ? 0 : newsList.size();
    }

    @Override
    public long getItemId(int position) {
        // Stable ids (FrgHome sets them): the position, since the list is replaced as a whole.
        return position;
    }

    @Override
    public void onBindViewHolder(TrueNewsRlHolder holder, int position) {
        TrueNewsBean bean = newsList.get(position);
        holder.tv_maintitle.setText(bean.getTitle());
        holder.tv_time.setText(bean.getInfo());
        // An empty or null image URL skips the Picasso load.
        if (!TextUtils.isEmpty(bean.getImg())) {
            Picasso.with(context).load(bean.getImg()).into(holder.iv_icon);
        }
    }

    @Override
    public TrueNewsRlHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frg_home_news, parent, false);
        return new TrueNewsRlHolder(view, mItemClickListener);
    }
}
