/*
 * Runs the app's home screen. Once the view exists, it looks up the tile images, gives every tile
 * the same click handler, sets up a top image pager and a vertical news list, and then requests
 * both lists from the server. A tile click opens a screen through the host activity's transAty,
 * shows a toast, or opens the dialer. Most tiles first read the stored login flag and open the
 * login screen when it is false. Server answers arrive through the two callback interfaces this
 * class implements, which refill the pager and news adapters and redraw them. The first view
 * creation and a swipe-to-refresh both run the same request path, which sends requests only when
 * the network check passes.
 */
package com.prinolix.qrcode.guizhou.duyun.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lwj.widget.viewpagerindicator.ViewPagerIndicator;
import com.valteren.whpe.qrcode.bean.ack.QueryNewsListAckBody;
import com.valteren.whpe.qrcode.bean.ack.QueryNewsListItem;
import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.activity.ActivityCloudRechargeCard;
import com.prinolix.qrcode.guizhou.duyun.activity.ActivityLogin;
import com.prinolix.qrcode.guizhou.duyun.activity.ActivityMain;
import com.prinolix.qrcode.guizhou.duyun.activity.ActivityMore;
import com.prinolix.qrcode.guizhou.duyun.activity.ActivityNewsAndAdvertiseWeb;
import com.prinolix.qrcode.guizhou.duyun.activity.ActivityQrcode;
import com.prinolix.qrcode.guizhou.duyun.activity.ActivityTitleWeb;
import com.prinolix.qrcode.guizhou.duyun.activity.cardcheck.ActivityCareful;
import com.prinolix.qrcode.guizhou.duyun.activity.realtimebus.ActivityBusChargeNet;
import com.prinolix.qrcode.guizhou.duyun.activity.realtimebus.ActivityRealTimeTransfer;
import com.prinolix.qrcode.guizhou.duyun.activity.workerqrcode.ActivityWorkerQrcode;
import com.prinolix.qrcode.guizhou.duyun.activity.youthqrcode.ActivityYouthQrcode;
import com.prinolix.qrcode.guizhou.duyun.bigtools.ToastUtils;
import com.prinolix.qrcode.guizhou.duyun.net.action.ShowNewsContentListAction;
import com.prinolix.qrcode.guizhou.duyun.net.action.ShowTopCardContentListAction;
import com.prinolix.qrcode.guizhou.duyun.parent.ParentActivity;
import com.prinolix.qrcode.guizhou.duyun.toolbean.TrueNewsBean;
import com.prinolix.qrcode.guizhou.duyun.view.adapter.FakeNewsRlAdapter;
import com.prinolix.qrcode.guizhou.duyun.view.adapter.HomeTopPagerAdapter;
import com.prinolix.qrcode.guizhou.duyun.view.adapter.TrueNewsRlAdapter;
import com.prinolix.qrcode.guizhou.duyun.view.adapter.holder.TrueNewsRlHolder;

import java.util.ArrayList;

/**
 * Implements both content-list callbacks so that the action objects created in requestForNewsList
 * and requestForTopCardList can report their answers back to this fragment.
 */
public class FrgHome extends Fragment implements View.OnClickListener,  ShowNewsContentListAction.Inter_ShowNewsContentList, ShowTopCardContentListAction.Inter_ShowCardContentList{
    /**
     * Home tiles; bindView looks each one up by id, and onClick tells them apart by that same id.
     */
    private ImageView iv_tabrecharge,iv_tabbusmap,iv_tabcallsus,iv_tabusehelp,iv_tabmore,
            iv_tabcloudrechargecard,iv_tabsearchstudentcard,iv_tabicbis,
            iv_tabstationlv,iv_tabroadline,iv_youthqrcode,iv_workerqrcode, iv_topcard;

    private ImageView iv_cardcareful;

    /**
     * Set in onViewCreated by casting getActivity() to ParentActivity. The two request methods
     * cast it further to ActivityMain, so the host must be an ActivityMain or those casts throw
     * ClassCastException.
     */
    private ParentActivity activity;
    private Context mContext;
    /**
     * Root view returned by onCreateView, stored in onViewCreated before bindView searches it.
     */
    private View content;

    private SwipeRefreshLayout srl_refresh;
    private LinearLayout ll_content;

    /**
     * The pager shows the top cards, and the indicator under it marks the current page once
     * onShowCardContentListSucces binds it.
     */
    private ViewPager vp_top;
    private ViewPagerIndicator indicator_line;
    private HomeTopPagerAdapter homeTopPagerAdapter;

