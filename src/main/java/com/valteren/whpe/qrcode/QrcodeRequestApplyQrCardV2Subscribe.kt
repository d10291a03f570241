/*
 * Turns one request.service.qrcodeService(jsonObject) call into an Observable source. Each
 * subscribe starts that call, re-encodes its result as a JSON string with request.mGson, and hands
 * any error to NetExceptionHandle.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.NetExceptionHandle

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class QrcodeRequestApplyQrCardV2Subscribe(private val request:QrcodeRequest,private val jsonObject:JsonObject):
    ObservableOnSubscribe<String> {
    override fun subscribe(emitter: ObservableEmitter<String>) {
        request.service.qrcodeService(jsonObject)
            .subscribe({
                // Whatever object the service returns is re-serialised here, so downstream code
                // receives a raw JSON string rather than a typed body.
                emitter.onNext(request.mGson.toJson(it))
            }){
                NetExceptionHandle<String>().handle(emitter, it)
            }
    }
}
