package com.valteren.whpe.qrcode

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.ack.Ack
import com.valteren.whpe.qrcode.bean.request.FoodMealCompanyBody
import com.valteren.whpe.qrcode.bean.request.FoodMealCompanyStationBody
import com.valteren.whpe.qrcode.bean.request.FoodMealListBody
import com.valteren.whpe.qrcode.bean.request.Head
import com.valteren.whpe.qrcode.bean.request.QrcodeStatusQueryRequestBody
import com.valteren.whpe.qrcode.bean.request.QrcodeStatusQueryV2RequestBody
import com.valteren.whpe.qrcode.bean.request.QueryBusLinePageRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryCardCarefulRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryCardOrderRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryCardOutletsBody
import com.valteren.whpe.qrcode.bean.request.QueryConsumeRecordRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryFaceArrearageBody
import com.valteren.whpe.qrcode.bean.request.QueryFaceCardInfoVTwoBody
import com.valteren.whpe.qrcode.bean.request.Request
import io.reactivex.Observable

// Builds signed QR code requests and returns them as observables of JSON strings or Ack values.
class QrcodeRequest {
    /**
     * Must be assigned before any query method runs, because every one of them passes it to
     * generateSign. Reading a lateinit before it is set throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var priKey : String

    /**
     * When true, queryCardInfo and queryCardInfoV2 skip the service and emit the JSON of a bare
     * Any instead of a real response.
     */
    internal var FORTEST = false
    internal lateinit var mGson : Gson
    /**
     * Both mGson and service are lateinit, and every query method reads mGson. Any method that
     * goes through service also reads service, so both must be injected before first use.
     */
    internal lateinit var service : QrcodeService

    fun queryBusLine(head : Head, body : QueryBusLinePageRequestBody) : Observable<String> {
        val request = Request()

        request.head = head
        // This assignment writes cmdType into the Head object the caller passed in, not into a
        // copy. A Head reused for a later call keeps whichever cmdType was written last.
        request.head.cmdType = "queryBusLinePage"

        val bodyToJson = mGson.toJsonTree(body)

        // asJsonObject throws IllegalStateException unless the body serializes to a JSON object. A
        // null body, which becomes JsonNull, or a primitive or an array, fails here before any
        // request is built.
        val data = bodyToJson.asJsonObject
        request.data = data
        // Signing happens only after cmdType and data are set, so the signature covers both. Any
        // change to head or data after this line would not be reflected in sign.
        request.sign = request.generateSign(priKey)

        var queryObj = JsonObject()
        // head and data are added as JSON strings, not as nested objects. The server therefore
        // receives them as string-encoded JSON inside the outer object, while sign is added as a
        // plain string.
        queryObj.addProperty("head", mGson.toJson(request.head))
        queryObj.addProperty("data", mGson.toJson(request.data))
        queryObj.addProperty("sign", request.sign)

        // The source receives this instance and the fully signed queryObj. Nothing is sent until
        // the Observable is subscribed.
        return Observable.create(BusLineSource(this, queryObj))
    }

    fun queryCardInfoV2(head : Head, body : QrcodeStatusQueryV2RequestBody) : Observable<String> {
        val request = Request()

        request.head = head
        request.head.cmdType = "cardInfoCheckV2"

        val bodyToJson = mGson.toJsonTree(body)

        val data = bodyToJson.asJsonObject
        request.data = data
        request.sign = request.generateSign(priKey)

        var queryObj = JsonObject()
        queryObj.addProperty("head", mGson.toJson(request.head))
        queryObj.addProperty("data", mGson.toJson(request.data))
        queryObj.addProperty("sign", request.sign)

        if (FORTEST) {
            return Observable.create<String> {
                (it.onNext(mGson.toJson(Any())))
            }
        } else
            return Observable.create(CardInfoV2Source(this, queryObj))

    }

    fun queryCardCareful(head : Head, body : QueryCardCarefulRequestBody) : Observable<String> {
        val request = Request()

        request.head = head
        request.head.cmdType = "queryCardReview"

        val bodyToJson = mGson.toJsonTree(body)

        val data = bodyToJson.asJsonObject
        request.data = data
        request.sign = request.generateSign(priKey)

        var queryObj = JsonObject()
        queryObj.addProperty("head", mGson.toJson(request.head))
        queryObj.addProperty("data", mGson.toJson(request.data))
        queryObj.addProperty("sign", request.sign)

        return Observable.create(CardCarefulSource(this, queryObj))
    }

