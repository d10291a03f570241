/*
 * Fetches the notes for the annual card review from the QR-code server and returns them to the
 * caller on the UI thread. The constructor parses the stored parameter info into a
 * LoadQrcodeParamBean. sendAction later reads that bean's parameter version into the request head,
 * together with the app version and the login uid and token. sendAction runs the request on a new
 * thread and posts the parsed result, or the error message, back through Inter_querycardcareful.
 */
package com.prinolix.qrcode.guizhou.duyun.net.action;

import android.app.Activity;
import android.util.Log;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.QueryCardCarefulRequestBody;
import com.prinolix.qrcode.guizhou.duyun.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.duyun.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.guizhou.duyun.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/** 进行年审的注意事项查看 */
public class QueryCardCarefulAction {
  private LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();

  public Inter_querycardcareful inter;
  public Activity activity;

  public QueryCardCarefulAction(Activity activity, Inter_querycardcareful inter) {
    this.inter = inter;
    this.activity = activity;
    // The activity must be a ParentActivity, because its stored parameter preferences are read
    // here. The parsed bean replaces the default instance the field was given.
    loadQrcodeParamBean =
        (LoadQrcodeParamBean) JsonComomUtils.parseAllInfo(
            ((ParentActivity) activity).sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);
  }

  /**
   * Both methods are called on the activity's UI thread. Success gets the parsed response lines,
   * and failure gets the throwable's message.
   */
  public interface Inter_querycardcareful {
    void onQueryCarefulSucces(ArrayList<String> info);

    void onQueryCarefulFaild(String info);
  }

  public void sendAction() {

    final Head head = new Head();
    head.setAppId("APP_ID_PLACEHOLDER");
    head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
    head.setCityCode("02767150");
    head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
    head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
    // Reads the config parsed in the constructor, so the request depends on parameter info already
    // being stored.
    head.setCityQrParamVersion(loadQrcodeParamBean.getCityQrParamConfig().getParamVersion());
    // No fields are set on the body, so the head alone identifies the caller.
    final QueryCardCarefulRequestBody requestBody = new QueryCardCarefulRequestBody();

    // The subscription is made on a fresh thread so that sendAction returns at once.
    new Thread(
            new Runnable() {
              @Override
              public void run() {
                QrcodeRequest.Companion.getInstance("https://mobile-api.example/AppServer/")
                    .queryCardCareful(head, requestBody)
                    .subscribe(
                        new Observer<String>() {
                          @Override
                          public void onSubscribe(Disposable d) {}

                          @Override
                          public void onNext(final String getinfo) {

                            Log.e("YC", "年审=" + getinfo);

                            // The callback is posted to the UI thread so that the receiver can
                            // update views directly.
                            activity.runOnUiThread(
                                new Runnable() {
                                  @Override
                                  public void run() {
                                    inter.onQueryCarefulSucces(JsonComomUtils.parseJson(getinfo));
                                  }
                                });
                          }

                          @Override
                          public void onError(final Throwable e) {
                            activity.runOnUiThread(
                                new Runnable() {
                                  @Override
                                  public void run() {
                                    // The error's own message is passed on unchanged, unlike the
                                    // fixed text used by the consume query.
                                    inter.onQueryCarefulFaild(e.getMessage());
                                  }
                                });
                          }

                          @Override
                          public void onComplete() {}
                        });
              }
            })
        .start();
  }
}
