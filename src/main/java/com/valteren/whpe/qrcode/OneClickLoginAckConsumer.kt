/*
 * Serializes each Ack from the baseService call with the Gson held by OneClickLoginSubscribe and
 * emits the resulting JSON string.
 */
package com.valteren.whpe.qrcode

import com.valteren.whpe.qrcode.bean.ack.Ack

import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

class OneClickLoginAckConsumer(private val parent: OneClickLoginSubscribe, private val emitter: ObservableEmitter<String>) : Consumer<Ack> {
    override fun accept(ack: Ack) {
        emitter.onNext(parent.gson.toJson(ack))
    }
}