    private TrueNewsRlAdapter trueNewsRlAdapter;
    private RecyclerView rl_news;
    private FakeNewsRlAdapter fakeNewsRlAdapter;
    /**
     * Starts empty, so the news list shows no rows until the first successful news answer fills
     * it.
     */
    private ArrayList<TrueNewsBean> trueNewsBeans = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return LayoutInflater.from(getContext()).inflate(R.layout.frg_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        content = view;
        mContext = getContext();
        activity = (ParentActivity) getActivity();
        // Order matters: initView dereferences the fields bindView fills, and the requests are
        // sent last so both adapters exist before any answer callback can touch them.
        bindView();
        initView();
        manageNewsAndTopCard();
    }

    /**
     * Each lookup returns null if the inflated layout lacks that id, and initView would then fail
     * when it sets the listener.
     */
    private void bindView(){
        iv_tabrecharge = content.findViewById(R.id.iv_tabrecharge);
        iv_tabbusmap = content.findViewById(R.id.iv_tabbusmap);
        iv_tabcallsus = content.findViewById(R.id.iv_tabcallsus);
        iv_tabusehelp = content.findViewById(R.id.iv_tabusehelp);
        iv_tabmore = content.findViewById(R.id.iv_tabmore);
        iv_tabcloudrechargecard = content.findViewById(R.id.iv_tabcloudrechargecard);
        iv_tabsearchstudentcard = content.findViewById(R.id.iv_tabsearchstudentcard);
        iv_tabicbis = content.findViewById(R.id.iv_tabicbis);
        iv_tabstationlv = content.findViewById(R.id.iv_tabstationlv);
        iv_tabroadline = content.findViewById(R.id.iv_tabroadline);
        iv_youthqrcode = content.findViewById(R.id.iv_youthqrcode);
        iv_workerqrcode = content.findViewById(R.id.iv_workerqrcode);

        iv_cardcareful = content.findViewById(R.id.iv_cardcareful);


        ll_content = content.findViewById(R.id.frg_ll_content);
        rl_news = content.findViewById(R.id.rl_news);
        iv_topcard = content.findViewById(R.id.iv_topcard);
        vp_top = content.findViewById(R.id.vp_top);
        srl_refresh = content.findViewById(R.id.srl_refresh);
        indicator_line = content.findViewById(R.id.indicator_line);
    }

