/*
 * Shows one transfer plan as a vertical list: a start row with the current position, one row per
 * step, and an end row with the target position. Every row uses the same layout and a view holder
 * stored in the view's tag, so recycled rows are refilled field by field. Bus and subway steps get
 * a line icon and a station count cut from the step text. Other steps get a walking icon and a
 * note cut from the text in the same way.
 */
package com.prinolix.qrcode.guizhou.duyun.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.toolbean.TransferPlanBean;

public class TransferDetailAdapter extends BaseAdapter {

    private TransferPlanBean transferPlanBean;
    private Context context;

    public TransferDetailAdapter(Context context, TransferPlanBean planBean) {
        this.transferPlanBean = planBean;
        this.context = context;
    }


    @Override
    public int getCount() {
        // Two more rows than steps. With three steps there are positions 0 to 4, where 1 to 3 map
        // to steps 0 to 2 and 4 is the end row.
        return transferPlanBean.getStepBeans().size() + 2;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder myViewHolder;
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transfer_detail, parent, false);
            myViewHolder = new MyViewHolder();
            myViewHolder.iv_type_icon = (ImageView) convertView.findViewById(R.id.iv_type_icon) ;
            myViewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content) ;
            myViewHolder.tv_station_num = (TextView) convertView.findViewById(R.id.tv_station_num) ;
            convertView.setTag(myViewHolder);
        }else{
            myViewHolder = (MyViewHolder) convertView.getTag();
        }
        // Reset before the branches because the start and end rows hide this view, and a recycled
        // row would otherwise stay hidden.
        myViewHolder.tv_station_num.setVisibility(View.VISIBLE);
        if(position == 0){
            myViewHolder.iv_type_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.transfer_start_icon));
            myViewHolder.tv_content.setText(transferPlanBean.getCurentPosition());
            myViewHolder.tv_station_num.setVisibility(View.GONE);
        }else if (position == transferPlanBean.getStepBeans().size()+1) {
            myViewHolder.iv_type_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.transfer_end_icon));
            myViewHolder.tv_content.setText(transferPlanBean.getTargetPosition());
            myViewHolder.tv_station_num.setVisibility(View.GONE);
        }else{
            // Step rows are offset by one because position 0 is the start row.
            final TransferPlanBean.StepBean stepBean = transferPlanBean.getStepBeans().get(position-1);
            if(stepBean.getType().equals("BUSLINE") || stepBean.getType().equals("SUBWAY")){
                myViewHolder.iv_type_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.busline_icon));
                String content = stepBean.getContent();
                myViewHolder.tv_content.setText(content);
                myViewHolder.tv_station_num.setVisibility(View.VISIBLE);
                // Shows the text after the two-character marker up to the last comma. If the
                // marker sits at index 4 and the last comma at 9, characters 6 to 8 are shown. A
                // missing marker makes indexOf return -1, so the cut starts at index 1. A missing
                // comma makes substring throw StringIndexOutOfBoundsException.
                myViewHolder.tv_station_num.setText(content.substring(content.indexOf("经过")+2,content.lastIndexOf(",")));
            }else{
                myViewHolder.iv_type_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.buxing_icon));
                String content = stepBean.getContent();
                myViewHolder.tv_content.setText(stepBean.getContent());
                myViewHolder.tv_station_num.setVisibility(View.VISIBLE);
                try {
                    if(content.startsWith("站内换乘")){
                        myViewHolder.tv_station_num.setText("站内换乘");
                    }else if(content.startsWith("同站换乘")){
                        myViewHolder.tv_station_num.setText("同站换乘");
                    }else{
                        // Cuts from just after the two-character marker to the first comma. A
                        // missing comma gives an end index of -1, the substring throws, and the
                        // catch shows the whole content instead.
                        myViewHolder.tv_station_num.setText(content.substring(content.indexOf("步行")+2,content.indexOf(",")));
                    }
                }catch (Exception e){
                    myViewHolder.tv_station_num.setText(content);
                }
            }
        }

        return convertView;
    }
    public static class  MyViewHolder{
        ImageView iv_type_icon ;
        TextView tv_content ;
        TextView tv_station_num ;
    }
}
