/*
 * Source for an Observable of String that calls request.service.queryFoodMealDetail with
 * jsonObject on each subscription, feeding the order-detail Ack and Error consumers with the
 * subscriber's emitter.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class QrcodeRequestQueryFoodOrderDetail(val request: QrcodeRequest, private val jsonObject: JsonObject):ObservableOnSubscribe<String>{
    override fun subscribe(emitter: ObservableEmitter<String>) {
         request.service.queryFoodMealDetail(jsonObject)
                .subscribe(QrcodeRequestQueryFoodOrderDetailAck(this, emitter), QrcodeRequestQueryFoodOrderDetailError(emitter))
    }
}
