/*
 * Source for an Observable of String: each subscription sends jsonObject through
 * queryFoodMealList, and the order-list Ack and Error consumers report back on that subscriber's
 * emitter.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class QrcodeRequestQueryFoodOrderList(val request: QrcodeRequest, private val jsonObject: JsonObject):ObservableOnSubscribe<String>{
    override fun subscribe(emitter: ObservableEmitter<String>) {
         request.service.queryFoodMealList(jsonObject)
                .subscribe(QrcodeRequestQueryFoodOrderListAck(this, emitter), QrcodeRequestQueryFoodOrderListError(emitter))
    }
}
