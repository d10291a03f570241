/*
 * Queries the server for the status of a QR card and reports the result to a QueryCallback. A
 * request header is filled from the activity's version and login preferences, and a body may carry
 * the card code. The call runs on the RxJava io scheduler and its reply is handled on the Android
 * main thread. A reply string is split into positional parts, and the code in part 0 decides
 * between onSuccess with a parsed QrcodeStatusBean and onFailed.
 */
package app.qrcode.cardstatus

import com.valteren.whpe.qrcode.QrcodeRequest
import com.valteren.whpe.qrcode.bean.request.Head
import com.valteren.whpe.qrcode.bean.request.QrcodeStatusQueryV2RequestBody
import com.prinolix.qrcode.guizhou.duyun.net.JsonComomUtils
import com.prinolix.qrcode.guizhou.duyun.net.getbean.QrcodeStatusBean
import com.prinolix.qrcode.guizhou.duyun.parent.ParentActivity
import com.prinolix.qrcode.guizhou.duyun.utils.CommonUtils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class QrcodeStatusQuery (val activity: ParentActivity , val callBack: QueryCallback){
    fun queryCardStatus(cardCode : String?){
        val head = Head()
        head.appId =  "YOUR_APP_ID"
        head.appVersion = activity.localVersionName
        head.cityCode =  "02767150"
        // The uid and token are read from the login preferences on every call, so each query uses
        // the session that is current at that moment.
        head.uid =  activity.sharePreferenceLogin.uid
        head.token = activity.sharePreferenceLogin.token

        head.cityQrParamVersion =  CommonUtils.getQrcodeParamBean().cityQrParamConfig.paramVersion
        val qrcodeStatusQueryV2RequestBody = QrcodeStatusQueryV2RequestBody()
        // When cardCode is null, qrcardCode keeps whatever default the body class gives it.
        if (cardCode != null) {
            qrcodeStatusQueryV2RequestBody.qrcardCode = cardCode
        }
        QrcodeRequest.getInstance("https://qrcode.example/AppServer/").queryCardInfoV2(
            head, qrcodeStatusQueryV2RequestBody
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Observer<String> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(info: String) {
                        // The parts are positional: index 0 is the status code, 1 is the message
                        // and 2 is the JSON for the status bean. Only the indexing and bean
                        // parsing are inside the try block. If they fail, a generic alert is shown
                        // and no callback is made.
                        val list = JsonComomUtils.parseJson(info)
                        try {
                            // "01" marks a successful response
                            if (list[0] == "01") {
                                val qrcodeStatusBean =JsonComomUtils.parseJsonToBean(list[2],QrcodeStatusBean::class.java)
                                callBack.onSuccess(qrcodeStatusBean)
                            } else {
                                // For any code other than "01", the whole parts list is passed
                                // along so the caller can read the fields that follow the message.
                                callBack.onFailed(list[0], list[1],list)
                            }
                        } catch (e: Exception) {
                            activity.showExceptionAlertDialog()
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Transport or stream errors report a fixed code string, the throwable's
                        // message and null parts, and then also show an alert with that message.
                        callBack.onFailed("android.media.mediaplayer.errcode", e.message ,null)
                        activity.showExceptionAlertDialog(e.message)
                    }

                    override fun onComplete() {
                         
                    }
                }
            )
    }

    /**
     * Only one of the two methods is called for each reply. If handling a reply throws, neither is
     * called.
     */
    interface QueryCallback{
        fun onSuccess(bean :QrcodeStatusBean)
        /**
         * message may be null, and replyParts is null when the failure came from onError.
         */
        fun onFailed(code :String , message:String? , replyParts: ArrayList<String>?)
    }
}
