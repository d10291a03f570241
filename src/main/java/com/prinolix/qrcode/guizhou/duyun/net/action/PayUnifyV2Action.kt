/*
 * Builds a unified payment order from the activity's stored login and the current QR parameter
 * version, and sends it through QrcodeRequest. The network call runs on an IO thread. The outcome
 * is delivered on the Android main thread to a PayUnifyCallBack. Create an instance with build or
 * the constructor, then call sendAction; each call starts its own independent subscription.
 */
package com.prinolix.qrcode.guizhou.duyun.net.action

import com.valteren.whpe.qrcode.QrcodeRequest
import com.valteren.whpe.qrcode.bean.request.Head
import com.valteren.whpe.qrcode.bean.request.UnifiedOrderV2RequestBody
import com.prinolix.qrcode.guizhou.duyun.net.JsonComomUtils
import com.prinolix.qrcode.guizhou.duyun.parent.ParentActivity
import com.prinolix.qrcode.guizhou.duyun.utils.CommonUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

class PayUnifyV2Action(activity: ParentActivity, inter: PayUnifyCallBack) {
    var activity: ParentActivity
    var inter: PayUnifyCallBack

    init {
        this.activity = activity
        this.inter = inter
    }

    /**
     * Places a unified payment order and reports the parsed result to [inter].
     *
     * @param rechargeAmount 充值金额
     * @param payPurpose     支付用途
     * @param cardNo         卡号
     * @param payWay         支付方式
     * @param phoneNum       手机号
     * @param qrcardCode     二维码
     * @param deposit        押金金额
     * @param tradeType      交易类型
     */
    fun sendAction(
        rechargeAmount: String, payPurpose: String, cardNo: String, payWay: String, phoneNum: String,
        qrcardCode: String, deposit: String, tradeType: String
    ) {

        // The uid and token are read from sharePreferenceLogin at call time, so each order uses
        // the session as it is when sent.
        var head = Head()
        head.appId = "YOUR_APP_ID"
        head.appVersion = activity.getLocalVersionName()
        head.cityCode = "02767150"
        head.uid = activity.sharePreferenceLogin.uid
        head.token = activity.sharePreferenceLogin.token
        head.cityQrParamVersion = CommonUtils.getQrcodeParamBean().cityQrParamConfig.paramVersion

        var body = UnifiedOrderV2RequestBody()
        body.amount = rechargeAmount
        body.cardNo = cardNo
        body.deposit = deposit
        body.payPurpose = payPurpose
        body.payWay = payWay
        body.phoneNum = phoneNum
        body.tradeType = tradeType
        body.qrcardCode = qrcardCode
        // subscribeOn moves the request to an IO thread; observeOn makes the callbacks run on the
        // main thread, so implementers can touch the UI directly.
        QrcodeRequest.getInstance("https://api.transit.example/AppServer/")
            .unifiedOrderV2(head, body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(info: String) {
                    // Each emitted response string is parsed on its own into a list of values
                    // before being handed to the callback.
                    inter.onPayUnifySuccess(JsonComomUtils.parseJson(info))
                }

                override fun onError(e: Throwable) {
                    // Only the message is passed on, which may be null, so the failure callback
                    // takes a nullable String.
                    inter.onPayUnifyFailed(e.message)
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * The callback receives either the parsed result or an error message for each response or
     * failure from sendAction.
     */
    interface PayUnifyCallBack {
        fun onPayUnifySuccess(getinfo: ArrayList<String>)
        fun onPayUnifyFailed(resmsg: String?)
    }

    companion object {

        fun build(context: ParentActivity, inter: PayUnifyCallBack): PayUnifyV2Action {
            return PayUnifyV2Action(context, inter)
        }
    }

}
