package com.valteren.whpe.qrcode

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.ack.Ack
import com.valteren.whpe.qrcode.bean.request.FoodOrderSubmitOrderBody
import com.valteren.whpe.qrcode.bean.request.Head
import com.valteren.whpe.qrcode.bean.request.QuerySearchRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryStationDetailRequestBody
import com.valteren.whpe.qrcode.bean.request.Request
import com.valteren.whpe.qrcode.bean.request.ShowTicketBody
import com.valteren.whpe.qrcode.bean.request.StudentCardPostBody
import com.valteren.whpe.qrcode.bean.request.StudentCardRefundBody
import com.valteren.whpe.qrcode.bean.request.SupplementResultConfirmRequestBody
import com.valteren.whpe.qrcode.bean.request.TeamOrderBody
import com.valteren.whpe.qrcode.bean.request.TransparentRequestBody

import io.reactivex.Observable

// Request builders for the ticket, station, student card, meal, team order and transparent-passthrough calls.
// Each builder signs its request, wraps it in a JSON object and returns it as an Observable.
class QrcodeRequest {
    /**
     * Must be assigned before any builder runs. Every builder reads it through generateSign, and
     * lateinit throws UninitializedPropertyAccessException while it is unset.
     */
    private lateinit var priKey: String
    /**
     * Used for every tree conversion and string encoding, so it must be set before the first call,
     * like priKey.
     */
    internal lateinit var mGson: Gson
    /**
     * Called from inside the Observable.create blocks and OnSubscribe helpers. It is read at
     * subscribe time, not when the request is built.
     */
    internal lateinit var service: QrcodeService

    /**
     * 上车码
     */
    fun showTicket(head: Head, body: ShowTicketBody): Observable<Ack> {
        val request = Request()
        request.head = head
        // The caller's Head object itself is assigned here, not a copy, so setting cmdType changes
        // that object too. A Head reused across calls carries the last cmdType that was set.
        request.head.cmdType = "showTicket"
        request.data = mGson.toJsonTree(body).asJsonObject
        // The sign is computed only after head, including cmdType, and data are set. Any change to
        // either after this line would not be covered by the sign.
        request.sign = request.generateSign(priKey)
        val requestJson = JsonObject().apply {
            // Head and data go into the outer object as JSON-encoded strings, not as nested
            // objects. The receiver sees "head" and "data" as string values holding JSON text.
            addProperty("head", mGson.toJson(request.head))
            addProperty("data", mGson.toJson(request.data))
            addProperty("sign", request.sign)
        }
        // The request and its sign are built when this method is called, but Observable.create
        // runs the service call only on subscribe. Each subscription sends the same signed payload
        // again.
        return Observable.create<Ack> { emitter ->
            service.customBus(requestJson)
                    .subscribe(showTicketOnNext(emitter), showTicketOnError(emitter))
        }
    }

    /**
     * 站点详情
     */
    fun stationDetail(head: Head, body: QueryStationDetailRequestBody): Observable<String> {
        val request = Request()
        request.head = head
        // The cmdType string selects the server operation. It is the only field that tells this
        // request apart from the other builders on the same head.
        request.head.cmdType = "stationDetail"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val requestJson = JsonObject().apply {
            addProperty("head", mGson.toJson(request.head))
            addProperty("data", mGson.toJson(request.data))
            addProperty("sign", request.sign)
        }
        // The OnSubscribe helper gets this instance and the prepared JSON. The network call
        // happens only when the returned Observable is subscribed.
        return Observable.create(stationDetailOnSubscribe(this, requestJson))
    }

    /**
     * 线路或站点查询
     */
    fun stationOrLineSearch(head: Head, body: QuerySearchRequestBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "search"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val requestJson = JsonObject().apply {
            addProperty("head", mGson.toJson(request.head))
            addProperty("data", mGson.toJson(request.data))
            addProperty("sign", request.sign)
        }
        return Observable.create(stationOrLineSearchOnSubscribe(this, requestJson))
    }

