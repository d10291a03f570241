/*
 * Source for an RxJava Observable of String: each subscription passes jsonObject to
 * request.service.queryFoodMealList, routing results to the Ack consumer and errors to the Error
 * consumer.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class QrcodeRequestQueryFoodMealCompanyList(val request: QrcodeRequest, private val jsonObject: JsonObject):ObservableOnSubscribe<String>{
    override fun subscribe(emitter: ObservableEmitter<String>) {
         request.service.queryFoodMealList(jsonObject)
                .subscribe(QrcodeRequestQueryFoodMealCompanyListAck(this, emitter), QrcodeRequestQueryFoodMealCompanyListError(emitter))
    }
}
