/*
 * Wraps request.service.suggest in a String observable: every subscription sends jsonObject again,
 * then routes its Ack and errors to the paired consumers.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * request stays public so MessageNewAckConsumer can reach its mGson.
 */
class MessageNewSubscribe(val request: QrcodeRequest, private val jsonObject: JsonObject) : ObservableOnSubscribe<String> {
    override fun subscribe(emitter: ObservableEmitter<String>) {
        request.service.suggest(jsonObject)
                .subscribe(MessageNewAckConsumer(this, emitter), MessageNewErrorConsumer(emitter))
    }
}
