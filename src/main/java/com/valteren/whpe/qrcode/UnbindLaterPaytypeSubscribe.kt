/*
 * Wraps unbindPaytype as an Observable of String: subscribing posts the stored body to the root
 * pay path and re-emits the Ack as JSON text.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.NetExceptionHandle
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class UnbindLaterPaytypeSubscribe(private val request: QrcodeRequest,
                                           private val jsonObject: JsonObject
) : ObservableOnSubscribe<String> {
    override fun subscribe(subscriber: ObservableEmitter<String>) {
        // The Ack is serialized with the request's Gson, and errors are passed with this emitter
        // to NetExceptionHandle.
        request.service.unbindPaytype(jsonObject)
                .subscribe(
                        { ack -> subscriber.onNext(request.mGson.toJson(ack)) },
                        { e -> NetExceptionHandle<String>().handle(subscriber, e) }
                )
    }
}
