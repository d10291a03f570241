/*
 * Shows eight third-party service tabs, and when a tab is tapped, opens that service's link in a
 * web page. Each tap sends the logged-in phone number and a service code through one shared action
 * object. The action answers through the success or failure callback below. On success, the JSON
 * body is parsed for a link, which is passed to the titled web activity. Views are bound in
 * onCreatebindView and then given layout and click listeners in onCreateInitView, so the
 * initialisation depends on the binding having run first.
 */
package com.prinolix.qrcode.guizhou.duyun.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.duyun.net.action.meituan.MeituanAction;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.GetMeituanHtmlBean;
import com.prinolix.qrcode.guizhou.duyun.parent.NormalTitleActivity;
import com.prinolix.qrcode.guizhou.duyun.view.ManageMoreTab;

import java.util.ArrayList;

/**
 * 更多-第三方服务 界面逻辑
 */
public class ActivityMore extends NormalTitleActivity implements View.OnClickListener, MeituanAction.Inter_Meituan {


    /**
     * Built once in beforeLayout with this activity as both context and listener, so every tab
     * click reuses it and every reply arrives in this class's callbacks.
     */
    private MeituanAction meituanAction;
    /**
     * Starts empty and is handed to the parser as its target, and each successful reply replaces
     * it with the parsed result.
     */
    private GetMeituanHtmlBean meituanHtmlBean = new GetMeituanHtmlBean();
    /**
     * Null until bindTab runs, and initTab dereferences all eight, so binding must come before
     * initialisation.
     */
    private ImageView iv_thirdservicetab_canyin, iv_thirdservicetab_maoyan, iv_thirdservicetab_xiuxianyule, iv_thirdservicetab_waimai, iv_thirdservicetab_jingdianmenpiao, iv_thirdservicetab_jiudianzhusu, iv_thirdservicetab_meifaliren, iv_thirdservicetab_shenghuofuwu;

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_more);
    }

    @Override
    protected void beforeLayout() {
        super.beforeLayout();

        // Created here, before any view exists, so it is ready before the first click listener is
        // attached in onCreateInitView.
        meituanAction = new MeituanAction(ActivityMore.this, ActivityMore.this);
    }


    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();

        // Fills the tab fields that initTab uses in onCreateInitView.
        bindTab();
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();

        setTitle(getString(R.string.more_title));
        initTab();
    }

    @Override
    protected void afterLayout() {
        super.afterLayout();

    }

    /**
     * 绑定 xml tab布局
     */
    private void bindTab() {
        iv_thirdservicetab_canyin = (ImageView) findViewById(R.id.iv_thirdservicetab_canyin);
        iv_thirdservicetab_maoyan = (ImageView) findViewById(R.id.iv_thirdservicetab_maoyan);
        iv_thirdservicetab_xiuxianyule = (ImageView) findViewById(R.id.iv_thirdservicetab_xiuxianyule);
        iv_thirdservicetab_waimai = (ImageView) findViewById(R.id.iv_thirdservicetab_waimai);
        iv_thirdservicetab_jingdianmenpiao = (ImageView) findViewById(R.id.iv_thirdservicetab_jingdianmenpiao);
        iv_thirdservicetab_jiudianzhusu = (ImageView) findViewById(R.id.iv_thirdservicetab_jiudianzhusu);
        iv_thirdservicetab_meifaliren = (ImageView) findViewById(R.id.iv_thirdservicetab_meifaliren);
        iv_thirdservicetab_shenghuofuwu = (ImageView) findViewById(R.id.iv_thirdservicetab_shenghuofuwu);

    }

    /**
     * 初始化tab布局
     */
    private void initTab() {

        // Layout listeners go on before click listeners, and both need the views bound by bindTab.
        setTabTreeLayout();
        setTabListner();

    }

    /**
     * 给tab单元添加监听
     */
    private void setTabListner() {
        iv_thirdservicetab_canyin.setOnClickListener(this);
        iv_thirdservicetab_maoyan.setOnClickListener(this);
        iv_thirdservicetab_xiuxianyule.setOnClickListener(this);
        iv_thirdservicetab_waimai.setOnClickListener(this);
        iv_thirdservicetab_jingdianmenpiao.setOnClickListener(this);
        iv_thirdservicetab_jiudianzhusu.setOnClickListener(this);
        iv_thirdservicetab_meifaliren.setOnClickListener(this);
        iv_thirdservicetab_shenghuofuwu.setOnClickListener(this);
    }

    /**
     * 重新设置tab单元的布局
     */
    private void setTabTreeLayout() {
        // Registers a ManageMoreTab built around the same view as that view's pre-draw listener,
        // so Android invokes it just before the view tree is drawn while it stays registered.
        iv_thirdservicetab_canyin.getViewTreeObserver().addOnPreDrawListener(
                new ManageMoreTab(iv_thirdservicetab_canyin));
        iv_thirdservicetab_maoyan.getViewTreeObserver().addOnPreDrawListener(
                new ManageMoreTab(iv_thirdservicetab_maoyan));
        iv_thirdservicetab_xiuxianyule.getViewTreeObserver().addOnPreDrawListener(
                new ManageMoreTab(iv_thirdservicetab_xiuxianyule));
        iv_thirdservicetab_waimai.getViewTreeObserver().addOnPreDrawListener(
                new ManageMoreTab(iv_thirdservicetab_waimai));
        iv_thirdservicetab_jingdianmenpiao.getViewTreeObserver().addOnPreDrawListener(
                new ManageMoreTab(iv_thirdservicetab_jingdianmenpiao));
        iv_thirdservicetab_jiudianzhusu.getViewTreeObserver().addOnPreDrawListener(
                new ManageMoreTab(iv_thirdservicetab_jiudianzhusu));
        iv_thirdservicetab_meifaliren.getViewTreeObserver().addOnPreDrawListener(
                new ManageMoreTab(iv_thirdservicetab_meifaliren));
        iv_thirdservicetab_shenghuofuwu.getViewTreeObserver().addOnPreDrawListener(
                new ManageMoreTab(iv_thirdservicetab_shenghuofuwu));
    }


    @Override
    public void onClick(View view) {
        // One listener serves all eight tabs, and the view id picks the branch.
        int id = view.getId();
        // The progress indicator is dismissed only in the two callbacks, so it stays up until the
        // request answers.
        showProgress();
        // Every branch sends the same login phone and differs only in the service code string, for
        // example tapping the hotel tab sends "mt_hotel".
        if (id == R.id.iv_thirdservicetab_canyin) {
            //餐饮美食
            meituanAction.sendAction(sharePreferenceLogin.getLoginPhone(), "dp_canyin");
        } else if (id == R.id.iv_thirdservicetab_maoyan) {

            //电影演出
            meituanAction.sendAction(sharePreferenceLogin.getLoginPhone(), "mt_maoyan");
        } else if (id == R.id.iv_thirdservicetab_xiuxianyule) {

            //休闲娱乐
            meituanAction.sendAction(sharePreferenceLogin.getLoginPhone(), "dp_play");
        } else if (id == R.id.iv_thirdservicetab_waimai) {

            //外卖
            meituanAction.sendAction(sharePreferenceLogin.getLoginPhone(), "mt_waimai");
        } else if (id == R.id.iv_thirdservicetab_jingdianmenpiao) {
            //景点门票
            meituanAction.sendAction(sharePreferenceLogin.getLoginPhone(), "mt_ticket");
        } else if (id == R.id.iv_thirdservicetab_jiudianzhusu) {
            //酒店住宿
            meituanAction.sendAction(sharePreferenceLogin.getLoginPhone(), "mt_hotel");
        } else if (id == R.id.iv_thirdservicetab_meifaliren) {
            //美发丽人
            meituanAction.sendAction(sharePreferenceLogin.getLoginPhone(), "dp_beauty");
        } else if (id == R.id.iv_thirdservicetab_shenghuofuwu) {
            //生活服务
            meituanAction.sendAction(sharePreferenceLogin.getLoginPhone(), "dp_life");
        }

    }


    @Override
    public void onMeituanSucces(ArrayList<String> arrayList) {

        // Dismissed before parsing, so the indicator also goes away when parsing throws.
        dissmissProgress();
        try {
            // The reply list carries the response code at index 0 and the JSON body at index 2,
            // and "01" means success here.
            String respCode = arrayList.get(0);
            if (respCode.equals("01")) {
                meituanHtmlBean = (GetMeituanHtmlBean) JsonComomUtils.parseAllInfo(arrayList.get(2), meituanHtmlBean);
                Bundle bundle = new Bundle();
                // The link and a fixed title go to ActivityTitleWeb under the keys "weburl" and
                // "webtitle".
                bundle.putString("weburl", meituanHtmlBean.getLinkUrl());

                bundle.putString("webtitle", getString(R.string.more_title));
                transAty(ActivityTitleWeb.class, bundle);

            } else {
                // Any code other than "01" is handed, with the whole reply list, to the shared
                // checkAllUpadate handling.
                checkAllUpadate(respCode, arrayList);

            }
        } catch (Exception ex) {
            // Any exception, such as a reply list shorter than three entries or a failed parse,
            // ends in the generic error dialog.
            showExceptionAlertDialog();
        }
    }

    @Override
    public void onMeituanFaild(String respMsg) {
        // The failure path only gets a message, which is shown as is after the indicator is
        // dismissed.
        dissmissProgress();
        showExceptionAlertDialog(respMsg);
    }

}
