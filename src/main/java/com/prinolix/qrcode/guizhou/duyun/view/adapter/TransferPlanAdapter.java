/*
 * Lists transfer plans, one row per plan. Each row shows the plan's duration and distance,
 * formatted by DateUtils.formToTime and BigUtils.formToKm, and a horizontal chain of line names.
 * Only bus and subway steps add to the chain, other step types are skipped, and an arrow image
 * separates consecutive names. Every call inflates a new row instead of reusing convertView, so
 * views added to the chain never pile up from an earlier position.
 */
package com.prinolix.qrcode.guizhou.duyun.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.bigtools.BigUtils;
import com.prinolix.qrcode.guizhou.duyun.bigtools.DateUtils;
import com.prinolix.qrcode.guizhou.duyun.toolbean.TransferPlanBean;

import java.util.List;

public class TransferPlanAdapter extends BaseAdapter {

    private List<TransferPlanBean> transferPlanBeans ;
    private Context context ;

    public TransferPlanAdapter(Context context, List<TransferPlanBean> transferPlanBeans){
        this.transferPlanBeans = transferPlanBeans ;
        this.context = context ;
    }

    @Override
    public int getCount() {
        return transferPlanBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the plan itself, so callers such as an item click listener can get the
        // TransferPlanBean for a position.
        return transferPlanBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transfer_plan, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder();
        myViewHolder.tv_plan_time = (TextView) convertView.findViewById(R.id.tv_plan_time) ;
        myViewHolder.tv_plan_road = (TextView) convertView.findViewById(R.id.tv_plan_road) ;
        myViewHolder.ll_transfer_plan_detail = (LinearLayout) convertView.findViewById(R.id.ll_transfer_plan_detail) ;
        final TransferPlanBean planBean =  transferPlanBeans.get(position) ;
        myViewHolder.tv_plan_time.setText(DateUtils.formToTime(planBean.getDuration())) ;
        myViewHolder.tv_plan_road.setText(BigUtils.formToKm(planBean.getDistance())) ;

        // linesAdded counts the lines added so far, so an arrow goes only between lines and never
        // before the first one.
        int linesAdded = 0 ;
        for (int i = 0 ; i < planBean.getStepBeans().size() ; i ++)
        {
            final TransferPlanBean.StepBean stepBean = planBean.getStepBeans().get(i);
            // Type strings are compared exactly, so any other type, including a differently cased
            // one, adds nothing to the chain.
            if(stepBean.getType().equals("BUSLINE") || stepBean.getType().equals("SUBWAY") ){

                if(linesAdded > 0){
                    ImageView imageView = new ImageView(context) ;
                    imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.next_to_icon));
                    // Padding and margins here are raw pixel values, not density-independent
                    // units.
                    imageView.setPadding(6,0,6,0);
                    myViewHolder.ll_transfer_plan_detail.addView(imageView);
                }
                TextView textView = new TextView(context) ;
                String content = stepBean.getContent()  ;
                // Drops the first two characters and keeps the text up to the first comma. With
                // the comma at index 7, characters 2 to 6 are shown. Content without a comma makes
                // indexOf return -1, and substring throws StringIndexOutOfBoundsException.
                textView.setText(content.substring(2,content.indexOf(",")));
                textView.setTextColor(context.getResources().getColor(R.color.comon_text_black_most));
                textView.setBackground(context.getResources().getDrawable(R.drawable.shape_transe_line));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT) ;
                layoutParams.setMargins(10,5,10,5);
                textView.setPadding(20,5,20,5);
                // Limits each name to one line so a long name does not wrap inside its chip.
                textView.setMaxLines(1);
                myViewHolder.ll_transfer_plan_detail.addView(textView, layoutParams);
                linesAdded++;
            }
        }

        return convertView;
    }

    public static class MyViewHolder{
        TextView tv_plan_time;
        TextView tv_plan_road ;
        LinearLayout ll_transfer_plan_detail ;
    }
}
