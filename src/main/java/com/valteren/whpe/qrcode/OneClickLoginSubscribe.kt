/*
 * Wraps request.service.baseService in a String observable; each subscription repeats the call,
 * sending Acks and errors to the paired consumers.
 */
package com.valteren.whpe.qrcode

import com.google.gson.Gson
import com.google.gson.JsonObject

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * gson is public because OneClickLoginAckConsumer serializes with it, not with the request's own
 * mGson.
 */
class OneClickLoginSubscribe(private val request: QrcodeRequest, private val jsonObject: JsonObject, val gson: Gson) : ObservableOnSubscribe<String> {
    override fun subscribe(emitter: ObservableEmitter<String>) {
        request.service.baseService(jsonObject).subscribe(
                OneClickLoginAckConsumer(this, emitter),
                OneClickLoginErrorConsumer(emitter))
    }
}
