/*
 * Runs request.service.qrcodeService(jsonObject) for each subscriber and emits the reply as JSON
 * text built with request.mGson. Errors are delegated to NetExceptionHandle.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.NetExceptionHandle

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class QrcodeRequestConsumeRecordSubscribe(private val request: QrcodeRequest, private val jsonObject:JsonObject):ObservableOnSubscribe<String> {
    override fun subscribe(emitter: ObservableEmitter<String>) {
        // This is the same qrcodeService call used by the card-apply and card-type-list sources,
        // so only jsonObject's contents distinguish the request.
        request.service.qrcodeService(jsonObject)
            .subscribe({
                emitter.onNext(request.mGson.toJson(it))
            }){
                NetExceptionHandle<String>().handle(emitter, it)
            }
    }
}
