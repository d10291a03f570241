/*
 * Wraps the face-unregister call as an Observable of String: subscribing posts the stored body
 * through unRegisterFace and re-emits the Ack as JSON text.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.NetExceptionHandle
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class UnRegisterFaceSubscribe(private val request: QrcodeRequest,
                                       private val jsonObject: JsonObject
) : ObservableOnSubscribe<String> {
    override fun subscribe(subscriber: ObservableEmitter<String>) {
        // The Ack is serialized with the request's Gson, and failures are passed with this emitter
        // to NetExceptionHandle.
        request.service.unRegisterFace(jsonObject)
                .subscribe(
                        { ack -> subscriber.onNext(request.mGson.toJson(ack)) },
                        { e -> NetExceptionHandle<String>().handle(subscriber, e) }
                )
    }
}
