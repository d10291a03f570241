/*
 * Feeds a RecyclerView three fixed news entries held in parallel arrays, binding title, date and
 * icon by position. Each holder receives the click listener when it is created.
 */
package com.prinolix.qrcode.guizhou.duyun.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.view.adapter.holder.TrueNewsRlHolder;

public class FakeNewsRlAdapter extends RecyclerView.Adapter<TrueNewsRlHolder> {



    /**
     * icons, maintitles and times share the same index and must keep equal lengths, because the
     * item count comes from maintitles alone.
     */
    private int[] icons = {R.drawable.news5, R.drawable.news4, R.drawable.news4};
    private String maintitles[] = {"【重要】残疾人办理免费乘坐公交IC卡的通知", "2019年公交老年卡年审的通知 ", "老年卡年审新增多个网点，请关注！"};
    private String times[] = {"2018-10-21", "2018-10-19", "2018-10-16"};
    private String urls[] = {"http://static.news.example/article/a1/a1.html", "http://static.news.example/article/a2/a2.html", "http://static.news.example/recommend/a3/a3.html"};


    private Activity context;

    public FakeNewsRlAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return maintitles.length;
    }



    /**
     * Set this before the RecyclerView creates its holders. Holders get the listener only in
     * onCreateViewHolder, so a later call does not reach holders that already exist.
     */
    public void setItemClickListener(TrueNewsRlHolder.MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    private TrueNewsRlHolder.MyItemClickListener mItemClickListener;

    @Override
    public void onBindViewHolder(TrueNewsRlHolder holder, int position) {
        holder.tv_maintitle.setText(maintitles[position]);
        holder.tv_time.setText(times[position]);
        // The icon is set as the ImageView's background, not as its image.
        holder.iv_icon.setBackgroundDrawable(context.getResources().getDrawable(icons[position]));
    }

    @Override
    public TrueNewsRlHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frg_home_news, parent, false);
        return new TrueNewsRlHolder(view, mItemClickListener);
    }
}
