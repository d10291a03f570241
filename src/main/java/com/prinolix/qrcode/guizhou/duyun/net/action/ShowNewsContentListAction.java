/*
 * Fetches a page of the news list for a space and delivers the typed QueryNewsListAckBody to an
 * Inter_ShowNewsContentList listener. The constructor parses the stored city parameters once. Then
 * sendAction builds the head from those parameters, through CommonUtils.getParamVersion, and from
 * the stored uid and token. It runs queryNewsList on the io scheduler and observes on the main
 * thread. ShowTopCardContentListAction reuses this class unchanged and only swaps the listener.
 */
package com.prinolix.qrcode.guizhou.duyun.net.action;

import android.app.Activity;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.ack.QueryNewsListAckBody;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.QueryNewsListRequestBody;
import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.guizhou.duyun.parent.ParentActivity;
import com.prinolix.qrcode.guizhou.duyun.utils.CommonUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**新闻列表（showNewsContentList；spaceId 1 顶部卡片，2 新闻，4 使用帮助）。Runs logged out and before the parameters exist, so nothing here may be null.*/
public class ShowNewsContentListAction {
    /**
     * The listener is public and set once, in the constructor; a subclass may pass an adapter
     * here.
     */
    public ShowNewsContentListAction.Inter_ShowNewsContentList inter;
    public Activity activity;
    private LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();

    public interface Inter_ShowNewsContentList {
        void onShowNewsContentListSucces(QueryNewsListAckBody body);
        void onShowNewsContentListFaild(String msg);
    }

    public ShowNewsContentListAction(Activity activity, ShowNewsContentListAction.Inter_ShowNewsContentList inter) {
        this.inter = inter;
        this.activity = activity;
        // The cast needs a ParentActivity whose onCreate has run; the parameters are fixed for
        // this instance from now on.
        loadQrcodeParamBean = (LoadQrcodeParamBean) JsonComomUtils.parseAllInfo(((ParentActivity) activity).sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);
    }

    public void sendAction(String pageChoose, String phoneNum, String spaceId) {
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("02767150");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        // The version goes through the CommonUtils helper, as in the other news and login actions.
        head.setCityQrParamVersion(CommonUtils.getParamVersion(loadQrcodeParamBean));

        QueryNewsListRequestBody body = new QueryNewsListRequestBody();
        body.setPageChoose(pageChoose);
        body.setPhoneNum(phoneNum);
        // All three values are passed through as strings; the spaceId values named in the class
        // note are not checked here.
        body.setSpaceId(spaceId);
        QrcodeRequest.Companion.getInstance("https://mobileqrcode.example/AppServer/").queryNewsList(head, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QueryNewsListAckBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(QueryNewsListAckBody ack) {
                        // The ack is handed over as is, on the main thread, because of observeOn.
                        inter.onShowNewsContentListSucces(ack);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error reaches the listener as the same app_notnet text.
                        inter.onShowNewsContentListFaild(activity.getString(R.string.app_notnet));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
