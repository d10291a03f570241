/*
 * Wraps baseService as an Observable of String: subscribing posts the stored log body and re-emits
 * the Ack as JSON text.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.NetExceptionHandle
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class UploadLogSubscribe(private val request: QrcodeRequest,
                                  private val jsonObject: JsonObject
) : ObservableOnSubscribe<String> {
    override fun subscribe(subscriber: ObservableEmitter<String>) {
        // Same endpoint as UnRegisterSubscribe; only the body differs. Errors go to
        // NetExceptionHandle with this emitter.
        request.service.baseService(jsonObject)
                .subscribe(
                        { ack -> subscriber.onNext(request.mGson.toJson(ack)) },
                        { e -> NetExceptionHandle<String>().handle(subscriber, e) }
                )
    }
}
