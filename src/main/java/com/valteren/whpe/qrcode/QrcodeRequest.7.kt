package com.valteren.whpe.qrcode

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.ack.Ack
import com.valteren.whpe.qrcode.bean.ack.QueryNewsContentAckBody
import com.valteren.whpe.qrcode.bean.ack.QueryNewsListAckBody
import com.valteren.whpe.qrcode.bean.ack.QueryNewsListAckBody2
import com.valteren.whpe.qrcode.bean.request.CustomQueryRouteBody
import com.valteren.whpe.qrcode.bean.request.FoodMealDetailBody
import com.valteren.whpe.qrcode.bean.request.FoodOrderListBody
import com.valteren.whpe.qrcode.bean.request.Head
import com.valteren.whpe.qrcode.bean.request.OrderQueryRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryInviteCodeRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryNewCardRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryNewsContentRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryNewsListRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryQrcardTypeListBody
import com.valteren.whpe.qrcode.bean.request.QueryRouteDetailBody
import com.valteren.whpe.qrcode.bean.request.QueryRouteRunListBody
import com.valteren.whpe.qrcode.bean.request.QueryRunDateListBody
import com.valteren.whpe.qrcode.bean.request.Request
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

// Request builders that sign and wrap a request, then return it as an
// observable of the server reply.
class QrcodeRequest{
    private lateinit var priKey: String
    internal lateinit var mGson: Gson
    internal lateinit var service: QrcodeService

    fun queryFoodOrderDetail(head: Head, body: FoodMealDetailBody): Observable<String> {
        val req = Request()
        req.head = head
        // This writes into the caller's Head object rather than a copy, because req.head is the
        // same reference. A Head reused across calls keeps whichever cmdType was set last.
        req.head.cmdType = "mealDetail"
        // toJsonTree followed by asJsonObject throws IllegalStateException if the body serializes
        // to anything other than a JSON object, so a body type must map to an object with fields.
        val jsonTree = mGson.toJsonTree(body) //使用谷歌json解析
        val data = jsonTree.asJsonObject //已将数据转化成json类型数据
        req.data = data
        // The signature is computed only after cmdType and data are in place, so it covers both;
        // changing the head or data after this line would make the sent sign disagree with the
        // sent content.
        req.sign = req.generateSign(priKey)
        val obj = JsonObject()
        // Head and data go out as JSON strings inside string properties, not as nested objects.
        // The receiving side has to parse each field a second time, so switching to add() would
        // change the wire format.
        obj.addProperty("head", mGson.toJson(req.head))
        obj.addProperty("data", mGson.toJson(req.data))
        obj.addProperty("sign", req.sign)
        // Observable.create is lazy: nothing is sent until someone subscribes, and each new
        // subscription sends the same signed body again.
        val api = Observable.create(QueryFoodOrderDetailSubscribe(this, obj))
        return api
    }

    fun queryFoodOrderList(head: Head, body: FoodOrderListBody): Observable<String> {
        val req = Request()
        req.head = head
        // The cmdType tells the server which operation to run; every other step matches
        // queryFoodOrderDetail.
        req.head.cmdType = "mealOrderList"
        val jsonTree = mGson.toJsonTree(body) //使用谷歌json解析
        val data = jsonTree.asJsonObject //已将数据转化成json类型数据
        req.data = data
        req.sign = req.generateSign(priKey)
        val obj = JsonObject()
        obj.addProperty("head", mGson.toJson(req.head))
        obj.addProperty("data", mGson.toJson(req.data))
        obj.addProperty("sign", req.sign)
        val api = Observable.create(QueryFoodOrderListSubscribe(this, obj))
        return api
    }

    fun queryInvitCode(head: Head, body: QueryInviteCodeRequestBody): Observable<String> {
        val req = Request()
        req.head = head
        // This is built and signed the same way as the food order calls, and only the cmdType and
        // the subscriber class differ.
        req.head.cmdType = "queryInviteCode"
        val jsonTree = mGson.toJsonTree(body) //使用谷歌json解析
        val data = jsonTree.asJsonObject //已将数据转化成json类型数据
        req.data = data
        req.sign = req.generateSign(priKey)
        val obj = JsonObject()
        obj.addProperty("head", mGson.toJson(req.head))
        obj.addProperty("data", mGson.toJson(req.data))
        obj.addProperty("sign", req.sign)
        val api = Observable.create(QueryInvitCodeSubscribe(this, obj))
        return api
    }

