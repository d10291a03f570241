/*
 * Shows a list of bus card recharge points whose three entries are fixed strings in the code, not
 * fetched data. Before the layout is set, stored parameter info is parsed into
 * loadQrcodeParamBean. After the views are bound, initLv fills the list and attaches the adapter.
 */
package com.prinolix.qrcode.guizhou.duyun.activity.realtimebus;

import android.widget.ListView;

import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.guizhou.duyun.parent.NormalTitleActivity;
import com.prinolix.qrcode.guizhou.duyun.view.adapter.StationLvAdapter;

import java.util.ArrayList;

/**
 * 公交充值网点
 */
public class ActivityBusChargeNet extends NormalTitleActivity {

    private ArrayList<String> stations = new ArrayList<>();
    private StationLvAdapter stationLvAdapter;
    private ListView lv_station_net;
    private LoadQrcodeParamBean loadQrcodeParamBean=new LoadQrcodeParamBean();

    @Override
    protected void afterLayout() {
        super.afterLayout();

    }

    @Override
    protected void beforeLayout() {
        super.beforeLayout();
        // The bean created in the field initializer is passed in as the target, and the returned
        // object, cast back, replaces the field.
        loadQrcodeParamBean= (LoadQrcodeParamBean) JsonComomUtils.parseAllInfo(sharePreferenceParam.getParamInfos(),loadQrcodeParamBean);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle("充值站点");

    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        initLv();
    }

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_bus_charge_net);
    }


    /**
     * Appends to stations, so it relies on being called only once, from onCreatebindView. The
     * adapter gets the same list object.
     */
    private void initLv(){
        lv_station_net = findViewById(R.id.lv_station_net);
        stations.add("公交IC卡服务中心");
        stations.add("大十字工行充值站点");
        stations.add("大十字湘君充值站点");
        stationLvAdapter=new StationLvAdapter(this,stations);
        lv_station_net.setAdapter(stationLvAdapter);
    }


}
