/*
 * Fetches one news item by content id and delivers the typed QueryNewsContentAckBody to an
 * Inter_QueryNewsContent listener. The constructor parses the stored city parameters once. Then
 * sendAction builds the head from those parameters, through CommonUtils.getParamVersion, and from
 * the stored uid and token. It runs queryNewsDetail on the io scheduler and observes on the main
 * thread. The ack reaches the listener as is, and any error becomes the generic app_notnet text.
 */
package com.prinolix.qrcode.guizhou.duyun.net.action;

import android.app.Activity;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.ack.QueryNewsContentAckBody;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.QueryNewsContentRequestBody;
import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.guizhou.duyun.parent.ParentActivity;
import com.prinolix.qrcode.guizhou.duyun.utils.CommonUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**新闻内容（queryNewsContent）。Runs logged out and before the parameters exist, so nothing here may be null.*/
public class QueryNewsContentAction {
    public QueryNewsContentAction.Inter_QueryNewsContent inter;
    public Activity activity;
    private LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();

    public interface Inter_QueryNewsContent {
        void onQueryQueryNewsContentSucces(QueryNewsContentAckBody body);
        void onQueryQueryNewsContentFaild(String msg);
    }

    public QueryNewsContentAction(Activity activity, QueryNewsContentAction.Inter_QueryNewsContent inter) {
        this.inter = inter;
        this.activity = activity;
        // The cast needs a ParentActivity whose onCreate has run; the parsed bean is kept for
        // every later sendAction on this instance.
        loadQrcodeParamBean = (LoadQrcodeParamBean) JsonComomUtils.parseAllInfo(((ParentActivity) activity).sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);
    }

    public void sendAction(String contentId) {
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("02767150");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        // The version comes from the CommonUtils helper rather than from a direct
        // getCityQrParamConfig() call like the one in PayUnifyAction.
        head.setCityQrParamVersion(CommonUtils.getParamVersion(loadQrcodeParamBean));

        QueryNewsContentRequestBody body = new QueryNewsContentRequestBody();
        // The contentId is sent as given; nothing here checks it for null or empty.
        body.setContentId(contentId);
        QrcodeRequest.Companion.getInstance("https://mobileqrcode.example/AppServer/").queryNewsDetail(head, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QueryNewsContentAckBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(QueryNewsContentAckBody ack) {
                        // The reply is already typed, so unlike the String-based actions no
                        // parseJson step comes before the listener.
                        inter.onQueryQueryNewsContentSucces(ack);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure is reported with the same app_notnet text; the cause is not
                        // passed on.
                        inter.onQueryQueryNewsContentFaild(activity.getString(R.string.app_notnet));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
