/*
 * Source for an Observable of String: each subscription sends jsonObject through
 * request.service.queryFoodMealList, and the submit-order Ack and Error consumers share the
 * subscriber's emitter.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class QrcodeRequestSubmitMealOrder(val request: QrcodeRequest, private val jsonObject: JsonObject):ObservableOnSubscribe<String>{
    override fun subscribe(emitter: ObservableEmitter<String>) {
         request.service.queryFoodMealList(jsonObject)
                .subscribe(QrcodeRequestSubmitMealOrderAck(this, emitter), QrcodeRequestSubmitMealOrderError(emitter))
    }
}
