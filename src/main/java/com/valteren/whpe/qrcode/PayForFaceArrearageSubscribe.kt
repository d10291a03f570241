/*
 * Wraps request.service.pay in a String observable; each subscription sends jsonObject once more
 * and forwards Acks and errors to the paired consumers.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * request is public so the ack consumer can use its mGson.
 */
class PayForFaceArrearageSubscribe(val request: QrcodeRequest, private val jsonObject: JsonObject) : ObservableOnSubscribe<String> {
    override fun subscribe(emitter: ObservableEmitter<String>) {
        request.service.pay(jsonObject)
                .subscribe(PayForFaceArrearageAckConsumer(this, emitter), PayForFaceArrearageErrorConsumer(emitter))
    }
}
