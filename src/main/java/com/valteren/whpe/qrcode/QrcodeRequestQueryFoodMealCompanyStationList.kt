/*
 * Source for an RxJava Observable of String that, on each subscription, sends jsonObject through
 * request.service.queryFoodMealList; the station-list Ack and Error consumers share that
 * subscriber's emitter.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class QrcodeRequestQueryFoodMealCompanyStationList(val request: QrcodeRequest, private val jsonObject: JsonObject):ObservableOnSubscribe<String>{
    override fun subscribe(emitter: ObservableEmitter<String>) {
         request.service.queryFoodMealList(jsonObject)
                .subscribe(QrcodeRequestQueryFoodMealCompanyStationListAck(this, emitter), QrcodeRequestQueryFoodMealCompanyStationListError(emitter))
    }
}
