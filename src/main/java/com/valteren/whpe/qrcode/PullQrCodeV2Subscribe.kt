/*
 * Wraps request.service.qrcodeService in a String observable; every subscription makes a fresh
 * call and routes Acks and errors to the paired consumers.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Shares the qrcodeService endpoint with other subscribers; what is pulled depends only on
 * jsonObject's contents.
 */
class PullQrCodeV2Subscribe(val request: QrcodeRequest, private val jsonObject: JsonObject) : ObservableOnSubscribe<String> {
    override fun subscribe(emitter: ObservableEmitter<String>) {
        request.service.qrcodeService(jsonObject)
                .subscribe(
                        PullQrCodeV2AckConsumer(this, emitter),
                        PullQrCodeV2ErrorConsumer(emitter))
    }
}
