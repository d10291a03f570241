/*
 * Source for an Observable of String: subscribing calls request.service.realNamecheckStatus with
 * jsonObject and wires QrcodeRequestRealNamecheckStatusAck and
 * QrcodeRequestRealNamecheckStatusError to the subscriber's emitter.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class QrcodeRequestRealNamecheckStatus(val request: QrcodeRequest, private val jsonObject: JsonObject):ObservableOnSubscribe<String>{
    override fun subscribe(emitter: ObservableEmitter<String>) {
         request.service.realNamecheckStatus(jsonObject)
                .subscribe(QrcodeRequestRealNamecheckStatusAck(this, emitter), QrcodeRequestRealNamecheckStatusError(emitter))
    }
}