    fun queryCardInfo(head : Head, body : QrcodeStatusQueryRequestBody) : Observable<String> {
        val request = Request()

        request.head = head
        request.head.cmdType = "cardInfoCheck"

        val bodyToJson = mGson.toJsonTree(body)

        val data = bodyToJson.asJsonObject
        request.data = data
        request.sign = request.generateSign(priKey)

        var queryObj = JsonObject()
        queryObj.addProperty("head", mGson.toJson(request.head))
        queryObj.addProperty("data", mGson.toJson(request.data))
        queryObj.addProperty("sign", request.sign)

        if (FORTEST) {
            return Observable.create<String> {
                (it.onNext(mGson.toJson(Any())))
            }
        } else
            return Observable.create(CardInfoSource(this, queryObj))

    }

    /**
     * body is untyped here, so it can be anything. It must still serialize to a JSON object, or
     * the asJsonObject call below throws.
     */
    fun queryCardNewApply(head: Head, body: Any) : Observable<Ack>{
        val request = Request()

        request.head = head
        request.head.cmdType = "queryCardNewApply"

        val bodyToJson = mGson.toJsonTree(body)

        val data = bodyToJson.asJsonObject
        request.data = data
        request.sign = request.generateSign(priKey)

        var queryObj = JsonObject()
        queryObj.addProperty("head", mGson.toJson(request.head))
        queryObj.addProperty("data", mGson.toJson(request.data))
        queryObj.addProperty("sign", request.sign)

        // The request is built and signed eagerly when this method is called. The service call,
        // however, runs only when the returned Observable is subscribed, and it runs again for
        // each new subscriber.
        return Observable.create { observer ->
            service
                .cardService(queryObj)
                .subscribe (NewApplySuccess(observer), NewApplyError(observer))
        }
    }

    fun queryCardOrder(head: Head, body: QueryCardOrderRequestBody) : Observable<Ack>{
        val request = Request()

        request.head = head
        request.head.cmdType = "querySupplementOrder"

        val bodyToJson = mGson.toJsonTree(body)

        val data = bodyToJson.asJsonObject
        request.data = data
        request.sign = request.generateSign(priKey)

        var queryObj = JsonObject()
        queryObj.addProperty("head", mGson.toJson(request.head))
        queryObj.addProperty("data", mGson.toJson(request.data))
        queryObj.addProperty("sign", request.sign)

        // cpuCard is called with the querySupplementOrder command. Which service endpoint a
        // cmdType goes to is fixed per method here, not derived from cmdType.
        return Observable.create { observer ->
            service
                .cpuCard(queryObj)
                .subscribe (OrderSuccess(observer), OrderError(observer))
        }
    }

    fun queryCardOutlets(head: Head, body: QueryCardOutletsBody) : Observable<Ack>{
        val request = Request()

        request.head = head
        request.head.cmdType = "queryCardOutlets"

        val bodyToJson = mGson.toJsonTree(body)

        val data = bodyToJson.asJsonObject
        request.data = data
        request.sign = request.generateSign(priKey)

        var queryObj = JsonObject()
        queryObj.addProperty("head", mGson.toJson(request.head))
        queryObj.addProperty("data", mGson.toJson(request.data))
        queryObj.addProperty("sign", request.sign)

        // chargeHistory is called with the queryCardOutlets command, so the endpoint and the
        // cmdType must be kept paired when editing.
        return Observable.create { observer ->
            service
                .chargeHistory(queryObj)
                .subscribe (OutletsSuccess(observer), OutletsError(observer))
        }
    }

    fun queryCardTypeList(head: Head, body: Any) : Observable<Ack> {
        val request = Request()

        request.head = head
        request.head.cmdType = "cardType"

        val bodyToJson = mGson.toJsonTree(body)

        val data = bodyToJson.asJsonObject
        request.data = data
        request.sign = request.generateSign(priKey)

        var queryObj = JsonObject()
        queryObj.addProperty("head", mGson.toJson(request.head))
        queryObj.addProperty("data", mGson.toJson(request.data))
        queryObj.addProperty("sign", request.sign)

        // cardService handles both this cardType request and queryCardNewApply. The server tells
        // the two apart only by cmdType in head.
        return Observable.create { observer ->
            service
                .cardService(queryObj)
                .subscribe (TypeListSuccess(observer), TypeListError(observer))
        }
    }

