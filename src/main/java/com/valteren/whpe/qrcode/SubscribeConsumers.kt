/*
 * Gives each endpoint's reply consumers a name of their own, built from the generic shapes in
 * ReplyHelpers.kt. Each consumer class but the news-detail one is an AckText that takes its
 * request from the subscribe object passed in, so the reply is emitted as JSON text written by
 * that request's Gson. Every Error name is a PassError alias, so failures go to NetExceptionHandle
 * on the same emitter.
 */
package com.valteren.whpe.qrcode

import com.valteren.whpe.qrcode.bean.ack.Ack
import com.valteren.whpe.qrcode.bean.ack.QueryNewsContentAckBody
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

// Ack and Error consumers of the existing QrcodeRequest* / QueryFaceInfoV2 subscribe classes.
class QrcodeRequestQueryFoodMealCompanyListAck(outer: QrcodeRequestQueryFoodMealCompanyList, emitter: ObservableEmitter<String>) : AckText(outer.request, emitter)
/**
 * As an alias, each Error name is PassError itself, so a type check cannot tell one endpoint's
 * error consumer from another's.
 */
typealias QrcodeRequestQueryFoodMealCompanyListError = PassError<String>
class QrcodeRequestQueryFoodMealCompanyStationListAck(outer: QrcodeRequestQueryFoodMealCompanyStationList, emitter: ObservableEmitter<String>) : AckText(outer.request, emitter)
typealias QrcodeRequestQueryFoodMealCompanyStationListError = PassError<String>
class QrcodeRequestQueryFoodMealListAck(outer: QrcodeRequestQueryFoodMealList, emitter: ObservableEmitter<String>) : AckText(outer.request, emitter)
typealias QrcodeRequestQueryFoodMealListError = PassError<String>
class QrcodeRequestQueryFoodOrderDetailAck(outer: QrcodeRequestQueryFoodOrderDetail, emitter: ObservableEmitter<String>) : AckText(outer.request, emitter)
typealias QrcodeRequestQueryFoodOrderDetailError = PassError<String>
class QrcodeRequestQueryFoodOrderListAck(outer: QrcodeRequestQueryFoodOrderList, emitter: ObservableEmitter<String>) : AckText(outer.request, emitter)
typealias QrcodeRequestQueryFoodOrderListError = PassError<String>
class QrcodeRequestStudentChargerefundAck(outer: QrcodeRequestStudentChargerefund, emitter: ObservableEmitter<String>) : AckText(outer.request, emitter)
typealias QrcodeRequestStudentChargerefundError = PassError<String>
class QrcodeRequestSubmitMealOrderAck(outer: QrcodeRequestSubmitMealOrder, emitter: ObservableEmitter<String>) : AckText(outer.request, emitter)
typealias QrcodeRequestSubmitMealOrderError = PassError<String>
/**
 * Reads request from a parent of type QueryFaceInfoV2Subscribe; the text it emits is built the
 * same way as by the classes above.
 */
class QueryFaceInfoV2AckConsumer(parent: QueryFaceInfoV2Subscribe, emitter: ObservableEmitter<String>) : AckText(parent.request, emitter)
typealias QueryFaceInfoV2ErrorConsumer = PassError<String>

/** Parses the Ack's data into QueryNewsContentAckBody. */
class QrcodeRequestQueryNewsDetailAck(private val outer: QrcodeRequestQueryNewsDetail, private val emitter: ObservableEmitter<QueryNewsContentAckBody>) : Consumer<Ack> {
    // Uses the request's Gson, as AckText does, so both reply forms share one parsing setup.
    override fun accept(t: Ack) = emitter.onNext(outer.request.mGson.fromJson(t.data, QueryNewsContentAckBody::class.java))
}
/**
 * Typed to the parsed body, so failures go out on the emitter that carries the parsed reply.
 */
typealias QrcodeRequestQueryNewsDetailError = PassError<QueryNewsContentAckBody>