    private void initView(){
        //暂未开通功能的点击提示
        View.OnClickListener onclick_notopen = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast(mContext, getString(R.string.app_function_notopen));
            }
        };
        // Every tile shares this fragment as listener, and onClick dispatches on the view id.
        iv_tabrecharge.setOnClickListener(this);
        iv_tabbusmap.setOnClickListener(this);
        iv_tabcallsus.setOnClickListener(this);
        iv_tabmore.setOnClickListener(this);
        iv_tabusehelp.setOnClickListener(this);

        iv_tabcloudrechargecard.setOnClickListener(this);
        iv_tabsearchstudentcard.setOnClickListener(this);
        iv_tabicbis.setOnClickListener(this);
        iv_tabstationlv.setOnClickListener(this);
        iv_tabroadline.setOnClickListener(this);
        iv_youthqrcode.setOnClickListener(this);
        iv_workerqrcode.setOnClickListener(this);
        iv_cardcareful.setOnClickListener(this);


        initTitle();
        initTop();
        initNews();
        initRefresh();
    }


    private void initTitle(){
        // Asks the platform's own resource table for the status bar height. A result of 0 means
        // the resource was not found and the height stays 0. For example, a height of 72 pixels
        // gives a top padding of 72 and a fixed bottom padding of 30, so the content starts below
        // the status bar.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        ll_content.setPadding(0, statusBarHeight, 0, 30);
    }

    private void initTop(){

        // The adapter starts with no images; onShowCardContentListSucces supplies them later.
        homeTopPagerAdapter = new HomeTopPagerAdapter(activity);
        vp_top.setAdapter(homeTopPagerAdapter);
    }

    private void initNews(){
        LinearLayoutManager linearLayoutManager  = new LinearLayoutManager(activity);
        rl_news.setLayoutManager(linearLayoutManager);

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_news.setNestedScrollingEnabled(false);


        trueNewsRlAdapter = new TrueNewsRlAdapter(activity);
        // Must come before setAdapter, because RecyclerView throws IllegalStateException if stable
        // ids are changed once the adapter has registered observers.
        trueNewsRlAdapter.setHasStableIds(true);
        trueNewsRlAdapter.setNewsList(trueNewsBeans);
        rl_news.setAdapter(trueNewsRlAdapter);
        trueNewsRlAdapter.setItemClickListener(new TrueNewsRlHolder.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {


                Bundle bundle = new Bundle();

                // The position indexes trueNewsBeans directly. This holds because the adapter
                // displays that same list, so row 0 opens the content id of the first bean.
                bundle.putString("contentid", trueNewsBeans.get(position).getContentid());
                bundle.putString("title", "新闻");
                activity.transAty(ActivityNewsAndAdvertiseWeb.class, bundle);

            }
        });

      }

    private void initRefresh(){
        srl_refresh.setFocusable(true);
        srl_refresh.setFocusableInTouchMode(true);
        srl_refresh.requestFocus();

        srl_refresh.setColorSchemeResources(R.color.app_theme);
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 停止刷新动画
                srl_refresh.setRefreshing(false);
                manageNewsAndTopCard();
            }
        });
    }


    private void manageNewsAndTopCard(){
        // Without a network, only a toast is shown and both lists keep whatever they last
        // displayed.
        if (activity.isNetworkAvailable(activity)) {
            requestForTopCardList();
            requestForNewsList();
        }else {
            ToastUtils.showToast(activity, getString(R.string.app_notnet));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_tabbusmap:
                // The web screen opens only when ParentActivity.isGrantGPS returns true; otherwise
                // this method does nothing further.
                if(ParentActivity.isGrantGPS(activity)){
                    Bundle bundle = new Bundle();
                    bundle.putString("weburl", "http://busmap.example:8081/esh5/index.html");
                    bundle.putString("webtitle", getString(R.string.aty_busmap_title));
                    ((ParentActivity) getActivity()).transAty(ActivityTitleWeb.class, bundle);
                }
                break;
            case R.id.iv_tabrecharge:{
                // Login gate used by most tiles: the target screen opens when the stored login
                // status is true, and the login screen opens otherwise.
                if (activity.sharePreferenceLogin.getLoginStatus()) {
                    activity.transAty(ActivityQrcode.class);
                } else {
                    activity.transAty(ActivityLogin.class);
                }
            }
            break;
            case R.id.iv_tabusehelp:
                // Reuses the news web screen with a fixed content id instead of a row's id.
                Bundle bundle = new Bundle();
                bundle.putString("contentid", "4");
                bundle.putString("title", "使用帮助");
                ((ParentActivity) getActivity()).transAty(ActivityNewsAndAdvertiseWeb.class, bundle);
                break;

            case R.id.iv_tabcallsus:{
                // ACTION_DIAL only opens the dialer with the number filled in and places no call,
                // so it needs no call permission.
                Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.calls_phone)));
                startActivity(call);
            }
            break;

            case R.id.iv_tabsearchstudentcard:
                break;
            case R.id.iv_tabcloudrechargecard:
                if (activity.sharePreferenceLogin.getLoginStatus()) {
                    ((ParentActivity) getActivity()).transAty(ActivityCloudRechargeCard.class);
                } else {
                    activity.transAty(ActivityLogin.class);
                }
                break;
            case R.id.iv_tabmore:
                // Needs both login and GPS permission. A logged-in user without GPS permission
                // gets no screen change from this tap.
                if (activity.sharePreferenceLogin.getLoginStatus()) {
                    if(ParentActivity.isGrantGPS(activity)){
                        activity.transAty(ActivityMore.class);
                    }
                } else {

                    activity.transAty(ActivityLogin.class);
                }
                break;
            case R.id.iv_tabicbis:
                // This tile only reports that the function is not open yet.
                ToastUtils.showToast(activity, getString(R.string.app_function_notopen));
                break;
            case R.id.iv_tabstationlv:
                if (activity.sharePreferenceLogin.getLoginStatus()) {
                    activity.transAty(ActivityBusChargeNet.class);
                } else {
                    activity.transAty(ActivityLogin.class);
                }
                break;
            case R.id.iv_tabroadline:
                if (activity.sharePreferenceLogin.getLoginStatus()) {
                    ((ParentActivity) getActivity()).transAty(ActivityRealTimeTransfer.class);
                } else {
                    activity.transAty(ActivityLogin.class);
                }
                break;
            case R.id.iv_youthqrcode:
                if (activity.sharePreferenceLogin.getLoginStatus()) {
                    ((ParentActivity) getActivity()).transAty(ActivityYouthQrcode.class);
                } else {
                    activity.transAty(ActivityLogin.class);
                }
                break;
            case R.id.iv_workerqrcode:
                if (activity.sharePreferenceLogin.getLoginStatus()) {
                    ((ParentActivity) getActivity()).transAty(ActivityWorkerQrcode.class);
                } else {
                    activity.transAty(ActivityLogin.class);
                }
                break;


            case R.id.iv_cardcareful:
                if (activity.sharePreferenceLogin.getLoginStatus()) {
                    ((ParentActivity) getActivity()).transAty(ActivityCareful.class);
                } else {
                    activity.transAty(ActivityLogin.class);
                }
                break;
        }
    }

    @Override
    public void onShowNewsContentListSucces(QueryNewsListAckBody ackBody) {
        // The list is cleared and refilled in place, not replaced. The adapter and the item click
        // handler both hold this same instance, so positions in the click handler stay aligned
        // with what is shown. An answer without a content list leaves the list empty.
        trueNewsBeans.clear();
        // The content list may be null, which is why the loop condition checks for null before
        // reading its size.
        ArrayList<QueryNewsListItem> contentList = ackBody.getContentList();
        for (int i = 0; contentList != null && i < contentList.size(); i++) {
            // Each server item is copied field by field: id to contentid, name to title,
            // description to info, image to img.
            TrueNewsBean bean = new TrueNewsBean();
            bean.setContentid(contentList.get(i).getContentId());
            bean.setTitle(contentList.get(i).getContentName());
            bean.setInfo(contentList.get(i).getContentDesc());
            bean.setImg(contentList.get(i).getContentImage());
            trueNewsBeans.add(bean);
        }

        // Hands the adapter the same list instance again; notifyDataSetChanged then rebinds every
        // row, since no finer change events are sent.
        trueNewsRlAdapter.setNewsList(trueNewsBeans);
        trueNewsRlAdapter.notifyDataSetChanged();

    }

    /**
     * A failed news request leaves the list showing its previous rows.
     */
    @Override
    public void onShowNewsContentListFaild(String msg) {

    }

    //请求新闻列表
    public void requestForNewsList() {
        // Sends the login phone when logged in and an empty string otherwise. It differs from
        // requestForTopCardList only in the action class and the last argument, 2 here and 1
        // there.
        new ShowNewsContentListAction(activity, this).sendAction("homePage", ((ActivityMain)activity).sharePreferenceLogin.getLoginStatus() ? ((ActivityMain)activity).sharePreferenceLogin.getLoginPhone() : "", "2");
    }

    @Override
    public void onShowCardContentListSucces(QueryNewsListAckBody ackBody) {


        ArrayList<QueryNewsListItem> contentList = ackBody.getContentList();
        // The adapter receives the list as returned, including null when the answer has none.
        homeTopPagerAdapter.setImageList(contentList);
        // The indicator is touched only when at least one card arrived. With 3 cards it is bound
        // with a count of 3 and shown; with 1 card it is bound and then hidden, since a single
        // page needs no marker. With null or 0 cards it keeps its earlier state.
        if (contentList!=null  && contentList.size()>=1) {

            indicator_line.setViewPager(vp_top);
            indicator_line.setViewPager(vp_top, contentList.size());
            indicator_line.setVisibility(View.VISIBLE);
            if (contentList.size() == 1) {
                indicator_line.setVisibility(View.GONE);
            }

        }

        // Redraws the pager after its image list was replaced, whether or not the indicator branch
        // ran.
        homeTopPagerAdapter.notifyDataSetChanged();


    }

    /**
     * A failed card request leaves the pager and indicator as they were.
     */
    @Override
    public void onShowCardContentListFaild(String msg) {

    }

    public void requestForTopCardList() {
        // Same parameters as the news request apart from the final 1, and the answer returns
        // through onShowCardContentListSucces.
        new ShowTopCardContentListAction(activity, this).sendAction("homePage", ((ActivityMain)activity).sharePreferenceLogin.getLoginStatus() ? ((ActivityMain)activity).sharePreferenceLogin.getLoginPhone() : "", "1");
    }

    private String[] urls = new String[]{
            "https://mp.weixin.qq.com/s/fESn9tvmgOo5zpAnKGcjEA",
            "https://mp.weixin.qq.com/s/58ziUhrpSTexKL__wCfQZA",
            "https://mp.weixin.qq.com/s/8c6OvEqwUprPeHgqL_2djw"

    };
}
