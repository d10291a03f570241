/*
 * Handles a login reply by copying its uid and token into the shared Head, then chains two further
 * calls. First it loads the QR parameter config with a fresh requestNo. When that succeeds, it
 * places a unified order with fixed field values. The same Head and request-body instances are
 * mutated and reused, so the login data must be written before loadQrParam is called. Outcomes go
 * to UnifiedOrderSuccessConsumer and UnifiedOrderErrorConsumer, while a failed parameter load goes
 * to LoadQrParamErrorConsumer.
 */
package com.valteren.whpe.qrcode

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valteren.whpe.qrcode.bean.ack.Ack
import com.valteren.whpe.qrcode.bean.ack.LoadQrParamConfigAckBody
import com.valteren.whpe.qrcode.bean.ack.LoginAckBody
import com.valteren.whpe.qrcode.bean.request.Head
import com.valteren.whpe.qrcode.bean.request.LoadQrParamConfigRequestBody
import com.valteren.whpe.qrcode.bean.request.UnifiedOrderRequestBody

import io.reactivex.functions.Consumer

import java.util.UUID

// 登录结果的消费者：加载二维码参数后发起统一下单
internal class QrcodeRequestMainConsumer(private val head:Head,private val loadQrParamConfigRequestBody:LoadQrParamConfigRequestBody) : Consumer<String>{
    override fun accept(jsonStr : String) {
        // A local Gson is created per call instead of using the request's mGson.
        val gson = Gson()
        var ack = gson.fromJson<Ack>(jsonStr, object : TypeToken<Ack>() {}.type)
        // Serialising ack.data back to JSON and parsing that text lets the generic data field be
        // read as a typed LoginAckBody.
        val loginAckBody = gson.fromJson<LoginAckBody>(
            gson.toJson(ack.data),
            object : TypeToken<LoginAckBody>() {}.type
        )
        // This mutates the caller's Head object. Both follow-up calls below send this uid and
        // token.
        head.uid = loginAckBody.uid
        head.token = loginAckBody.token
        // A new random UUID is assigned on every accept, so repeated logins never reuse the
        // previous requestNo on this shared body.
        loadQrParamConfigRequestBody.requestNo = UUID.randomUUID().toString()
        QrcodeRequest.getInstance(QrcodeRequest.BASEURL).loadQrParam(head, loadQrParamConfigRequestBody)
            .subscribe({

                // ack is reassigned here to the envelope of the parameter-load reply, replacing
                // the login ack.
                qrParamJson ->
                ack = gson.fromJson<Ack>(qrParamJson, object : TypeToken<Ack>() {}.type)
                val loadQrParamConfigAckBody = gson.fromJson<LoadQrParamConfigAckBody>(
                    ack.data,
                    object : TypeToken<LoadQrParamConfigAckBody>() {}.type
                )
                // The order fields are fixed constants and are not taken from the loaded parameter
                // config.
                val unifiedOrderRequestBody = UnifiedOrderRequestBody()
                unifiedOrderRequestBody.payWay = "23"
                unifiedOrderRequestBody.payPurpose = "00"
                unifiedOrderRequestBody.rechargeAmount = 1
                QrcodeRequest.getInstance(QrcodeRequest.BASEURL).unifiedOrder(head, unifiedOrderRequestBody)
                    .subscribe(UnifiedOrderSuccessConsumer, UnifiedOrderErrorConsumer)
            }, LoadQrParamErrorConsumer)
    }

}
