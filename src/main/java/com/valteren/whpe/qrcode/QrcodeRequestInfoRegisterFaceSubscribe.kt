/*
 * Exposes request.service.infoRegisterFace(jsonObject) as an ObservableOnSubscribe<String>. The
 * reply is emitted as JSON text from request.mGson, and failures go to NetExceptionHandle with the
 * emitter.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.NetExceptionHandle

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class QrcodeRequestInfoRegisterFaceSubscribe(private val request: QrcodeRequest, private val jsonObject:JsonObject):ObservableOnSubscribe<String> {
    override fun subscribe(emitter: ObservableEmitter<String>) {
        // Every new subscription sends the registration request again with the same captured
        // jsonObject.
        request.service.infoRegisterFace(jsonObject)
            .subscribe({
                emitter.onNext(request.mGson.toJson(it))
            }){
                NetExceptionHandle<String>().handle(emitter, it)
            }
    }
}
