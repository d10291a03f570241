/*
 * Lists station names as single-text rows and appends one extra footer row after them, which uses
 * a separate layout.
 */
package com.prinolix.qrcode.guizhou.duyun.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinolix.qrcode.guizhou.duyun.R;

import java.util.ArrayList;

public class StationLvAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> stations;

    public StationLvAdapter(Context context, ArrayList<String> stations) {
        super();
        this.stations = stations;
        this.context = context;
    }

    @Override
    public int getCount() {
        // One more than the station count, for the footer. Three stations give four rows, with
        // position 3 as the footer.
        return stations.size() + 1;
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
        // The footer is inflated on every call and ignores convertView. An empty list still yields
        // this one row.
        if (position == stations.size()) {
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_consumrecords_lvnomore, parent, false);
            return textView;
        }
        // A recycled footer, whose root is a TextView, is not reused as a station row and is
        // replaced by a fresh inflation.
        if (null == convertView || convertView instanceof TextView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_string_only, parent, false);
        }
        TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
        tv_content.setText(stations.get(position));
        return convertView;
    }
}
