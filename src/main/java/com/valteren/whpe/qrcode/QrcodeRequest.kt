package com.valteren.whpe.qrcode

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.ack.Ack
import com.valteren.whpe.qrcode.bean.ack.CardAmountCircleExceptionRotationAckBody
import com.valteren.whpe.qrcode.bean.request.AgreeVoteRouteBody
import com.valteren.whpe.qrcode.bean.request.ApplyQrcodeRequestBody
import com.valteren.whpe.qrcode.bean.request.ApplyQrcodeV2RequestBody
import com.valteren.whpe.qrcode.bean.request.ApplyRefundBody
import com.valteren.whpe.qrcode.bean.request.ApplySupplementRequestBody
import com.valteren.whpe.qrcode.bean.request.BindCodeRequestBody
import com.valteren.whpe.qrcode.bean.request.BindLaterPaytypeBody
import com.valteren.whpe.qrcode.bean.request.BindUnBindPayWayRequestBody
import com.valteren.whpe.qrcode.bean.request.CardAmountCircleExceptionRotationRequestBody
import com.valteren.whpe.qrcode.bean.request.CardAmountCircleRequestBody
import com.valteren.whpe.qrcode.bean.request.CardCarefulRequestBody
import com.valteren.whpe.qrcode.bean.request.Head
import com.valteren.whpe.qrcode.bean.request.HeadWithoutEmptyStringTypeAdapter
import com.valteren.whpe.qrcode.bean.request.Request
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

