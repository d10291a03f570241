/*
 * Source for an Observable of String: each subscription passes jsonObject to
 * request.service.studentChargeRefund, handing results to the Ack consumer and failures to the
 * Error consumer.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class QrcodeRequestStudentChargerefund(val request: QrcodeRequest, private val jsonObject: JsonObject):ObservableOnSubscribe<String>{
    override fun subscribe(emitter: ObservableEmitter<String>) {
         request.service.studentChargeRefund(jsonObject)
                .subscribe(QrcodeRequestStudentChargerefundAck(this, emitter), QrcodeRequestStudentChargerefundError(emitter))
    }
}
