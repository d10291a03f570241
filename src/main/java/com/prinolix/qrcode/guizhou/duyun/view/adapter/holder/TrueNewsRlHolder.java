/*
 * Looks up the row's views once in the constructor and registers itself as the row's click
 * listener. Each tap is forwarded, with its adapter position, to the listener given at creation.
 */
package com.prinolix.qrcode.guizhou.duyun.view.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinolix.qrcode.guizhou.duyun.R;

/**
 * 新闻列表的一行（item_frg_home_news）
 */
public class TrueNewsRlHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView tv_maintitle, tv_time;
    public ImageView iv_icon;
    private MyItemClickListener mListener;

    public TrueNewsRlHolder(View itemView, MyItemClickListener listener) {
        super(itemView);
        tv_maintitle = itemView.findViewById(R.id.tv_maintitle);
        tv_time = itemView.findViewById(R.id.tv_time);
        iv_icon = itemView.findViewById(R.id.iv_icon);
        mListener = listener;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an update is pending,
            // and that value is passed on as is.
            mListener.onItemClick(v, getAdapterPosition());
        }
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }
}
