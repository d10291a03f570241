package com.valteren.whpe.qrcode

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.ack.Ack
import com.valteren.whpe.qrcode.bean.request.Head
import com.valteren.whpe.qrcode.bean.request.QuerySmsRequestBody
import com.valteren.whpe.qrcode.bean.request.QuerySupplementListRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryTicketByLineIdRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryTicketByTicketIdRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryUserTicketInfoRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryUserTicketListBody
import com.valteren.whpe.qrcode.bean.request.RealNameApplyInfoBody
import com.valteren.whpe.qrcode.bean.request.RealNameReqBody
import com.valteren.whpe.qrcode.bean.request.RealNamecheckStatusBody
import com.valteren.whpe.qrcode.bean.request.RefundRequestBody
import com.valteren.whpe.qrcode.bean.request.RefundTicketBody
import com.valteren.whpe.qrcode.bean.request.RemoveTicketOrderInfoRequestBody
import com.valteren.whpe.qrcode.bean.request.Request
import com.valteren.whpe.qrcode.bean.request.SearchStationOrRouteBody
import com.valteren.whpe.qrcode.utils.MD5Util
import io.reactivex.Observable

// Builds signed requests for the QR code service and sends them as observables.
class QrcodeRequest {
    var baseurl: String = "http://192.168.1.205:8888"
    /**
     * Key passed to generateSign for every request; it starts empty and is expected to be set
     * before any call.
     */
    var priKey: String = ""
    var netlog_flag: Boolean = false
    internal val mGson = Gson()
    /**
     * service must be assigned before any returned observable is subscribed; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var service: QrcodeService

    fun querySms(head: Head, body: QuerySmsRequestBody) :Observable<String> {
        val request = Request()
        request.head = head
        // The caller's Head is not copied, so setting cmdType here also changes the object the
        // caller passed in; reusing one Head across calls leaves the last command type on it.
        request.head.cmdType = "sendCheckMsg"

        // check value: first five characters of md5(md5(cityCode + phoneNum) + currentTime)
        val util = MD5Util()
        val checkvalue = try {
            // Any exception in the digest leaves checkvalue empty, and the request is still built,
            // signed and returned rather than failing here.
            util.md5Digest(util.md5Digest(head.cityCode + body.phoneNum) + head.currentTime).substring(0, 5)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        // checkvalue must be set on the body before it is turned into a JsonObject below, or it
        // would be missing from both data and the signature.
        body.checkvalue = checkvalue

        // This local shadows the body parameter; from here on body is the JSON tree, not the
        // request bean.
        val body = mGson.toJsonTree(body).asJsonObject
        request.data = body

        // The signature is computed from head and data after cmdType and data are set, so any
        // change to either after this line would not be covered by sign.
        request.sign = request.generateSign(priKey)

        var json = JsonObject()
        // head and data are each serialized to a JSON string and stored as string properties, so
        // the outgoing object holds nested JSON text, not nested objects.
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create(QuerySmsOnSubscribe(this, json))
    }

    fun querySupplementList(head: Head, body: QuerySupplementListRequestBody) :Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "querySupplementOrder"

        val body = mGson.toJsonTree(body).asJsonObject
        request.data = body

        request.sign = request.generateSign(priKey)

        var json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        // This prints the full signed request to standard output, regardless of netlog_flag.
        println("--> request = ${mGson.toJson(json)}")

        return Observable.create(QuerySupplementListOnSubscribe(this, json))
    }

    fun queryTicketByLineId(head: Head, body: QueryTicketByLineIdRequestBody) :Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "queryTicketsByLineId"

        val body = mGson.toJsonTree(body).asJsonObject
        request.data = body

        request.sign = request.generateSign(priKey)

        var json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create(QueryTicketByLineIdOnSubscribe(this, json))
    }

    fun queryTicketByTicketId(head: Head, body: QueryTicketByTicketIdRequestBody) :Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "querTicketByTicketId"

        val body = mGson.toJsonTree(body).asJsonObject
        request.data = body

        request.sign = request.generateSign(priKey)

        var json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create(QueryTicketByTicketIdOnSubscribe(this, json))
    }

    fun queryUserTicketInfo(head: Head, body: QueryUserTicketInfoRequestBody) :Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "queryUserTicketInfo"

        val body = mGson.toJsonTree(body).asJsonObject
        request.data = body

        request.sign = request.generateSign(priKey)

        var json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create(QueryUserTicketInfoOnSubscribe(this, json))
    }

    fun queryUserTicketList(head: Head, body: QueryUserTicketListBody) :Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "queryUserTicketList"

        val body = mGson.toJsonTree(body).asJsonObject
        request.data = body

        request.sign = request.generateSign(priKey)

        var json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        // The call to service.customBus happens only when this observable is subscribed, and again
        // on each subscription, so every subscriber sends its own request with the same sign.
        return Observable.create<Ack> { emitter ->
            service.customBus(json)
                    .subscribe(QueryUserTicketListOnNext(emitter), QueryUserTicketListOnError(emitter))
        }
    }

    fun queryVoteRoute(head: Head, body: JsonObject) :Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "queryVoteRoute"

        // The caller's JsonObject is used as data directly, without going through a bean, so its
        // fields are signed exactly as given.
        request.data = body

        request.sign = request.generateSign(priKey)

        var json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create<Ack> { emitter ->
            service.customBus(json)
                    .subscribe(QueryVoteRouteOnNext(emitter), QueryVoteRouteOnError(emitter))
        }
    }

    fun realName(head: Head, body: RealNameReqBody) :Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "realName"

        val body = mGson.toJsonTree(body).asJsonObject
        request.data = body

        request.sign = request.generateSign(priKey)

        var json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create<Ack> { emitter ->
            service.cardService(json)
                    .subscribe(RealNameOnNext(emitter), RealNameOnError(emitter))
        }
    }
    fun realNameapplyInfo(head: Head, body: RealNameApplyInfoBody) :Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "applyInfo"

        val body = mGson.toJsonTree(body).asJsonObject
        request.data = body

        request.sign = request.generateSign(priKey)

        var json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create(RealNameApplyInfoOnSubscribe(this, json))
    }

    fun realNamecheckStatus(head: Head, body: RealNamecheckStatusBody) :Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "checkStatus"

        val body = mGson.toJsonTree(body).asJsonObject
        request.data = body

        request.sign = request.generateSign(priKey)

        var json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create(RealNamecheckStatusOnSubscribe(this, json))
    }

    fun refund(head: Head, body: RefundRequestBody) :Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "rebackDeposit"

        val body = mGson.toJsonTree(body).asJsonObject
        request.data = body

        request.sign = request.generateSign(priKey)

        var json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create(RefundOnSubscribe(this, json))
    }

    fun refundTicket(head: Head, body: RefundTicketBody) :Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "refundTicket"

        val body = mGson.toJsonTree(body).asJsonObject
        request.data = body

        request.sign = request.generateSign(priKey)

        var json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create<Ack> { emitter ->
            service.customBus(json)
                    .subscribe(RefundTicketOnNext(emitter), RefundTicketOnError(emitter))
        }
    }

    fun removeTicketOrderInfo(head: Head, body: RemoveTicketOrderInfoRequestBody) :Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "removeTicketOrderInfo"

        val body = mGson.toJsonTree(body).asJsonObject
        request.data = body

        request.sign = request.generateSign(priKey)

        var json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create(RemoveTicketOrderInfoOnSubscribe(this, json))
    }

    fun searchStation(head: Head, body: SearchStationOrRouteBody) :Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "searchStation"

        val body = mGson.toJsonTree(body).asJsonObject
        request.data = body

        request.sign = request.generateSign(priKey)

        var json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create<Ack> { emitter ->
            service.customBus(json)
                    .subscribe(SearchStationOnNext(emitter), SearchStationOnError(emitter))
        }
    }

}
