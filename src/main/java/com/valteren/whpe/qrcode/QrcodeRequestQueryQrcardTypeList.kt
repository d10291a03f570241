/*
 * Source for an Observable of String: each subscription sends jsonObject through
 * request.service.qrcodeService, the same call QrcodeRequestQueryNewsList uses, so only the
 * consumers differ.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class QrcodeRequestQueryQrcardTypeList(val request: QrcodeRequest, private val jsonObject: JsonObject):ObservableOnSubscribe<String>{
    override fun subscribe(emitter: ObservableEmitter<String>) {
         request.service.qrcodeService(jsonObject)
                .subscribe(QrcodeRequestQueryQrcardTypeListAck(this, emitter), QrcodeRequestQueryQrcardTypeListError(emitter))
    }
}