public class QrcodeRequest private constructor(
    baseurl:String,
    priKey:String,
    netlog_flag:Boolean
) {

    private var FORTEST = false
    private var baseurl: String
    private var priKey: String
    private var netlog_flag  = false
    val mGson : Gson
    private val mGsonWithFilter: Gson

    init {
        this.baseurl =baseurl
        this.priKey = priKey
        this.netlog_flag =netlog_flag
    }

    private var service: QrcodeService
    private var cityCode:String = ""
    private var appId:String = ""
    private var appVersion:String = ""



    init {
        mGson = GsonBuilder().disableHtmlEscaping().create()
        // This Gson registers HeadWithoutEmptyStringTypeAdapter for Head, so Head is serialized
        // through that adapter rather than the default reflection path that mGson uses.
        mGsonWithFilter = GsonBuilder().registerTypeAdapter(
            Head::class.java,
            HeadWithoutEmptyStringTypeAdapter()
        ).create()


        // All three timeouts use TIMEOUT seconds, so with 100 a single call can wait up to 100
        // seconds per phase.
        val normalClient: OkHttpClient = OkHttpClient.Builder()
            .readTimeout(TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
            .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
            .build()

        // Only with netlog_flag does the client log full request and response bodies, including
        // head, data and sign. Otherwise the plain client is used.
        val client = if(this.netlog_flag){
            OkHttpClient.Builder()
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .addNetworkInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                .build()
        }
        else
        {
            normalClient
        }


        //3.Retrofit设置使用Gson解析，设置client，baseurl，添加Rxjava适配器
        service = Retrofit.Builder().baseUrl(this.baseurl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())//Gson转换器
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(QrcodeService::class.java)
    }

    fun agreeVoteRoute(head: Head, body: AgreeVoteRouteBody): Observable<Ack> {

        var request = Request()
        //2.构造body(自定义)
        request.head = head
        // This writes into the caller's Head object, so the caller sees cmdType changed after the
        // call returns.
        request.head.cmdType = "agreeVoteRoute"
        val data: JsonElement = mGson.toJsonTree(body)
        // asJsonObject throws if the body does not serialize to a JSON object. For example, a null
        // body becomes JsonNull and fails here before anything is sent.
        request.data = data.asJsonObject
        // The sign is computed only after cmdType and data are set on the request, so it covers
        // both. Changing head or data after this line would send fields the sign does not match.
        request.sign = request.generateSign(priKey)

        //使用JsonObject原始类型传递参数
        var jsonObject: JsonObject = JsonObject()
        // head and data are added as JSON strings, not nested objects. The server receives text
        // such as "{\"cmdType\":...}" inside the outer object.
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)

        // The service call starts inside create, so nothing goes over the network until a
        // subscriber arrives. Every subscriber triggers its own customBus call.
        return Observable.create<Ack>{e ->

            //4.服务接口调用
            service.customBus(jsonObject)
                .subscribe(AgreeVoteRouteObserver(e),AgreeVoteRouteErrorHandler(e))

        }
    }

    /**
     * Sends cmdType openQrCard. The returned Observable yields the reply as a String, with
     * handling left to ApplyQrCardOnSubscribe.
     */
    fun applyQrCard(head: Head, body: ApplyQrcodeRequestBody): Observable<String> {
        //2.构造body
        var request = Request()
        request.head = head
        request.head.cmdType = "openQrCard"

        val data: JsonElement = mGson.toJsonTree(body)
        request.data = data.asJsonObject
        request.sign = request.generateSign(priKey)

        //使用JsonObject原始类型传递参数
        var jsonObject: JsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)

        //测试用特别路径
        if(FORTEST){
            return Observable.create<String>{e ->
                e.onNext(
                    mGson.toJson(Any())
                )
            }
        }
        // The request is only sent when the returned Observable is subscribed, and each new
        // subscription sends it again with the same signed payload.
        return Observable.create(ApplyQrCardOnSubscribe(this, jsonObject))
    }

    /**
     * Same flow as applyQrCard, but with cmdType openQrCardV2 and the V2 request body.
     */
    fun applyQrCardV2(head: Head, body: ApplyQrcodeV2RequestBody): Observable<String> {
        //2.构造body
        var request = Request()
        request.head = head
        request.head.cmdType = "openQrCardV2"

        val data: JsonElement = mGson.toJsonTree(body)
        request.data = data.asJsonObject
        request.sign = request.generateSign(priKey)

        //使用JsonObject原始类型传递参数
        var jsonObject: JsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)

        //测试用特别路径
        if(FORTEST){
            return Observable.create<String>{e ->
                e.onNext(
                    mGson.toJson(Any())
                )
            }
        }
        return Observable.create(ApplyQrCardV2OnSubscribe(this, jsonObject))
    }

    /**
     * No cmdType is set here, so the head goes out with whatever cmdType the caller left in it.
     * The sign still covers that value.
     */
    fun applyRefund(head: Head, body: ApplyRefundBody): Observable<Ack> {

        //2.构造body(自定义)
        var request = Request()
        request.head = head
        val data: JsonElement = mGson.toJsonTree(body)
        request.data = data.asJsonObject
        request.sign = request.generateSign(priKey)

        //使用JsonObject原始类型传递参数
        var jsonObject: JsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)

        //4.服务接口调用
        return Observable.create<Ack>{e ->

            service.applyRefund(jsonObject)
                .subscribe(ApplyRefundObserver(e),ApplyRefundErrorHandler(e))

        }
    }


    fun applySupplement(head: Head, body: ApplySupplementRequestBody): Observable<String> {
        //2.构造body
        var request = Request()
        request.head = head
        request.head.cmdType = "cpuSupplement"

        val data: JsonElement = mGson.toJsonTree(body)
        request.data = data.asJsonObject
        request.sign = request.generateSign(priKey)

        //使用JsonObject原始类型传递参数
        var jsonObject: JsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)
        // The full signed payload, sign included, is printed to standard output on every call,
        // independent of netlog_flag.
        println("--> request = " + mGson.toJson(jsonObject))

        return Observable.create(ApplySupplementOnSubscribe(this, jsonObject))
    }

    /**
     * Sends cmdType bindingCode, and the reply is handled by BindCodeOnSubscribe.
     */
    fun bindCode(head: Head, body: BindCodeRequestBody): Observable<String> {
        //2.构造body
        var request = Request()
        request.head = head
        request.head.cmdType = "bindingCode"
        val data: JsonElement = mGson.toJsonTree(body)
        request.data = data.asJsonObject
        request.sign = request.generateSign(priKey)
        //使用JsonObject原始类型传递参数
        var jsonObject: JsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)
        return Observable.create(BindCodeOnSubscribe(this, jsonObject))
    }

    /**
     * Sends cmdType signAgreement.
     */
    fun bindLaterPaytype(head: Head, body: BindLaterPaytypeBody): Observable<String> {
        //2.构造body
        var request = Request()
        request.head = head
        request.head.cmdType = "signAgreement"
        val data: JsonElement = mGson.toJsonTree(body)
        request.data = data.asJsonObject
        request.sign = request.generateSign(priKey)
        //使用JsonObject原始类型传递参数
        var jsonObject: JsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)
        return Observable.create(BindLaterPaytypeOnSubscribe(this, jsonObject))
    }

    /**
     * Sends cmdType operateUserPayWay for both binding and unbinding. Which one happens depends
     * only on the body.
     */
    fun bindOrUnbindPayWay(head: Head, body: BindUnBindPayWayRequestBody): Observable<String> {
        //2.构造body
        var request = Request()
        request.head = head
        request.head.cmdType = "operateUserPayWay"
        val data: JsonElement = mGson.toJsonTree(body)
        request.data = data.asJsonObject
        request.sign = request.generateSign(priKey)
        //使用JsonObject原始类型传递参数
        var jsonObject: JsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)
        return Observable.create(BindOrUnbindPayWayOnSubscribe(this, jsonObject))
    }

    /**
     * Sends cmdType cpuExceptionBack, and the reply is delivered already parsed as
     * CardAmountCircleExceptionRotationAckBody.
     */
    fun cardAmountCircleExceptionRatation(head:Head,body:CardAmountCircleExceptionRotationRequestBody): Observable<CardAmountCircleExceptionRotationAckBody> {
        //2.构造body
        var request = Request()
        request.head = head
        request.head.cmdType = "cpuExceptionBack"
        val data: JsonElement = mGson.toJsonTree(body)
        request.data = data.asJsonObject
        request.sign = request.generateSign(priKey)
        //使用JsonObject原始类型传递参数
        var jsonObject: JsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)
        return Observable.create(CardAmountCircleExceptionRatationOnSubscribe(this, jsonObject))
    }

    fun cardAmountCircleRequest(head: Head, body: CardAmountCircleRequestBody): Observable<Ack> {

        //2.构造body(自定义)
        var request = Request()
        request.head = head
        // This uses the same cmdType as applySupplement but sends through service.cpuCard and
        // returns an Ack instead of a String.
        request.head.cmdType = "cpuSupplement"
        val data: JsonElement = mGson.toJsonTree(body)
        request.data = data.asJsonObject
        request.sign = request.generateSign(priKey)

        //使用JsonObject原始类型传递参数
        var jsonObject: JsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)

        //4.服务接口调用
        return Observable.create<Ack>{e ->

            service.cpuCard(jsonObject)
                .subscribe(CardAmountCircleRequestObserver(e),CardAmountCircleRequestErrorHandler(e))

        }
    }

    /**
     * Sends cmdType cardReview.
     */
    fun cardCareful(head: Head, body: CardCarefulRequestBody): Observable<String> {
        //2.构造body
        var request = Request()
        request.head = head
        request.head.cmdType = "cardReview"
        val data: JsonElement = mGson.toJsonTree(body)
        request.data = data.asJsonObject
        request.sign = request.generateSign(priKey)
        //使用JsonObject原始类型传递参数
        var jsonObject: JsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)
        return Observable.create(CardCarefulOnSubscribe(this, jsonObject))
    }

    companion object {

        /**
         * Holds the single shared instance. The constructor is private, so instances come only
         * through the companion.
         */
        private var mInstance: QrcodeRequest? = null //单实例

        private var host="www.baidu.com"
        private var HOST = "api.service-host.example"
        private var PATH = "/AppServerWhpe/"
        /**
         * Built once from HOST and PATH when the companion initializes. Later changes to HOST or
         * PATH do not update it.
         */
        internal var BASEURL = "https://" + HOST + PATH
        private var TIMEOUT = 100L
    }
}
