/*
 * Queries the consumption details of a ride QR code and delivers the parsed list back on the UI
 * thread. The constructor parses the stored parameter info into a LoadQrcodeParamBean. sendAction
 * builds a head from that bean's parameter version, the app version and the login uid and token.
 * It then fills a ConsumeDetailRequestBody from its arguments, subscribes on a new thread, and
 * posts either the parsed lines or a fixed no-network message to Inter_QrcodeConsumeinfo.
 */
package com.prinolix.qrcode.guizhou.duyun.net.action;

import android.app.Activity;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.ConsumeDetailRequestBody;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.guizhou.duyun.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/** 查询乘车二维码的消费情况 */
public class QueryQrcodeConsumeAction {

  private LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();

  public Inter_QrcodeConsumeinfo inter;
  public Activity activity;

  public QueryQrcodeConsumeAction(Activity activity, Inter_QrcodeConsumeinfo inter) {
    this.inter = inter;
    this.activity = activity;
    // The activity must be a ParentActivity. Its stored parameter preferences are parsed here, and
    // the result replaces the field's default bean.
    loadQrcodeParamBean =
        (LoadQrcodeParamBean) JsonComomUtils.parseAllInfo(
            ((ParentActivity) activity).sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);
  }

  /**
   * Both methods run on the activity's UI thread. On failure the caller always receives the
   * app_notnet string, never the underlying error.
   */
  public interface Inter_QrcodeConsumeinfo {
    void onQueryQrcodeConsumeSucces(ArrayList<String> alldetails);

    void onQueryQrcodeConsumeFaild(String msg);
  }

  /**
   * The four arguments are copied into the request body as given, with no checks here for null or
   * empty values.
   */
  public void sendAction(
      final String phoneNum,
      final String platformUserId,
      final String qrCardNo,
      final String sourceType) {

    final Head head = new Head();
    head.setAppId("APP_ID_PLACEHOLDER");
    head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
    head.setCityCode("02767150");
    head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
    head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
    // Uses the config parsed in the constructor, so parameter info must already be stored before
    // this is called.
    head.setCityQrParamVersion(loadQrcodeParamBean.getCityQrParamConfig().getParamVersion());

    final ConsumeDetailRequestBody consumeDetailRequestBody = new ConsumeDetailRequestBody();
    consumeDetailRequestBody.setPhoneNum(phoneNum);
    consumeDetailRequestBody.setPlatformUserId(platformUserId);
    consumeDetailRequestBody.setSourceType(sourceType);
    consumeDetailRequestBody.setQrCardNo(qrCardNo);

    // The request is subscribed on its own thread, so sendAction returns before any callback runs.
    new Thread(
            new Runnable() {
              @Override
              public void run() {
                QrcodeRequest.Companion.getInstance("https://mobile-api.example/AppServer/")
                    .consumeDetailQuery(head, consumeDetailRequestBody)
                    .subscribe(
                        new Observer<String>() {
                          @Override
                          public void onSubscribe(Disposable d) {}

                          @Override
                          public void onNext(final String getinfo) {

                            // The response string is parsed on the UI thread just before it is
                            // handed to the callback.
                            activity.runOnUiThread(
                                new Runnable() {
                                  @Override
                                  public void run() {
                                    inter.onQueryQrcodeConsumeSucces(JsonComomUtils.parseJson(getinfo));
                                  }
                                });
                          }

                          @Override
                          public void onError(Throwable e) {
                            activity.runOnUiThread(
                                new Runnable() {
                                  @Override
                                  public void run() {
                                    // Every error is reported with the same string resource, so
                                    // the throwable's details are dropped.
                                    inter.onQueryQrcodeConsumeFaild(activity.getString(R.string.app_notnet));
                                  }
                                });
                          }

                          // Nothing is done on completion, because the result has already been
                          // delivered in onNext.
                          @Override
                          public void onComplete() {}
                        });
              }
            })
        .start();
  }
}
