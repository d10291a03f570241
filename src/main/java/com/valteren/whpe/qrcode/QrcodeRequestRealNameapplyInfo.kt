/*
 * Source for an Observable of String: each subscription sends jsonObject to
 * request.service.realNamecheckStatus, the call QrcodeRequestRealNamecheckStatus also uses, with
 * its own Ack and Error consumers.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class QrcodeRequestRealNameapplyInfo(val request: QrcodeRequest, private val jsonObject: JsonObject):ObservableOnSubscribe<String>{
    override fun subscribe(emitter: ObservableEmitter<String>) {
         request.service.realNamecheckStatus(jsonObject)
                .subscribe(QrcodeRequestRealNameapplyInfoAck(this, emitter), QrcodeRequestRealNameapplyInfoError(emitter))
    }
}