    /**
     * 学生卡充值记录
     */
    fun studentChargeRecord(head: Head, body: StudentCardPostBody): Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "rechargeRecord"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val requestJson = JsonObject().apply {
            addProperty("head", mGson.toJson(request.head))
            addProperty("data", mGson.toJson(request.data))
            addProperty("sign", request.sign)
        }
        // The call goes out on every subscription. The emitter is fed by the OnNext and OnError
        // helpers for this command.
        return Observable.create<Ack> { emitter ->
            service.studentChargeRecord(requestJson)
                    .subscribe(studentChargeRecordOnNext(emitter), studentChargeRecordOnError(emitter))
        }
    }

    /**
     * 学生卡充值的退款
     */
    fun studentChargerefund(head: Head, body: StudentCardRefundBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "refundOrder"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val requestJson = JsonObject().apply {
            addProperty("head", mGson.toJson(request.head))
            addProperty("data", mGson.toJson(request.data))
            addProperty("sign", request.sign)
        }
        return Observable.create(studentChargerefundOnSubscribe(this, requestJson))
    }

    /**
     * 学生卡乘车记录
     */
    fun studentRideRecord(head: Head, body: StudentCardPostBody): Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "byCarRecord"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val requestJson = JsonObject().apply {
            addProperty("head", mGson.toJson(request.head))
            addProperty("data", mGson.toJson(request.data))
            addProperty("sign", request.sign)
        }
        return Observable.create<Ack> { emitter ->
            service.studentChargeRecord(requestJson)
                    .subscribe(studentRideRecordOnNext(emitter), studentRideRecordOnError(emitter))
        }
    }

    /**
     * 膳食下发订单
     */
    fun submitMealOrder(head: Head, body: FoodOrderSubmitOrderBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "submitMealOrder"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val requestJson = JsonObject().apply {
            addProperty("head", mGson.toJson(request.head))
            addProperty("data", mGson.toJson(request.data))
            addProperty("sign", request.sign)
        }
        return Observable.create(submitMealOrderOnSubscribe(this, requestJson))
    }

    fun supplementResultConfirm(head: Head, body: SupplementResultConfirmRequestBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "cpuResultMakeSure"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val requestJson = JsonObject().apply {
            addProperty("head", mGson.toJson(request.head))
            addProperty("data", mGson.toJson(request.data))
            addProperty("sign", request.sign)
        }
        println("--> request = ${mGson.toJson(requestJson)}")
        return Observable.create(supplementResultConfirmOnSubscribe(this, requestJson))
    }

    /**
     * 发布
     */
    fun teamOrder(head: Head, body: TeamOrderBody): Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "teamOrder"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val requestJson = JsonObject().apply {
            addProperty("head", mGson.toJson(request.head))
            addProperty("data", mGson.toJson(request.data))
            addProperty("sign", request.sign)
        }
        return Observable.create<Ack> { emitter ->
            service.customBus(requestJson)
                    .subscribe(teamOrderOnNext(emitter), teamOrderOnError(emitter))
        }
    }

    /**
     * 删除
     */
    fun teamOrderDelete(head: Head, interfaceVersion: Int, id: Int): Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "teamOrderDelete"
        // Data is built directly as a JsonObject instead of from a body class. Both fields are
        // always present, and it is signed the same way as a serialized body.
        val temp = JsonObject().apply {
            addProperty("interfaceVersion", interfaceVersion)
            addProperty("id", id)
        }
        request.data = temp
        request.sign = request.generateSign(priKey)
        val requestJson = JsonObject().apply {
            addProperty("head", mGson.toJson(request.head))
            addProperty("data", mGson.toJson(request.data))
            addProperty("sign", request.sign)
        }
        return Observable.create<Ack> { emitter ->
            service.customBus(requestJson)
                    .subscribe(teamOrderDeleteOnNext(emitter), teamOrderDeleteOnError(emitter))
        }
    }

    /**
     * 列表
     */
    fun teamOrderList(head: Head, interfaceVersion: Int, ticketType: String): Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "teamOrderList"
        // An empty ticketType is still sent as an empty string property, not left out.
        val temp = JsonObject().apply {
            addProperty("interfaceVersion", interfaceVersion)
            addProperty("ticketType", ticketType)
        }
        request.data = temp
        request.sign = request.generateSign(priKey)
        val requestJson = JsonObject().apply {
            addProperty("head", mGson.toJson(request.head))
            addProperty("data", mGson.toJson(request.data))
            addProperty("sign", request.sign)
        }
        return Observable.create<Ack> { emitter ->
            service.customBus(requestJson)
                    .subscribe(teamOrderListOnNext(emitter), teamOrderListOnError(emitter))
        }
    }

    /**
     * 更新
     */
    fun teamOrderUpdate(head: Head, body: TeamOrderBody): Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "teamOrderUpdate"
        // The update uses the same body type as teamOrder, so only cmdType separates create from
        // update.
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val requestJson = JsonObject().apply {
            addProperty("head", mGson.toJson(request.head))
            addProperty("data", mGson.toJson(request.data))
            addProperty("sign", request.sign)
        }
        return Observable.create<Ack> { emitter ->
            service.customBus(requestJson)
                    .subscribe(teamOrderUpdateOnNext(emitter), teamOrderUpdateOnError(emitter))
        }
    }

    fun transparent(head: Head, body: TransparentRequestBody): Observable<String> {
        val request = Request()
        request.head = head
        // The logged-in and login-free passthrough builders differ only in cmdType. The body and
        // signing steps are identical.
        request.head.cmdType = "passThrough"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val requestJson = JsonObject().apply {
            addProperty("head", mGson.toJson(request.head))
            addProperty("data", mGson.toJson(request.data))
            addProperty("sign", request.sign)
        }
        return Observable.create(transparentOnSubscribe(this, requestJson))
    }

    fun transparentWithoutLogin(head: Head, body: TransparentRequestBody): Observable<String> {
        val request = Request()
        request.head = head
        // Uses the same priKey signing as the logged-in passthrough. The free variant changes only
        // the command name, not the signature scheme.
        request.head.cmdType = "passThroughFree"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val requestJson = JsonObject().apply {
            addProperty("head", mGson.toJson(request.head))
            addProperty("data", mGson.toJson(request.data))
            addProperty("sign", request.sign)
        }
        return Observable.create(transparentWithoutLoginOnSubscribe(this, requestJson))
    }
}
