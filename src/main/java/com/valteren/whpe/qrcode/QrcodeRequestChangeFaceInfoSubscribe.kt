/*
 * Adapts request.service.faceinfoChange(jsonObject) to an Observable of JSON strings. The call
 * runs on every subscribe, the reply is re-encoded with request.mGson, and failures go to
 * NetExceptionHandle.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.NetExceptionHandle

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class QrcodeRequestChangeFaceInfoSubscribe(private val request: QrcodeRequest,private val jsonObject:JsonObject):ObservableOnSubscribe<String> {
    override fun subscribe(emitter: ObservableEmitter<String>) {
        // The jsonObject is the one captured at construction, so every subscription sends the same
        // payload.
        request.service.faceinfoChange(jsonObject)
            .subscribe({
                emitter.onNext(request.mGson.toJson(it))
            }){
                NetExceptionHandle<String>().handle(emitter, it)
            }
    }
}
