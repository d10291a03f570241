/*
 * Shows the steps of one transfer plan chosen on the transfer screen, which passes it as a
 * Serializable extra named detail. beforeLayout reads the plan and onCreatebindView finds the list
 * view. onCreateInitView then builds the adapter from the plan and attaches it, which needs
 * lv_detail to be found already.
 */
package com.prinolix.qrcode.guizhou.duyun.activity.realtimebus;

import android.widget.ListView;

import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.parent.NormalTitleActivity;
import com.prinolix.qrcode.guizhou.duyun.toolbean.TransferPlanBean;
import com.prinolix.qrcode.guizhou.duyun.view.adapter.TransferDetailAdapter;

/**
 * 公交换乘详情
 */
public class ActivityRealTimeTransferDetail extends NormalTitleActivity {


    private TransferPlanBean transferPlanBean;
    private ListView lv_detail;
    private TransferDetailAdapter adapter;

    @Override
    protected void afterLayout() {
        super.afterLayout();

    }

    @Override
    protected void beforeLayout() {
        super.beforeLayout();
        // The cast expects the TransferPlanBean that the transfer screen's item click put into the
        // Intent.
        transferPlanBean = (TransferPlanBean) getIntent().getSerializableExtra("detail");
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle("路线详情");
        // lv_detail is assigned only in onCreatebindView, so this line depends on that method
        // having run first.
        adapter=new TransferDetailAdapter(this,transferPlanBean);
        lv_detail.setAdapter(adapter);
    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        lv_detail=findViewById(R.id.lv_detail);
    }

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_realtimebustransfer_detail);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