    fun queryNewCardProgress(head: Head, body: QueryNewCardRequestBody): Observable<String> {
        val req = Request()
        req.head = head
        // This follows the same sign-then-wrap order as the other builders, so the sign covers
        // this cmdType.
        req.head.cmdType = "queryNewCardApply"
        val jsonTree = mGson.toJsonTree(body) //使用谷歌json解析
        val data = jsonTree.asJsonObject //已将数据转化成json类型数据
        req.data = data
        req.sign = req.generateSign(priKey)
        val obj = JsonObject()
        obj.addProperty("head", mGson.toJson(req.head))
        obj.addProperty("data", mGson.toJson(req.data))
        obj.addProperty("sign", req.sign)
        val api = Observable.create(QueryNewCardProgressSubscribe(this, obj))
        return api
    }

    fun queryNewSpace(head: Head, pageId: String): Observable<Ack> {
        val req = Request()
        req.head = head
        req.head.cmdType = "queryNewSpace"
        // Here the data object is built by hand with a single pageId field instead of from a body
        // bean. The sign therefore covers only that one field.
        val data = JsonObject()
        data.addProperty("pageId", pageId)
        req.data = data
        req.sign = req.generateSign(priKey)
        val obj = JsonObject()
        obj.addProperty("head", mGson.toJson(req.head))
        obj.addProperty("data", mGson.toJson(req.data))
        obj.addProperty("sign", req.sign)
        // The reply comes from service.news and is passed to the emitter through the NewSpace
        // consumers, so each subscriber gets its own upstream call.
        val api = Observable.create(object:ObservableOnSubscribe<Ack> {
            override fun subscribe(e: ObservableEmitter<Ack>) {
                service.news(obj)
                        .subscribe(NewSpaceNextConsumer(e), NewSpaceErrorConsumer(e))
            }
        })
        return api
    }

    fun queryNewsDetail(head: Head, body: QueryNewsContentRequestBody): Observable<QueryNewsContentAckBody> {
        val req = Request()
        req.head = head
        // The result type is the parsed content ack rather than a raw string, and that parsing is
        // done inside QueryNewsDetailSubscribe.
        req.head.cmdType = "queryNewsContent"
        val jsonTree = mGson.toJsonTree(body) //使用谷歌json解析
        val data = jsonTree.asJsonObject //已将数据转化成json类型数据
        req.data = data
        req.sign = req.generateSign(priKey)
        val obj = JsonObject()
        obj.addProperty("head", mGson.toJson(req.head))
        obj.addProperty("data", mGson.toJson(req.data))
        obj.addProperty("sign", req.sign)
        val api = Observable.create(QueryNewsDetailSubscribe(this, obj))
        return api
    }

    fun queryNewsList(head: Head, body: QueryNewsListRequestBody):Observable<QueryNewsListAckBody> {
        val req = Request()
        req.head = head
        // The cmdType differs from the method name, so the server matches on this string, not on
        // the Kotlin name.
        req.head.cmdType = "showNewsContentList"
        val jsonTree = mGson.toJsonTree(body) //使用谷歌json解析
        val data = jsonTree.asJsonObject //已将数据转化成json类型数据
        req.data = data
        req.sign = req.generateSign(priKey)
        val obj = JsonObject()
        obj.addProperty("head", mGson.toJson(req.head))
        obj.addProperty("data", mGson.toJson(req.data))
        obj.addProperty("sign", req.sign)
        val api = Observable.create(QueryNewsListSubscribe(this, obj))
        return api
    }

    fun queryNewsListByPage(head: Head, body: QueryNewsListRequestBody): Observable<QueryNewsListAckBody2> {
        val req = Request()
        req.head = head
        // This takes the same request body as queryNewsList but uses a different cmdType and reply
        // type, so the two calls cannot be swapped.
        req.head.cmdType = "queryNewsListByPage"
        val jsonTree = mGson.toJsonTree(body) //使用谷歌json解析
        val data = jsonTree.asJsonObject //已将数据转化成json类型数据
        req.data = data
        req.sign = req.generateSign(priKey)
        val obj = JsonObject()
        obj.addProperty("head", mGson.toJson(req.head))
        obj.addProperty("data", mGson.toJson(req.data))
        obj.addProperty("sign", req.sign)
        val api = Observable.create(QueryNewsListByPageSubscribe(this, obj))
        return api
    }

    fun queryOder(head: Head, body: OrderQueryRequestBody): Observable<String> {
        val req = Request()
        req.head = head
        // The cmdType is spelled queryOrder even though the method is named queryOder.
        req.head.cmdType = "queryOrder"
        val jsonTree = mGson.toJsonTree(body) //使用谷歌json解析
        val data = jsonTree.asJsonObject //已将数据转化成json类型数据
        req.data = data
        req.sign = req.generateSign(priKey)
        val obj = JsonObject()
        obj.addProperty("head", mGson.toJson(req.head))
        obj.addProperty("data", mGson.toJson(req.data))
        obj.addProperty("sign", req.sign)
        val api = Observable.create(QueryOderSubscribe(this, obj))
        return api
    }

