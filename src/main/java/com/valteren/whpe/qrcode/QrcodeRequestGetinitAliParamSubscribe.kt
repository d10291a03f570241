/*
 * Turns request.service.faceCardInfo(jsonObject) into an Observable source. Each subscribe
 * performs the call, emits the reply re-encoded by request.mGson, and passes errors to
 * NetExceptionHandle.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.NetExceptionHandle

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class QrcodeRequestGetinitAliParamSubscribe(private val request: QrcodeRequest,private val jsonObject:JsonObject):ObservableOnSubscribe<String> {
    override fun subscribe(emitter: ObservableEmitter<String>) {
        // The service method called is faceCardInfo, not anything named after the class.
        request.service.faceCardInfo(jsonObject)
            .subscribe({
                emitter.onNext(request.mGson.toJson(it))
            }){
                NetExceptionHandle<String>().handle(emitter, it)
            }
    }
}
