/*
 * Serializes each Ack from the qrcodeService call in PullQrCodeV2Subscribe with request.mGson and
 * emits the JSON string downstream.
 */
package com.valteren.whpe.qrcode

import com.valteren.whpe.qrcode.bean.ack.Ack

import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

class PullQrCodeV2AckConsumer(private val parent: PullQrCodeV2Subscribe, private val emitter: ObservableEmitter<String>) : Consumer<Ack> {
    override fun accept(ack: Ack) {
        emitter.onNext(parent.request.mGson.toJson(ack))
    }

}