    fun queryQrcardTypeList(head: Head, body: QueryQrcardTypeListBody): Observable<String> {
        val req = Request()
        req.head = head
        // This follows the same pattern, and the raw reply string is handed on by
        // QueryQrcardTypeListSubscribe.
        req.head.cmdType = "qrcardTypeList"
        val jsonTree = mGson.toJsonTree(body) //使用谷歌json解析
        val data = jsonTree.asJsonObject //已将数据转化成json类型数据
        req.data = data
        req.sign = req.generateSign(priKey)
        val obj = JsonObject()
        obj.addProperty("head", mGson.toJson(req.head))
        obj.addProperty("data", mGson.toJson(req.data))
        obj.addProperty("sign", req.sign)
        val api = Observable.create(QueryQrcardTypeListSubscribe(this, obj))
        return api
    }

    fun queryRouteDetail(head: Head, body:QueryRouteDetailBody): Observable<Ack> {
        val req = Request()
        req.head = head
        req.head.cmdType = "queryRouteDetail"
        val jsonTree= mGson.toJsonTree(body) //使用谷歌json解析
        val data = jsonTree.asJsonObject //已将数据转化成json类型数据
        req.data = data
        req.sign = req.generateSign(priKey)
        val obj = JsonObject()
        obj.addProperty("head", mGson.toJson(req.head))
        obj.addProperty("data", mGson.toJson(req.data))
        obj.addProperty("sign", req.sign)
        // All four route calls post to service.customBus, and only the cmdType tells them apart,
        // so it has to match the consumer pair used below.
        val api = Observable.create(object: ObservableOnSubscribe<Ack> {
            override fun subscribe(e: ObservableEmitter<Ack>) {
                service.customBus(obj)
                        .subscribe(RouteDetailNextConsumer(e),RouteDetailErrorConsumer(e))
            }
        })
        return api
    }

    fun queryRouteList(head: Head, body: CustomQueryRouteBody): Observable<Ack> {
        val req = Request()
        req.head = head
        // Route list replies are routed to the RouteList consumers, which feed the emitter.
        req.head.cmdType = "queryRouteList"
        val jsonTree= mGson.toJsonTree(body) //使用谷歌json解析
        val data = jsonTree.asJsonObject //已将数据转化成json类型数据
        req.data = data
        req.sign = req.generateSign(priKey)
        val obj = JsonObject()
        obj.addProperty("head", mGson.toJson(req.head))
        obj.addProperty("data", mGson.toJson(req.data))
        obj.addProperty("sign", req.sign)
        val api = Observable.create(object: ObservableOnSubscribe<Ack> {
            override fun subscribe(e: ObservableEmitter<Ack>) {
                service.customBus(obj)
                        .subscribe(RouteListNextConsumer(e),RouteListErrorConsumer(e))
            }
        })
        return api
    }

    fun queryRouteRunList(head: Head, body:QueryRouteRunListBody): Observable<Ack> {
        val req = Request()
        req.head = head
        // The run list for a route uses the same customBus endpoint, with its own consumer pair.
        req.head.cmdType = "queryRouteRunList"
        val jsonTree= mGson.toJsonTree(body) //使用谷歌json解析
        val data = jsonTree.asJsonObject //已将数据转化成json类型数据
        req.data = data
        req.sign = req.generateSign(priKey)
        val obj = JsonObject()
        obj.addProperty("head", mGson.toJson(req.head))
        obj.addProperty("data", mGson.toJson(req.data))
        obj.addProperty("sign", req.sign)
        val api = Observable.create(object: ObservableOnSubscribe<Ack> {
            override fun subscribe(e: ObservableEmitter<Ack>) {
                service.customBus(obj)
                        .subscribe(RouteRunListNextConsumer(e),RouteRunListErrorConsumer(e))
            }
        })
        return api
    }

    fun queryRunDateList(head: Head, body:QueryRunDateListBody): Observable<Ack> {
        val req = Request()
        req.head = head
        // The run date list is the last customBus call. Its reply reaches the subscriber through
        // the RunDateList consumers.
        req.head.cmdType = "queryRunDateList"
        val jsonTree= mGson.toJsonTree(body) //使用谷歌json解析
        val data = jsonTree.asJsonObject //已将数据转化成json类型数据
        req.data = data
        req.sign = req.generateSign(priKey)
        val obj = JsonObject()
        obj.addProperty("head", mGson.toJson(req.head))
        obj.addProperty("data", mGson.toJson(req.data))
        obj.addProperty("sign", req.sign)
        val api = Observable.create(object: ObservableOnSubscribe<Ack> {
            override fun subscribe(e: ObservableEmitter<Ack>) {
                service.customBus(obj)
                        .subscribe(RunDateListNextConsumer(e),RunDateListErrorConsumer(e))
            }
        })
        return api
    }
}
