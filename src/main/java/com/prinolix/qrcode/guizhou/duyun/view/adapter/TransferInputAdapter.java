/*
 * Shows search suggestions for a transfer input. The first entry has its own layout, and the rest
 * appear as rows of key, city-district and distance. Tapping the arrow on the first row hands that
 * entry's key to the owning activity through setInput. A new view is inflated on every call and
 * convertView is never reused, which keeps the two layouts from being swapped between positions.
 */
package com.prinolix.qrcode.guizhou.duyun.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.activity.realtimebus.ActivityRealTimeTransferInput;
import com.prinolix.qrcode.guizhou.duyun.toolbean.TransferInputBean;

import java.util.List;

public class TransferInputAdapter extends BaseAdapter {

    private List<TransferInputBean> transferInputBeans;
    /**
     * Typed as the activity itself rather than a plain Context because the first row's click
     * listener calls its setInput.
     */
    private ActivityRealTimeTransferInput context;

    public TransferInputAdapter(ActivityRealTimeTransferInput context, List<TransferInputBean> transferInputBeans) {
        this.transferInputBeans = transferInputBeans;
        this.context = context;
    }

    @Override
    public int getCount() {
        return transferInputBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Declared final so the anonymous click listener below can capture it.
        final TransferInputBean transferInputBean = transferInputBeans.get(position);
        View view ;
        if(position == 0){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transfer_input_first, parent, false);
            TextView tv_key = (TextView) view.findViewById(R.id.tv_key);
            tv_key.setText(transferInputBean.getKey());
            ImageView iv_up = (ImageView) view.findViewById(R.id.iv_up);
            iv_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.setInput(transferInputBean.getKey());
                }
            });
        }else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transfer_input, parent, false

            );
            MyViewHolder myViewHolder = new MyViewHolder();
            myViewHolder.tv_key = (TextView) view.findViewById(R.id.tv_key);
            myViewHolder.tv_content = (TextView) view.findViewById(R.id.tv_content);
            myViewHolder.tv_station_num = (TextView) view.findViewById(R.id.tv_station_num);
            view.setTag(myViewHolder);
            myViewHolder.tv_key.setText(transferInputBean.getKey());
            myViewHolder.tv_content.setText(transferInputBean.getCity() + "-" + transferInputBean.getDistrict());
            // A distance of -1 is treated as no distance and blanks the text.
            if (transferInputBean.getDistance() == -1){
                myViewHolder.tv_station_num.setText("");
            }else{
                // The distance is divided by 1000 as a double and cut, not rounded. For example,
                // 1234 becomes "1.234": the dot sits at index 1, the end index is 4, and "1.23km"
                // is shown.
                String s = "" + transferInputBean.getDistance() / 1000d ;
                // keep at most two decimals; shorter values like "0.5" are shown whole
                myViewHolder.tv_station_num.setText(s.substring(0, Math.min(s.indexOf(".") + 3, s.length())) + "km");
            }

        }
        return view;
    }

    public static class  MyViewHolder{
        TextView tv_key ;
        TextView tv_content ;
        TextView tv_station_num ;
    }
}
