/*
 * PagerAdapter that builds one ImageView page per QueryNewsListItem in instantiateItem and removes
 * it in destroyItem; the page view itself serves as the key object, which is why isViewFromObject
 * compares by identity. A click opens ActivityNewsAndAdvertiseWeb through the host's transAty,
 * passing the item's id and name.
 */
package com.prinolix.qrcode.guizhou.duyun.view.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prinolix.qrcode.guizhou.duyun.activity.ActivityNewsAndAdvertiseWeb;
import com.prinolix.qrcode.guizhou.duyun.parent.ParentActivity;
import com.squareup.picasso.Picasso;
import com.valteren.whpe.qrcode.bean.ack.QueryNewsListItem;

import java.util.ArrayList;

/**
 * 首页顶部卡片：每页一张图，点击打开其内容
 */
public class HomeTopPagerAdapter extends PagerAdapter {

    /**
     * Must be a ParentActivity: the click handler casts it, and any other Activity throws
     * ClassCastException on the first tap.
     */
    private Activity context;
    private ArrayList<QueryNewsListItem> imageList = new ArrayList<>();

    public HomeTopPagerAdapter(Activity context) {
        this.context = context;
    }

    public void setImageList(ArrayList<QueryNewsListItem> imageList) {
        // Null becomes an empty list, so getCount never sees null; this does not redraw, so the
        // caller still calls notifyDataSetChanged.
        this.imageList = imageList == null ? new ArrayList<QueryNewsListItem>() : imageList;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final QueryNewsListItem item = imageList.get(position);
        ImageView imageView = new ImageView(context);
        // FIT_XY stretches the image to the page size, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setContentDescription(item.getContentName());
        // An item with no image URL gets no Picasso request and shows a blank page that still
        // opens on click.
        if (!TextUtils.isEmpty(item.getContentImage())) {
            Picasso.with(context).load(item.getContentImage()).into(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("contentid", item.getContentId());
                bundle.putString("title", item.getContentName());
                ((ParentActivity) context).transAty(ActivityNewsAndAdvertiseWeb.class, bundle);
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Redraw every page on notifyDataSetChanged.
        return POSITION_NONE;
    }
}