    fun queryConsumeRecord(head : Head, body : QueryConsumeRecordRequestBody) : Observable<String> {
        val request = Request()

        request.head = head
        request.head.cmdType = "consumeRecord"

        val bodyToJson = mGson.toJsonTree(body)

        val data = bodyToJson.asJsonObject
        request.data = data
        request.sign = request.generateSign(priKey)

        var queryObj = JsonObject()
        queryObj.addProperty("head", mGson.toJson(request.head))
        queryObj.addProperty("data", mGson.toJson(request.data))
        queryObj.addProperty("sign", request.sign)

        return Observable.create(ConsumeRecordSource(this, queryObj))
    }

    fun queryFaceArrearage(head : Head, body : QueryFaceArrearageBody) : Observable<String> {
        val request = Request()

        request.head = head
        request.head.cmdType = "queryWithholdOrder"

        val bodyToJson = mGson.toJsonTree(body)

        val data = bodyToJson.asJsonObject
        request.data = data
        request.sign = request.generateSign(priKey)

        var queryObj = JsonObject()
        queryObj.addProperty("head", mGson.toJson(request.head))
        queryObj.addProperty("data", mGson.toJson(request.data))
        queryObj.addProperty("sign", request.sign)

        return Observable.create(ArrearageSource(this, queryObj))
    }

    fun queryFaceInfoV2(head : Head, body : QueryFaceCardInfoVTwoBody) : Observable<String> {
        val request = Request()

        request.head = head
        request.head.cmdType = "queryInfoV2"

        val bodyToJson = mGson.toJsonTree(body)

        val data = bodyToJson.asJsonObject
        request.data = data
        request.sign = request.generateSign(priKey)

        var queryObj = JsonObject()
        queryObj.addProperty("head", mGson.toJson(request.head))
        queryObj.addProperty("data", mGson.toJson(request.data))
        queryObj.addProperty("sign", request.sign)

        return Observable.create(FaceInfoV2Source(this, queryObj))
    }

    fun queryFoodMealCompanyList(head: Head, body: FoodMealCompanyBody) : Observable<String> {
        val request = Request()

        request.head = head
        request.head.cmdType = "companyList"

        val bodyToJson = mGson.toJsonTree(body)

        val data = bodyToJson.asJsonObject
        request.data = data
        request.sign = request.generateSign(priKey)

        var queryObj = JsonObject()
        queryObj.addProperty("head", mGson.toJson(request.head))
        queryObj.addProperty("data", mGson.toJson(request.data))
        queryObj.addProperty("sign", request.sign)

        return Observable.create(CompanyListSource(this, queryObj))
    }

    fun queryFoodMealCompanyStationList(head: Head, body: FoodMealCompanyStationBody)  : Observable<String>{
        val request = Request()

        request.head = head
        request.head.cmdType = "stationList"

        val bodyToJson = mGson.toJsonTree(body)

        val data = bodyToJson.asJsonObject
        request.data = data
        request.sign = request.generateSign(priKey)

        var queryObj = JsonObject()
        queryObj.addProperty("head", mGson.toJson(request.head))
        queryObj.addProperty("data", mGson.toJson(request.data))
        queryObj.addProperty("sign", request.sign)

        return Observable.create(StationListSource(this, queryObj))
    }

    fun queryFoodMealList(head: Head, body: FoodMealListBody)  : Observable<String>{
        val request = Request()

        request.head = head
        request.head.cmdType = "mealList"

        val bodyToJson = mGson.toJsonTree(body)

        val data = bodyToJson.asJsonObject
        request.data = data
        request.sign = request.generateSign(priKey)

        var queryObj = JsonObject()
        queryObj.addProperty("head", mGson.toJson(request.head))
        queryObj.addProperty("data", mGson.toJson(request.data))
        queryObj.addProperty("sign", request.sign)

        return Observable.create(MealListSource(this, queryObj))
    }
}
