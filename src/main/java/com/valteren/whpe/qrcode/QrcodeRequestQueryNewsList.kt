/*
 * Source for an Observable of String: each subscription sends jsonObject to
 * request.service.qrcodeService, where QrcodeRequestQueryNewsListAck emits JSON text and
 * QrcodeRequestQueryNewsListError handles failures.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class QrcodeRequestQueryNewsList(val request: QrcodeRequest, private val jsonObject: JsonObject):ObservableOnSubscribe<String>{
    override fun subscribe(emitter: ObservableEmitter<String>) {
         request.service.qrcodeService(jsonObject)
                .subscribe(QrcodeRequestQueryNewsListAck(this, emitter), QrcodeRequestQueryNewsListError(emitter))
    }
}
