/*
 * Wraps request.service.queryFaceInfoV2 in a String observable; each subscription sends jsonObject
 * again and routes results and errors to the paired consumers.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * request is public so the paired ack consumer can reach the request object.
 */
class QueryFaceInfoV2Subscribe(val request: QrcodeRequest, private val jsonObject: JsonObject) : ObservableOnSubscribe<String> {
    override fun subscribe(emitter: ObservableEmitter<String>) {
        request.service.queryFaceInfoV2(jsonObject)
                .subscribe(QueryFaceInfoV2AckConsumer(this, emitter), QueryFaceInfoV2ErrorConsumer(emitter))
    }
}
