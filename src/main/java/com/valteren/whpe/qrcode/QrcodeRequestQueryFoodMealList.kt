/*
 * Source for an Observable of String: subscribing passes jsonObject to queryFoodMealList, and the
 * Ack consumer emits results while the Error consumer handles failures on the same emitter.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class QrcodeRequestQueryFoodMealList(val request: QrcodeRequest, private val jsonObject: JsonObject):ObservableOnSubscribe<String>{
    override fun subscribe(emitter: ObservableEmitter<String>) {
         request.service.queryFoodMealList(jsonObject)
                .subscribe(QrcodeRequestQueryFoodMealListAck(this, emitter), QrcodeRequestQueryFoodMealListError(emitter))
    }
}
