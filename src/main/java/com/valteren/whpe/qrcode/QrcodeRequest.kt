/*
 * Builds signed request envelopes for one remote service and exposes each server command as an
 * RxJava Observable. Most methods put a command name into head.cmdType, turn the request bean into
 * a JsonObject with mGson, sign through Request.generateSign with priKey, and pack head and data
 * as JSON text next to the sign. The envelope is made when the method is called, but the
 * QrcodeService call runs only on subscription, either inline or inside a separate
 * ObservableOnSubscribe class given this instance. One shared instance comes from getInstance, and
 * FORTEST switches some methods to local canned replies.
 */
package com.valteren.whpe.qrcode

import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.NetExceptionHandle
import com.valteren.whpe.qrcode.bean.ack.Ack
import com.valteren.whpe.qrcode.bean.ack.CardAmountCircleExceptionRotationAckBody
import com.valteren.whpe.qrcode.bean.ack.CheckFaceWithPicBody
import com.valteren.whpe.qrcode.bean.ack.ConsumeDetailAckBody
import com.valteren.whpe.qrcode.bean.ack.ConsumeItem
import com.valteren.whpe.qrcode.bean.ack.MonthCardApplyRefundAckBody
import com.valteren.whpe.qrcode.bean.ack.MonthCardPayAckBody
import com.valteren.whpe.qrcode.bean.ack.MonthCardPullQrCodeAckBody
import com.valteren.whpe.qrcode.bean.ack.PlatfromUserSyncAckBody
import com.valteren.whpe.qrcode.bean.ack.PullQrcodeAckBody
import com.valteren.whpe.qrcode.bean.ack.QueryNewsContentAckBody
import com.valteren.whpe.qrcode.bean.ack.QueryNewsListAckBody
import com.valteren.whpe.qrcode.bean.ack.QueryNewsListByPageAckBody
import com.valteren.whpe.qrcode.bean.ack.TradeItem
import com.valteren.whpe.qrcode.bean.ack.UnifiedOrderAckBody
import com.valteren.whpe.qrcode.bean.request.AgreeVoteRouteBody
import com.valteren.whpe.qrcode.bean.request.ApplyQrcodeRequestBody
import com.valteren.whpe.qrcode.bean.request.ApplyQrcodeV2RequestBody
import com.valteren.whpe.qrcode.bean.request.ApplyRefundBody
import com.valteren.whpe.qrcode.bean.request.ApplySupplementRequestBody
import com.valteren.whpe.qrcode.bean.request.BindCodeRequestBody
import com.valteren.whpe.qrcode.bean.request.BindLaterPaytypeBody
import com.valteren.whpe.qrcode.bean.request.BindUnBindPayWayRequestBody
import com.valteren.whpe.qrcode.bean.request.BleChargeAckCallbackRequestBody
import com.valteren.whpe.qrcode.bean.request.CardAmountCircleConfirmRequestBody
import com.valteren.whpe.qrcode.bean.request.CardAmountCircleExceptionRotationRequestBody
import com.valteren.whpe.qrcode.bean.request.CardAmountCircleRequestBody
import com.valteren.whpe.qrcode.bean.request.CardCarefulRequestBody
import com.valteren.whpe.qrcode.bean.request.CardNewApplyRequstBody
import com.valteren.whpe.qrcode.bean.request.CarefulRecordPostBody
import com.valteren.whpe.qrcode.bean.request.ChangeFaceInfoBody
import com.valteren.whpe.qrcode.bean.request.ChangePaytypeOrderBody
import com.valteren.whpe.qrcode.bean.request.CheckRealNameReqBody
import com.valteren.whpe.qrcode.bean.request.ConsumeDetailRequestBody
import com.valteren.whpe.qrcode.bean.request.ConsumeRecordRequestBody
import com.valteren.whpe.qrcode.bean.request.CustomQueryRouteBody
import com.valteren.whpe.qrcode.bean.request.FoodMealCompanyBody
import com.valteren.whpe.qrcode.bean.request.FoodMealCompanyStationBody
import com.valteren.whpe.qrcode.bean.request.FoodMealDetailBody
import com.valteren.whpe.qrcode.bean.request.FoodMealListBody
import com.valteren.whpe.qrcode.bean.request.FoodOrderListBody
import com.valteren.whpe.qrcode.bean.request.FoodOrderSubmitOrderBody
import com.valteren.whpe.qrcode.bean.request.GenerateTicketOrderInfoRequestBody
import com.valteren.whpe.qrcode.bean.request.GetQrcardListBody
import com.valteren.whpe.qrcode.bean.request.GetRefundRecordBody
import com.valteren.whpe.qrcode.bean.request.Head
import com.valteren.whpe.qrcode.bean.request.HeadWithoutEmptyStringTypeAdapter
import com.valteren.whpe.qrcode.bean.request.InfoRegisterFaceBody
import com.valteren.whpe.qrcode.bean.request.InitAmountBody
import com.valteren.whpe.qrcode.bean.request.LoadQrParamConfigRequestBody
import com.valteren.whpe.qrcode.bean.request.LockTicketBody
import com.valteren.whpe.qrcode.bean.request.LoginRequestBody
import com.valteren.whpe.qrcode.bean.request.LoginTokenBody
import com.valteren.whpe.qrcode.bean.request.MTHtmlRequestBody
import com.valteren.whpe.qrcode.bean.request.NewCardRefundBody
import com.valteren.whpe.qrcode.bean.request.NewCardRequestBody
import com.valteren.whpe.qrcode.bean.request.NewsTitleRequstBody
import com.valteren.whpe.qrcode.bean.request.OrderQueryRequestBody
import com.valteren.whpe.qrcode.bean.request.PayforFaceArrearageBody
import com.valteren.whpe.qrcode.bean.request.PlatfromUserSyncRequestBody
import com.valteren.whpe.qrcode.bean.request.PretreatmentBody
import com.valteren.whpe.qrcode.bean.request.PullQrcodeRequestBody
import com.valteren.whpe.qrcode.bean.request.PullQrcodeV2RequestBody
import com.valteren.whpe.qrcode.bean.request.QrcodeStatusQueryRequestBody
import com.valteren.whpe.qrcode.bean.request.QrcodeStatusQueryV2RequestBody
import com.valteren.whpe.qrcode.bean.request.QueryBindingCodeRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryBusLinePageRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryCardCarefulRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryCardOrderRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryCardOutletsBody
import com.valteren.whpe.qrcode.bean.request.QueryChargeRecordBody
import com.valteren.whpe.qrcode.bean.request.QueryConsumeRecordRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryFaceArrearageBody
import com.valteren.whpe.qrcode.bean.request.QueryFaceBindRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryFaceCardInfoVTwoBody
import com.valteren.whpe.qrcode.bean.request.QueryFaceIdCardRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryFacePhotoRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryFaceRegisterRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryFaceRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryInitAliparamBody
import com.valteren.whpe.qrcode.bean.request.QueryInviteCodeRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryLineDetailRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryNearStationRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryNewCardRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryNewsContentRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryNewsListRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryQrcardTypeListBody
import com.valteren.whpe.qrcode.bean.request.QueryRouteDetailBody
import com.valteren.whpe.qrcode.bean.request.QueryRouteRunListBody
import com.valteren.whpe.qrcode.bean.request.QueryRunDateListBody
import com.valteren.whpe.qrcode.bean.request.QuerySearchRequestBody
import com.valteren.whpe.qrcode.bean.request.QuerySmsRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryStationDetailRequestBody
import com.valteren.whpe.qrcode.bean.request.QuerySuggestRequestBody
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
import com.valteren.whpe.qrcode.bean.request.ShowTicketBody
import com.valteren.whpe.qrcode.bean.request.StudentCardPostBody
import com.valteren.whpe.qrcode.bean.request.StudentCardRefundBody
import com.valteren.whpe.qrcode.bean.request.StudentCardSettingPostBody
import com.valteren.whpe.qrcode.bean.request.SupplementResultConfirmRequestBody
import com.valteren.whpe.qrcode.bean.request.TeamOrderBody
import com.valteren.whpe.qrcode.bean.request.TransparentRequestBody
import com.valteren.whpe.qrcode.bean.request.UnBindPaytypeBody
import com.valteren.whpe.qrcode.bean.request.UnLockTicketBody
import com.valteren.whpe.qrcode.bean.request.UnRegisterFaceBody
import com.valteren.whpe.qrcode.bean.request.UnRegisterQrcodeBody
import com.valteren.whpe.qrcode.bean.request.UnifiedOrderRequestBody
import com.valteren.whpe.qrcode.bean.request.UnifiedOrderV2RequestBody
import com.valteren.whpe.qrcode.bean.request.UploadLogRequestBody
import com.valteren.whpe.qrcode.utils.MD5Util
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.util.UUID
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory


/**
 * The private constructor takes the base URL, the signing key and the logging switch, and its
 * default values let the one-argument and two-argument getInstance overloads call it. Construction
 * also builds the HTTP client and the QrcodeService proxy, so a URL that Retrofit rejects fails
 * here, inside getInstance, rather than at the first request.
 */
public class QrcodeRequest private constructor(
    baseurl:String,
    priKey:String = "",
    netlog_flag:Boolean = false
) {

    /**
     * When true, applyQrCard, applyQrCardV2, consumeDetailQuery, pullQrCodeV2, pullQrcode,
     * queryCardInfoV2, queryCardInfo, unifiedOrder and unifiedOrderV2 return Observables that emit
     * locally built JSON instead of calling the service. It is read when each of those methods
     * builds its Observable, not when the Observable is subscribed, so flipping it later does not
     * change a stream already handed out.
     */
    internal var FORTEST = false
    /**
     * Read once in the second init block when Retrofit is built; the service proxy keeps the URL
     * it was given, so a later assignment here would not redirect any call.
     */
    private var baseurl: String
    /**
     * Passed to generateSign by every method that signs; because getInstance hands back the first
     * instance, this key is the one given to whichever getInstance call created it.
     */
    private var priKey: String
    /**
     * The false initializer runs first; the first init block then overwrites it with the
     * constructor argument before the second init block reads it to pick the HTTP client.
     */
    private var netlog_flag  = false
    val mGson : Gson
    private val mGsonWithFilter: Gson

    /**
     * Copies the constructor arguments into the properties. Kotlin runs property initializers and
     * init blocks in declaration order, and this block sits before the one that builds the client,
     * so baseurl and netlog_flag already hold the caller's values when that block reads them.
     */
    init {
        this.baseurl =baseurl
        this.priKey = priKey
        this.netlog_flag =netlog_flag
    }

    /**
     * Declared without a value and assigned at the end of the second init block; Kotlin requires
     * that assignment before construction completes, so every method can use it without a null
     * check.
     */
    internal var service: QrcodeService
    private var cityCode:String = ""
    private var appId:String = ""
    private var appVersion:String = ""



    /**
     * Builds both Gson instances, picks the HTTP client and creates the Retrofit proxy for
     * QrcodeService. Retrofit rejects a base URL whose path does not end in '/', so BASEURL, which
     * ends with PATH's trailing slash, is accepted, while a URL missing that slash makes this
     * constructor throw and leaves mInstance null. GsonConverterFactory.create() makes its own
     * default Gson, separate from mGson, for whatever Retrofit itself converts.
     * RxJava2CallAdapterFactory.create() runs each call synchronously on the subscribing thread.
     */
    init {
        mGson = GsonBuilder().disableHtmlEscaping().create()
        mGsonWithFilter = GsonBuilder().registerTypeAdapter(
            Head::class.java,
            HeadWithoutEmptyStringTypeAdapter()
        ).create()


        // All three timeouts are TIMEOUT seconds, 100, and each is measured on its own: a call
        // that connects in 5 s and then waits 90 s for the reply stays under both the connect and
        // the read limit.
        val normalClient: OkHttpClient = OkHttpClient.Builder()
            .readTimeout(TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
            .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
            .build()

        // The logging client adds HttpLoggingInterceptor at BODY level as a network interceptor,
        // so each request and response body, the signed envelopes included, is written to the log.
        // As a network interceptor it sees the request as it goes on the wire, after OkHttp has
        // added its own headers.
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

    /**
     * Sends cmdType agreeVoteRoute through customBus. AgreeVoteRouteObserver and
     * AgreeVoteRouteErrorHandler are created anew for each subscription around that subscriber's
     * emitter, so replies and failures reach only whoever subscribed. queryVoteRoute reads through
     * the same customBus endpoint.
     */
    fun agreeVoteRoute(head: Head, body: AgreeVoteRouteBody): Observable<Ack> {

        var request = Request()
        //2.构造body(自定义)
        request.head = head
        request.head.cmdType = "agreeVoteRoute"
        // The bean goes to a tree first and then through asJsonObject; the bean has to serialize
        // to a JSON object, otherwise asJsonObject throws IllegalStateException here, before any
        // Observable is returned.
        val data: JsonElement = mGson.toJsonTree(body)
        request.data = data.asJsonObject
        // Signing comes after cmdType and data are in place, the order kept by every signing
        // method in this class.
        request.sign = request.generateSign(priKey)

        //使用JsonObject原始类型传递参数
        var jsonObject: JsonObject = JsonObject()
        // head and data are stored as JSON text, not as nested objects: a data tree {"a":1} sits
        // under the data key as the string "{\"a\":1}". Because the text is taken at this point,
        // later changes to the caller's Head or body do not reach this envelope.
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)

        // Nothing is sent until subscription, and each new subscriber sends this same envelope
        // with the same sign again. Since the Retrofit adapter runs the call on the subscribing
        // thread, a caller on the Android main thread needs subscribeOn with a background
        // scheduler.
        return Observable.create<Ack>{e ->

            //4.服务接口调用
            service.customBus(jsonObject)
                .subscribe(AgreeVoteRouteObserver(e),AgreeVoteRouteErrorHandler(e))

        }
    }

    /**
     * Sends cmdType openQrCard through ApplyQrCardOnSubscribe, which receives this instance and
     * the finished envelope. With FORTEST set the envelope is still built and signed but never
     * sent; the returned Observable emits "{}", which is mGson's output for a bare Any.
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
        return Observable.create(ApplyQrCardOnSubscribe(this, jsonObject))
    }

    /**
     * Same flow as applyQrCard with cmdType openQrCardV2, the V2 body and
     * QrcodeRequestApplyQrCardV2Subscribe; in test mode it also emits "{}".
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
        return Observable.create(QrcodeRequestApplyQrCardV2Subscribe(this, jsonObject))
    }

    /**
     * Sets no cmdType, so the envelope carries whatever the caller's Head already holds: a Head
     * last passed to pullQrcode still says pullQrCode. The call goes through service.applyRefund,
     * with ApplyRefundObserver and ApplyRefundErrorHandler wrapping each subscriber's emitter.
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


    /**
     * cmdType cpuSupplement is the same name cardAmountCircleRequest sends; this variant hands the
     * envelope to ApplySupplementOnSubscribe and yields a String stream rather than Ack.
     */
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
        // The full signed payload, sign included, is printed only with netlog_flag.
        if (netlog_flag) println("--> request = " + mGson.toJson(jsonObject))

        return Observable.create(ApplySupplementOnSubscribe(this, jsonObject))
    }

    /**
     * cmdType bindingCode; queryBindingCode reads back with queryBindingCode. BindCodeOnSubscribe
     * makes the call when the Observable is subscribed, not here.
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
     * cmdType signAgreement through QrcodeRequestBindLaterPaytypeSubscribe. Its counterpart
     * unbindLaterPaytype sends unSignAgreement inline through customBus and returns the reply
     * re-serialized by mGson.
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
        return Observable.create(QrcodeRequestBindLaterPaytypeSubscribe(this, jsonObject))
    }

    /**
     * Binding and unbinding share the single cmdType operateUserPayWay, so anything that tells the
     * two apart has to travel in the BindUnBindPayWayRequestBody fields.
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
     * cmdType cpuExceptionBack. The Observable is typed CardAmountCircleExceptionRotationAckBody,
     * so producing that type from the reply is left to
     * CardAmountCircleExceptionRatationOnSubscribe.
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

    /**
     * Sends cpuSupplement through service.cpuCard inline and emits Ack.
     * CardAmountCircleRequestObserver and CardAmountCircleRequestErrorHandler are constructed for
     * each subscription, so two subscribers never share an emitter.
     */
    fun cardAmountCircleRequest(head: Head, body: CardAmountCircleRequestBody): Observable<Ack> {

        //2.构造body(自定义)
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

        //4.服务接口调用
        return Observable.create<Ack>{e ->

            service.cpuCard(jsonObject)
                .subscribe(CardAmountCircleRequestObserver(e),CardAmountCircleRequestErrorHandler(e))

        }
    }

    /**
     * cmdType cardReview, delegated to CardCarefulOnSubscribe; queryCardCareful reads the outcome
     * with queryCardReview through CardCarefulSource.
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

    /**
     * Goes through cardService, the endpoint also used by cardNewApplyRefund, cardType,
     * checkRealName, getCardAmountSetting, getMailAddress, getRealNameRecord, queryCardNewApply,
     * queryCardTypeList, realName and userCardQuery. Each of them sends its own cmdType, except
     * that cardType and queryCardTypeList both send cardType.
     */
    fun cardNewApply(head: Head, body: CardNewApplyRequstBody) : Observable<Ack>{
        val request = Request()
        request.head = head
        // This writes cmdType into the caller's Head object, so a Head reused across calls keeps
        // the last command name.
        request.head.cmdType = "cardNewApply"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)

        val jsonObject: JsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)

        // The service call runs on each subscription. A reply is emitted as the received Ack;
        // failures reach onError through NetExceptionHandle.
        return Observable.create { emitter ->
            service.cardService(jsonObject).subscribe({ ack ->
                val gson = Gson()
                // These four lines run for every reply and write the Ack, the local Gson and
                // respCode to logcat under fixed tags; the local Gson is created only for this
                // logging.
                Log.i("调用解析：",""+ack)
                Log.i("gson解析：",""+gson)
                Log.i("cardNewApply",""+ack)
                Log.i("cardNewApply_head",""+ack.respCode)
                // A reply counts as accepted only when respCode is "01".
                // This branch only logs and does not change what is emitted.
                if (ack.isSuccess()) {
                    Log.i("AAA","AAAA")
                }

                emitter.onNext(ack)
                Log.i("发射：",""+emitter)
            }, { throwable ->
                NetExceptionHandle<Ack>().handle(emitter, throwable)
            }
            )
        }
    }

    /**
     * Sends cmdType cardNewApplyRefund through cardService and hands failures to
     * NetExceptionHandle.
     */
    fun cardNewApplyRefund(head: Head, body: NewCardRefundBody) : Observable<Ack>{
        val request = Request()
        request.head = head
        request.head.cmdType = "cardNewApplyRefund"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)

        val jsonObject: JsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)

        return Observable.create { emitter ->
            service.cardService(jsonObject).subscribe({ ack ->
                Log.i("ffffff","fffffff_rebuilding")

                 // The two Log.i markers bracket onNext, so the second one is written only after
                 // the downstream onNext handler has returned when no scheduler sits in between.
                 emitter.onNext(ack)
                Log.i("nnnnnnnn","nnnnnnn_rebuilding")
            }, { throwable ->
                NetExceptionHandle<Ack>().handle(emitter, throwable)
            }
            )
        }
    }

    /**
     * cmdType cardType through cardService. body is typed Any, yet it must serialize to a JSON
     * object: passing a String gives a JsonPrimitive and asJsonObject throws IllegalStateException
     * here, before an Observable exists. queryCardTypeList sends the same command with named
     * consumer classes instead of NetExceptionHandle.
     */
    fun cardType(head: Head, body: Any) : Observable<Ack>{
        val request = Request()
        request.head = head
        request.head.cmdType = "cardType"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)

        val jsonObject: JsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)
        return Observable.create { emitter ->
            service.cardService(jsonObject).subscribe({ ack ->
                emitter.onNext(ack)
            }, { throwable ->
                NetExceptionHandle<Ack>().handle(emitter, throwable)
            })
        }
    }

    /**
     * cmdType modifyFaceInfo, a separate command from faceRegister's register and
     * infoRegisterFace's infoRegister.
     */
    fun changeFaceInfo(head: Head, body: ChangeFaceInfoBody) : Observable<String>{
        val request = Request()
        request.head = head
        request.head.cmdType = "modifyFaceInfo"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)

        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)

        // The request is built and signed right away. QrcodeRequestChangeFaceInfoSubscribe receives this
        // instance and the finished envelope, and makes the call on subscription.
        return Observable.create(QrcodeRequestChangeFaceInfoSubscribe(this,jsonObject))
    }

    /**
     * cmdType reorderPayWay; it sits beside operateUserPayWay from bindOrUnbindPayWay as a second
     * pay-way command.
     */
    fun changePaytypeorder(head: Head, body: ChangePaytypeOrderBody) : Observable<String>{
        val request = Request()
        request.head = head
        request.head.cmdType = "reorderPayWay"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)

        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)

        // The envelope is built the same way as the others, and QrcodeRequestChangePaytypeorderSubscribe
        // performs the call.
        return Observable.create(QrcodeRequestChangePaytypeorderSubscribe(this,jsonObject))
    }

    /**
     * cmdType entityChargeHistory is also sent by querryCardCarefulHistory and
     * querryCardChargeHistory. This variant returns String through ChargeHistoryOnSubscribe, while
     * those two call service.chargeHistory inline and emit Ack.
     */
    fun chargeHistory(head: Head, body: QueryChargeRecordBody) : Observable<String>{
        val request = Request()
        request.head = head
        request.head.cmdType = "entityChargeHistory"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)

        val jsonObject =  JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)

        return Observable.create(ChargeHistoryOnSubscribe(this,jsonObject))
    }

    /**
     * cmdType bluetoolthRsultConfirm goes through cpuCard, the endpoint shared with
     * cardAmountCircleRequest, cpuAmountCircleConfirm and queryCardOrder. The command string is
     * sent exactly as written here, character for character.
     */
    fun chargeResultCallBack(head: Head, body: BleChargeAckCallbackRequestBody) : Observable<Ack>{
        val request = Request()
        request.head = head
        request.head.cmdType = "bluetoolthRsultConfirm"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)

        val jsonObject: JsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)

        return Observable.create { emitter ->
            service.cpuCard(jsonObject).subscribe({ ack ->
                emitter.onNext(ack)
            }, { throwable ->
                NetExceptionHandle<Ack>().handle(emitter, throwable)
            })
        }
    }
    /**
     * cmdType checkFaceWithPic; the body type comes from the ack package rather than request, but
     * it is serialized into data the same way as any request bean.
     */
    fun checkFaceWithPic(head: Head, body: CheckFaceWithPicBody) : Observable<String>{
        val request = Request()
        request.head = head
        request.head.cmdType = "checkFaceWithPic"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)

        val jsonObject: JsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)

        // The caller gets the raw String result from QrcodeRequestCheckFaceWithPicSubscribe.
        return Observable.create(QrcodeRequestCheckFaceWithPicSubscribe(this,jsonObject))
    }

    /**
     * cmdType checkRealName via cardService, emitting each Ack as received. Among the other
     * real-name calls, realName also returns Ack from cardService, while realNameapplyInfo and
     * realNamecheckStatus return String through their own subscribe classes.
     */
    fun checkRealName(head: Head, body: CheckRealNameReqBody) : Observable<Ack>{
        val request = Request()
        request.head = head
        request.head.cmdType = "checkRealName"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)

        val jsonObject: JsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)

        return Observable.create { emitter ->
            service.cardService(jsonObject).subscribe({ ack ->
                emitter.onNext(ack)
            }, { throwable ->
                NetExceptionHandle<Ack>().handle(emitter, throwable)
            })
        }
    }

    /**
     * data is built by hand rather than from a bean: interfaceVersion 2 gives
     * {"interfaceVersion":2}, carried in the envelope as the text "{\"interfaceVersion\":2}". The
     * outer object is named json because jsonObject already holds data.
     */
    fun chooseCarNumber(head: Head, interfaceVersion: Int) : Observable<Ack>{
        val request = Request()
        request.head = head
        request.head.cmdType = "chooseCarNumber"
        val jsonObject: JsonObject = JsonObject()
        jsonObject.addProperty("interfaceVersion", interfaceVersion)
        request.data = jsonObject

        request.sign = request.generateSign(priKey)
        val json : JsonObject = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create<Ack> { emitter ->
            service.customBus(json).subscribe({ ack ->
                emitter.onNext(ack)
            }, { throwable ->
                NetExceptionHandle<Ack>().handle(emitter, throwable)
            })
        }
    }

    /**
     * Same shape as chooseCarNumber with cmdType chooseCarType; both use customBus and hand
     * failures to NetExceptionHandle.
     */
    fun chooseCarType(head: Head, interfaceVersion: Int) :Observable<Ack>{
        val request = Request()
        request.head = head
        request.head.cmdType = "chooseCarType"

        val jsonObject: JsonObject = JsonObject()
        jsonObject.addProperty("interfaceVersion", interfaceVersion)
        request.data = jsonObject

        request.sign = request.generateSign(priKey)
        val json : JsonObject = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)
        return Observable.create { emitter ->
            service.customBus(json).subscribe({ ack ->
                emitter.onNext(ack)
            }, { throwable ->
                NetExceptionHandle<Ack>().handle(emitter, throwable)
            })
        }
    }

    /**
     * cmdType sourceDetailed; outside test mode ConsumeDetailQueryOnSubscribe receives the
     * envelope. The test branch below reads body.sourceType to choose which canned list to fill.
     */
    fun consumeDetailQuery(head: Head, body: ConsumeDetailRequestBody) : Observable<String>{
        val request = Request()
        request.head = head
        request.head.cmdType = "sourceDetailed"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)

        val json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        // Test mode answers with canned local data instead of calling the service
        if (FORTEST) {
            val consumeAck = ConsumeDetailAckBody()
            // At most one branch matches: "oweData" adds an item to oweData, "tradeData" to
            // tradeData and "budData" to busData. Any other value leaves all three lists as
            // ConsumeDetailAckBody created them. Example: "tradeData" emits one trade with
            // tradeAmount 200, tradeType "00" and tradePayWay "01".
            if ("oweData" == body.sourceType) {
                val oweDataItem = ConsumeItem()
                oweDataItem.tableTradeNo = "123456789"
                oweDataItem.amount = 100
                oweDataItem.orderStatus = "00"
                oweDataItem.consumeTime = "20181010121010"
                oweDataItem.routeNo = "100"
                oweDataItem.terminalNo = "64001000"
                oweDataItem.cityCode = "0027"
                oweDataItem.cityCode = "武汉"
                consumeAck.oweData.add(oweDataItem)
            } else if ("tradeData" == body.sourceType) {
                val tradeItem = TradeItem()
                tradeItem.tradeTime = "20181001120000"
                tradeItem.tradeType = "00"
                tradeItem.tradePayWay = "01"
                tradeItem.tradeAmount = 200
                consumeAck.tradeData.add(tradeItem)
            } else if ("budData" == body.sourceType) {
                val budItem = ConsumeItem()
                budItem.tableTradeNo = "123456789"
                budItem.amount = 100
                budItem.orderStatus = "00"
                budItem.consumeTime = "20181010121010"
                budItem.routeNo = "100"
                budItem.terminalNo = "64001000"
                budItem.cityCode = "0027"
                budItem.cityCode = "武汉"
                consumeAck.busData.add(budItem)
            }
            // consumeAck is filled before this point and serialized on each subscription, so every
            // subscriber gets the same JSON text.
            return Observable.create {
                it.onNext(mGson.toJson(consumeAck))
            }
        }

        return Observable.create(ConsumeDetailQueryOnSubscribe(this,json))
    }

    /**
     * cmdType consumeRecord, the same name queryConsumeRecord sends with a
     * QueryConsumeRecordRequestBody and its own subscribe class.
     */
    fun consumeRecord(head: Head, body: ConsumeRecordRequestBody) : Observable<String>{
        val request = Request()
        request.head = head
        request.head.cmdType = "consumeRecord"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)

        val json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        // The consumption record is returned as a String from QrcodeRequestConsumeRecordSubscribe, and
        // parsing is left to the subscriber.
        return Observable.create(QrcodeRequestConsumeRecordSubscribe(this,json))
    }

    /**
     * cmdType cpuResultMakeSure through cpuCard; supplementResultConfirm sends the same command
     * but returns String. Here run sets head, data and sign on the Request in one block and apply
     * builds the envelope, giving the same three keys as the assignment style.
     */
    fun cpuAmountCircleConfirm(head: Head, body: CardAmountCircleConfirmRequestBody): Observable<Boolean> {
        val request: Request = Request()
        request.run {
            // Inside run the parameter shadows the Request property, so the right side is the
            // method argument and this.head is the Request field being set.
            this.head = head
            this.head.cmdType = "cpuResultMakeSure"
            data = mGson.toJsonTree(body).asJsonObject
            sign = generateSign(priKey)
        }
        val jobj: JsonObject = JsonObject().apply {
            addProperty("head", mGson.toJson(request.head))
            addProperty("data", mGson.toJson(request.data))
            addProperty("sign", request.sign)
        }

        // The stream is typed Boolean while cpuCard yields replies; how a reply becomes true or
        // false is decided in CpuAmountCircleConfirmNext.
        return Observable.create(ObservableOnSubscribe<Boolean> {
            service.cpuCard(jobj).subscribe(CpuAmountCircleConfirmNext(it), CpuAmountCircleConfirmError(it))
        })
    }

    /**
     * The one call here with no envelope, Head or signature: merchantOrderNo goes to
     * service.exportInsurancePolicy unchanged and the raw ResponseBody is passed on. An OkHttp
     * ResponseBody holds the open response, so the subscriber has to read it and close it.
     */
    fun exportInsurancePolicy(merchantOrderNo: String): Observable<ResponseBody> {
        return Observable.create(ObservableOnSubscribe<ResponseBody> {
            service.exportInsurancePolicy(merchantOrderNo).subscribe(ExportInsurancePolicyNext(it), ExportInsurancePolicyError(it))
        })
    }

    /**
     * cmdType bindCard, sent by FaceBindSubscribe when the returned Observable is subscribed.
     */
    fun faceBind(head: Head, body: QueryFaceBindRequestBody): Observable<String> {
        val request: Request = Request()
        request.run {
            this.head = head
            this.head.cmdType = "bindCard"
            data = mGson.toJsonTree(body).asJsonObject
            sign = generateSign(priKey)
        }
        val jobj: JsonObject = JsonObject().apply {
            addProperty("head", mGson.toJson(request.head))
            addProperty("data", mGson.toJson(request.data))
            addProperty("sign", request.sign)
        }

        return Observable.create(FaceBindSubscribe(this, jobj))
    }

    /**
     * cmdType idNoUnique; FaceIdcardCheckSubscribe makes the call on subscription.
     */
    fun faceIdcardCheck(head: Head, body: QueryFaceIdCardRequestBody): Observable<String> {
        val request: Request = Request()
        request.run {
            this.head = head
            this.head.cmdType = "idNoUnique"
            data = mGson.toJsonTree(body).asJsonObject
            sign = generateSign(priKey)
        }
        val jobj: JsonObject = JsonObject().apply {
            addProperty("head", mGson.toJson(request.head))
            addProperty("data", mGson.toJson(request.data))
            addProperty("sign", request.sign)
        }

        return Observable.create(FaceIdcardCheckSubscribe(this, jobj))
    }

    /**
     * cmdType personImageEnable, handed with the envelope to FacePhotoCheckSubscribe.
     */
    fun facePhotoCheck(head: Head, body: QueryFacePhotoRequestBody): Observable<String> {
        val request: Request = Request()
        request.run {
            this.head = head
            this.head.cmdType = "personImageEnable"
            data = mGson.toJsonTree(body).asJsonObject
            sign = generateSign(priKey)
        }

        val jobj: JsonObject = JsonObject().apply {
            addProperty("head", mGson.toJson(request.head))
            addProperty("data", mGson.toJson(request.data))
            addProperty("sign", request.sign)
        }

        return Observable.create(FacePhotoCheckSubscribe(this, jobj))
    }

    /**
     * cmdType register through FaceRegisterSubscribe; unRegisterFace sends unRegister inline
     * through customBus.
     */
    fun faceRegister(head: Head, body: QueryFaceRegisterRequestBody): Observable<String> {
        val request: Request = Request()
        request.run {
            this.head = head
            this.head.cmdType = "register"
            data = mGson.toJsonTree(body).asJsonObject
            sign = generateSign(priKey)
        }
        val jobj: JsonObject = JsonObject().apply {
            addProperty("head", mGson.toJson(request.head))
            addProperty("data", mGson.toJson(request.data))
            addProperty("sign", request.sign)
        }

        return Observable.create(FaceRegisterSubscribe(this, jobj))
    }

    /**
     * cmdType queryRegister; the result string comes from FacetotalSubscribe.
     */
    fun facetotal(head: Head, body: QueryFaceRequestBody): Observable<String> {
        val request: Request = Request()
        request.run {
            this.head = head
            this.head.cmdType = "queryRegister"
            data = mGson.toJsonTree(body).asJsonObject
            sign = generateSign(priKey)
        }
        val jobj: JsonObject = JsonObject().apply {
            addProperty("head", mGson.toJson(request.head))
            addProperty("data", mGson.toJson(request.data))
            addProperty("sign", request.sign)
        }

        return Observable.create(FacetotalSubscribe(this, jobj))
    }

    /**
     * cmdType generateTicketOrderInfo via GenerateTicketOrderInfoSubscribe; removeTicketOrderInfo
     * sends removeTicketOrderInfo the same way.
     */
    fun generateTicketOrderInfo(head: Head, body: GenerateTicketOrderInfoRequestBody): Observable<String> {
        val request: Request = Request()
        request.run {
            this.head = head
            this.head.cmdType = "generateTicketOrderInfo"
            data = mGson.toJsonTree(body).asJsonObject
            sign = generateSign(priKey)
        }
        val jobj: JsonObject = JsonObject().apply {
            addProperty("head", mGson.toJson(request.head))
            addProperty("data", mGson.toJson(request.data))
            addProperty("sign", request.sign)
        }

        return Observable.create(GenerateTicketOrderInfoSubscribe(this, jobj))
    }

    /**
     * cmdType cardAmountSetting through cardService; GetCardAmountSettingNext and
     * GetCardAmountSettingError wrap each subscriber's emitter.
     */
    fun getCardAmountSetting(head: Head, body: InitAmountBody): Observable<Ack> {
        val request: Request = Request()
        request.run {
            this.head = head
            this.head.cmdType = "cardAmountSetting"
            data = mGson.toJsonTree(body).asJsonObject
            sign = generateSign(priKey)
        }

        val jobj: JsonObject = JsonObject().apply {
            addProperty("head", mGson.toJson(request.head))
            addProperty("data", mGson.toJson(request.data))
            addProperty("sign", request.sign)
        }

        return Observable.create(ObservableOnSubscribe<Ack> {
            service.cardService(jobj).subscribe(GetCardAmountSettingNext(it), GetCardAmountSettingError(it))
        })
    }

    /**
     * cmdType address through cardService. As with the other Any-typed bodies, a value that does
     * not serialize to a JSON object makes asJsonObject throw before the Observable is returned.
     */
    fun getMailAddress(head: Head, body: Any): Observable<Ack> {
        val request: Request = Request()
        request.run {
            this.head = head
            this.head.cmdType = "address"
            data = mGson.toJsonTree(body).asJsonObject
            sign = generateSign(priKey)
        }

        val jobj: JsonObject = JsonObject().apply {
            addProperty("head", mGson.toJson(request.head))
            addProperty("data", mGson.toJson(request.data))
            addProperty("sign", request.sign)
        }

        return Observable.create(ObservableOnSubscribe<Ack> {
            service.cardService(jobj).subscribe(GetMailAddressNext(it), GetMailAddressError(it))
        })
    }

    /**
     * Sets no cmdType, so the Head keeps whatever command it already carries. data is an empty
     * JsonObject, which appears in the envelope as the text "{}"; the call goes to
     * service.getMonthCardParam.
     */
    fun getMonthCardParam(head: Head): Observable<Ack> {
        val request: Request = Request()
        request.run {
            this.head = head
            data = JsonObject()
            sign = generateSign(priKey)
        }

        val jobj: JsonObject = JsonObject().apply {
            addProperty("head", mGson.toJson(request.head))
            addProperty("data", mGson.toJson(request.data))
            addProperty("sign", request.sign)
        }

        return Observable.create<Ack> {
            service.getMonthCardParam(jobj).subscribe(GetMonthCardParamNext(it), GetMonthCardParamError(it))
        }
    }

    /**
     * Same empty-data, no-cmdType form as getMonthCardParam, sent to
     * service.getMonthCardRechargeRecord.
     */
    fun getMonthCardRechargeRecord(head: Head): Observable<Ack> {
        val request: Request = Request()
        request.run {
            this.head = head
            data = JsonObject()
            sign = generateSign(priKey)
        }

        val jobj: JsonObject = JsonObject().apply {
            addProperty("head", mGson.toJson(request.head))
            addProperty("data", mGson.toJson(request.data))
            addProperty("sign", request.sign)
        }

        return Observable.create<Ack> {
            service.getMonthCardRechargeRecord(jobj).subscribe(GetMonthCardRechargeRecordNext(it), GetMonthCardRechargeRecordError(it))
        }
    }

    /**
     * Same form again, sent to service.getMonthCardUsageInfo with its own Next and Error pair.
     */
    fun getMonthCardUsageInfo(head: Head): Observable<Ack> {
        val request: Request = Request()
        request.run {
            this.head = head
            data = JsonObject()
            sign = generateSign(priKey)
        }

        val jobj: JsonObject = JsonObject().apply {
            addProperty("head", mGson.toJson(request.head))
            addProperty("data", mGson.toJson(request.data))
            addProperty("sign", request.sign)
        }

        return Observable.create<Ack> {
            service.getMonthCardUsageInfo(jobj).subscribe(GetMonthCardUsageInfoNext(it), GetMonthCardUsageInfoError(it))
        }
    }

    /**
     * cmdType queryNewSpace, the same name queryNewSpace sends. This one serializes a
     * NewsTitleRequstBody and calls service.getNewsTitle; that one builds {"pageId": ...} by hand
     * and calls service.news.
     */
    fun getNewsTitle(head: Head, body: NewsTitleRequstBody): Observable<Ack> {
        val request: Request = Request()
        request.run {
            this.head = head
            this.head.cmdType = "queryNewSpace"
            data = mGson.toJsonTree(body).asJsonObject
            sign = generateSign(priKey)
        }

        val jobj: JsonObject = JsonObject().apply {
            addProperty("head", mGson.toJson(request.head))
            addProperty("data", mGson.toJson(request.data))
            addProperty("sign", request.sign)
        }

        return Observable.create<Ack> {
            service.getNewsTitle(jobj).subscribe(GetNewsTitleNext(it), GetNewsTitleError(it))
        }
    }

    /**
     * cmdType qrcardTypeList, also sent by queryQrcardTypeList with a QueryQrcardTypeListBody;
     * this variant takes a GetQrcardListBody and QrcodeRequestGetQrCardTypeListSubscribe.
     */
    fun getQrCardTypeList(head: Head, body: GetQrcardListBody): Observable<String> {
        val request: Request = Request()
        request.run {
            this.head = head
            this.head.cmdType = "qrcardTypeList"
            data = mGson.toJsonTree(body).asJsonObject
            sign = generateSign(priKey)
        }

        val jobj: JsonObject = JsonObject().apply {
            addProperty("head", mGson.toJson(request.head))
            addProperty("data", mGson.toJson(request.data))
            addProperty("sign", request.sign)
        }

        return Observable.create(QrcodeRequestGetQrCardTypeListSubscribe(this, jobj))
    }

    //查询实名认证记录
    fun getRealNameRecord(head: Head, body: Any): Observable<Ack> {
        // cmdType queryCardRealName through cardService, with the body typed Any and the same
        // JSON-object requirement as cardType.
        val request = Request()
        request.head = head
        request.head.cmdType = "queryCardRealName"
        val jsonElement = mGson.toJsonTree(body)
        val jsonObject = jsonElement.asJsonObject
        request.data = jsonObject
        request.sign = request.generateSign(priKey)
        val requestObject = JsonObject()
        requestObject.addProperty("head", mGson.toJson(request.head))
        requestObject.addProperty("data", mGson.toJson(request.data))
        requestObject.addProperty("sign", request.sign)
        return Observable.create { e -> service.cardService(requestObject)
                .subscribe(RealNameRecordOnNext(e), RealNameRecordOnError(e)) }
    }

    /**
     * 查询退款记录
     */
    fun getRefundRecord(head: Head, body: GetRefundRecordBody): Observable<Ack> {
        // Sets no cmdType, so the caller's Head decides the command; data comes from
        // GetRefundRecordBody and the call goes to service.getRefundRecord.
        val request = Request()
        request.head = head

        val jsonElement = mGson.toJsonTree(body)
        val jsonObject = jsonElement.asJsonObject

        request.data = jsonObject

        request.sign = request.generateSign(priKey)

        //把内容合并为一个JsonObject
        val requestObject = JsonObject()
        requestObject.addProperty("head", mGson.toJson(request.head))
        requestObject.addProperty("data", mGson.toJson(request.data))
        requestObject.addProperty("sign", request.sign)
        return Observable.create { e -> service.getRefundRecord(requestObject).subscribe(RefundRecordOnNext(e), RefundRecordOnError(e)) }
    }

    /**
     * cmdType queryInfo through service.getStudentCardsInfo; queryFaceInfoV2 sends queryInfoV2
     * through its own subscribe class.
     */
    fun getStudentCardsInfo(head: Head, body: StudentCardPostBody): Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "queryInfo"
        val jsonElement = mGson.toJsonTree(body)
        val jsonObject = jsonElement.asJsonObject
        request.data = jsonObject
        request.sign = request.generateSign(priKey)
        val requestObject = JsonObject()
        requestObject.addProperty("head", mGson.toJson(request.head))
        requestObject.addProperty("data", mGson.toJson(request.data))
        requestObject.addProperty("sign", request.sign)
        return Observable.create { e -> service.getStudentCardsInfo(requestObject).subscribe(StudentCardsInfoOnNext(e), StudentCardsInfoOnError(e)) }
    }

    /**
     * cmdType faceCardSetting, sent to service.studentChargeMoneyList rather than to cardService,
     * where getCardAmountSetting sends cardAmountSetting.
     */
    fun getStudentChargeMoney(head: Head, body: StudentCardSettingPostBody): Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "faceCardSetting"
        val jsonElement = mGson.toJsonTree(body)
        val jsonObject = jsonElement.asJsonObject
        request.data = jsonObject
        request.sign = request.generateSign(priKey)
        val requestObject = JsonObject()
        requestObject.addProperty("head", mGson.toJson(request.head))
        requestObject.addProperty("data", mGson.toJson(request.data))
        requestObject.addProperty("sign", request.sign)
        return Observable.create { e -> service.studentChargeMoneyList(requestObject).subscribe(StudentChargeMoneyOnNext(e), StudentChargeMoneyOnError(e)) }
    }

    /**
     * Returns Observable<String> rather than Ack. Subscription work is delegated to
     * QrcodeRequestGetinitAliParamSubscribe, which receives this instance and the signed requestObject.
     */
    fun getinitAliParam(head: Head, body: QueryInitAliparamBody): Observable<String> {

        val request = Request()
        request.head = head
        request.head.cmdType = "initAliParam"
        val jsonElement = mGson.toJsonTree(body)
        val jsonObject = jsonElement.asJsonObject
        request.data = jsonObject
        request.sign = request.generateSign(priKey)
        //把内容合并为一个JsonObject
        val requestObject = JsonObject()
        requestObject.addProperty("head", mGson.toJson(request.head))
        requestObject.addProperty("data", mGson.toJson(request.data))
        requestObject.addProperty("sign", request.sign)
        return Observable.create(QrcodeRequestGetinitAliParamSubscribe(this, requestObject))

    }

    /**
     * 刷脸信息注册
     */
    fun infoRegisterFace(head: Head, body: InfoRegisterFaceBody): Observable<String> {

        // cmdType infoRegister, a different command from faceRegister's register.
        val request = Request()
        request.head = head
        request.head.cmdType = "infoRegister"
        val jsonElement = mGson.toJsonTree(body)
        val jsonObject = jsonElement.asJsonObject
        request.data = jsonObject
        request.sign = request.generateSign(priKey)
        //把内容合并为一个JsonObject
        val requestObject = JsonObject()
        requestObject.addProperty("head", mGson.toJson(request.head))
        requestObject.addProperty("data", mGson.toJson(request.data))
        requestObject.addProperty("sign", request.sign)
        // As with the other String-returning calls, sending happens in QrcodeRequestInfoRegisterFaceSubscribe
        // on subscription.
        return Observable.create(QrcodeRequestInfoRegisterFaceSubscribe(this, requestObject))
    }

    /**
     * 获取线路明细
     */
    fun lineDetail(head: Head, body: QueryLineDetailRequestBody): Observable<String> {
        // cmdType lineDetail through LineDetailSubscribe; queryBusLine pages through lines with
        // queryBusLinePage.
        val request = Request()
        request.head = head
        request.head.cmdType = "lineDetail"
        val jsonElement = mGson.toJsonTree(body)
        val jsonObject = jsonElement.asJsonObject
        request.data = jsonObject
        request.sign = request.generateSign(priKey)
        //把内容合并为一个JsonObject
        val requestObject = JsonObject()
        requestObject.addProperty("head", mGson.toJson(request.head))
        requestObject.addProperty("data", mGson.toJson(request.data))
        requestObject.addProperty("sign", request.sign)
        return Observable.create(LineDetailSubscribe(this, requestObject))
    }

    /**
     * 加载码参数配置
     */
    fun loadQrParam(head: Head, body: LoadQrParamConfigRequestBody): Observable<String> {
        // cmdType cityParamConfig; LoadQrParamSubscribe makes the call.
        val request = Request()
        request.head = head
        request.head.cmdType = "cityParamConfig"
        val jsonElement = mGson.toJsonTree(body)
        val jsonObject = jsonElement.asJsonObject
        request.data = jsonObject
        request.sign = request.generateSign(priKey)
        //把内容合并为一个JsonObject
        val requestObject = JsonObject()
        requestObject.addProperty("head", mGson.toJson(request.head))
        requestObject.addProperty("data", mGson.toJson(request.data))
        requestObject.addProperty("sign", request.sign)
        return Observable.create(LoadQrParamSubscribe(this, requestObject))
    }

    /**
     * 锁定车票
     */
    fun lockTicket(head: Head, body: LockTicketBody): Observable<Ack> {
        // cmdType lockTicket inline through customBus with LockTicketOnNext and LockTicketOnError.
        // Its counterpart unLockTicket passes errors straight to emitter.onError with no handler
        // class.
        val request = Request()
        request.head = head
        request.head.cmdType = "lockTicket"
        val jsonElement = mGson.toJsonTree(body)
        val jsonObject = jsonElement.asJsonObject
        request.data = jsonObject
        request.sign = request.generateSign(priKey)
        //把内容合并为一个JsonObject
        val requestObject = JsonObject()
        requestObject.addProperty("head", mGson.toJson(request.head))
        requestObject.addProperty("data", mGson.toJson(request.data))
        requestObject.addProperty("sign", request.sign)
        return Observable.create { e -> service.customBus(requestObject).subscribe(LockTicketOnNext(e), LockTicketOnError(e)) }
    }

    /**
     * 登录请求
     */
    fun login(head: Head, body: LoginRequestBody): Observable<String> {
        // cmdType toLogin via LoginSubscribe with an envelope built by mGson; oneClickLogin builds
        // its envelope with a default Gson instead.
        val request = Request()
        request.head = head
        request.head.cmdType = "toLogin"
        val jsonElement = mGson.toJsonTree(body)
        val jsonObject = jsonElement.asJsonObject
        request.data = jsonObject
        request.sign = request.generateSign(priKey)
        //把内容合并为一个JsonObject
        val requestObject = JsonObject()
        requestObject.addProperty("head", mGson.toJson(request.head))
        requestObject.addProperty("data", mGson.toJson(request.data))
        requestObject.addProperty("sign", request.sign)
        return Observable.create(LoginSubscribe(this, requestObject))
    }

    /**
     * 获取美团网址
     */
    fun meiTuanHtml(head: Head, body: MTHtmlRequestBody): Observable<String> {
        // cmdType mtHtmlBackUrl; MeiTuanHtmlSubscribe receives the envelope.
        val request = Request()
        request.head = head
        request.head.cmdType = "mtHtmlBackUrl"
        val jsonElement = mGson.toJsonTree(body)
        val jsonObject = jsonElement.asJsonObject
        request.data = jsonObject
        request.sign = request.generateSign(priKey)
        //把内容合并为一个JsonObject
        val requestObject = JsonObject()
        requestObject.addProperty("head", mGson.toJson(request.head))
        requestObject.addProperty("data", mGson.toJson(request.data))
        requestObject.addProperty("sign", request.sign)
        return Observable.create(MeiTuanHtmlSubscribe(this, requestObject))
    }

    /**
     * 提交意见和建议
     */
    fun message(head: Head, body: QuerySuggestRequestBody): Observable<String> {
        // cmdType submitSuggest via MessageSubscribe. messageNew takes the same
        // QuerySuggestRequestBody but sets no cmdType.
        val request = Request()
        request.head = head
        request.head.cmdType = "submitSuggest"
        val jsonElement = mGson.toJsonTree(body)
        val jsonObject = jsonElement.asJsonObject
        request.data = jsonObject
        request.sign = request.generateSign(priKey)
        //把内容合并为一个JsonObject
        val requestObject = JsonObject()
        requestObject.addProperty("head", mGson.toJson(request.head))
        requestObject.addProperty("data", mGson.toJson(request.data))
        requestObject.addProperty("sign", request.sign)
        return Observable.create(MessageSubscribe(this, requestObject))
    }

    /**
     * 提交意见反馈
     */
    fun messageNew(head: Head, body: QuerySuggestRequestBody): Observable<String> {
        // No cmdType is set, so the command comes from the caller's Head; otherwise the envelope
        // matches message's and goes to MessageNewSubscribe.
        val request = Request()
        request.head = head
        val jsonElement = mGson.toJsonTree(body)
        val jsonObject = jsonElement.asJsonObject
        request.data = jsonObject
        request.sign = request.generateSign(priKey)
        //把内容合并为一个JsonObject
        val requestObject = JsonObject()
        requestObject.addProperty("head", mGson.toJson(request.head))
        requestObject.addProperty("data", mGson.toJson(request.data))
        requestObject.addProperty("sign", request.sign)
        return Observable.create(MessageNewSubscribe(this, requestObject))
    }

    /**
     * 月票退款申请
     */
    fun monthCardApplyRefund(head: Head, body: MonthCardApplyRefundAckBody): Observable<Ack> {
        val request = Request()
        head.cmdType="xxxx"
        head.interfaceType="xxxx"
        request.head = head
        val jsonElement = mGson.toJsonTree(body)
        val jsonObject = jsonElement.asJsonObject
        request.data = jsonObject
        request.sign = request.generateSign(priKey)
        //把内容合并为一个JsonObject
        val requestObject = JsonObject()
        requestObject.addProperty("head", mGson.toJson(request.head))
        requestObject.addProperty("data", mGson.toJson(request.data))
        requestObject.addProperty("sign", request.sign)
        return Observable.create { e -> service.monthCardApplyRefund(requestObject)
                .subscribe(MonthCardApplyRefundOnNext(e), MonthCardApplyRefundOnError(e)) }
    }

    /**
     * Sets no cmdType; the MonthCardPayAckBody from the ack package is serialized into data and
     * sent to service.monthCardPay.
     */
    fun monthCardPay(head: Head, body: MonthCardPayAckBody): Observable<Ack> {
        var request = Request()
        request.head = head
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObj = JsonObject()
        jsonObj.addProperty("head", mGson.toJson(request.head))
        jsonObj.addProperty("data", mGson.toJson(request.data))
        jsonObj.addProperty("sign", request.sign)
        return Observable.create<Ack>{
            service.monthCardPay(jsonObj).subscribe(monthCardPayOnNext(it), monthCardPayOnError(it))
        }
    }

    /**
     * Same form as monthCardPay, sent to service.monthCardPullQrCode with its own Next and Error
     * pair.
     */
    fun monthCardPullQrCode(head: Head, body: MonthCardPullQrCodeAckBody): Observable<Ack> {
        var request = Request()
        request.head = head
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObj = JsonObject()
        jsonObj.addProperty("head", mGson.toJson(request.head))
        jsonObj.addProperty("data", mGson.toJson(request.data))
        jsonObj.addProperty("sign", request.sign)
        return Observable.create<Ack>{
            service.monthCardPullQrCode(jsonObj).subscribe(monthCardPullQrCodeOnNext(it), monthCardPullQrCodeOnError(it))
        }
    }

    /**
     * cmdType nearby; nearStationOnSubscribe makes the call.
     */
    fun nearStation(head: Head, body: QueryNearStationRequestBody):Observable<String>{
        var request = Request()
        request.head = head
        request.head.cmdType = "nearby"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObj = JsonObject()
        jsonObj.addProperty("head", mGson.toJson(request.head))
        jsonObj.addProperty("data", mGson.toJson(request.data))
        jsonObj.addProperty("sign", request.sign)
        return Observable.create(nearStationOnSubscribe(this,jsonObj))
    }

    /**
     * cmdType newCardApply, a different string from cardNewApply's cardNewApply; this one returns
     * String through newCardOnSubscribe.
     */
    fun newCard(head: Head, body: NewCardRequestBody):Observable<String>{
        var request = Request()
        request.head = head
        request.head.cmdType = "newCardApply"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObj = JsonObject()
        jsonObj.addProperty("head", mGson.toJson(request.head))
        jsonObj.addProperty("data", mGson.toJson(request.data))
        jsonObj.addProperty("sign", request.sign)
        return Observable.create(newCardOnSubscribe(this,jsonObj))
    }

    fun oneClickLogin(head: Head, body: LoginTokenBody):Observable<String>{
        var request = Request()
        request.head = head
        request.head.cmdType = "oneClickLogin"
        var defaultGson = Gson()
        request.data = defaultGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObj = JsonObject()
        jsonObj.addProperty("head", defaultGson.toJson(request.head))
        jsonObj.addProperty("data", defaultGson.toJson(request.data))
        jsonObj.addProperty("sign", request.sign)
        return Observable.create<String>(OneClickLoginSubscribe(this,jsonObj,defaultGson))
    }

    /**
     * cmdType repayWithholdOrder; queryFaceArrearage reads the matching records with
     * queryWithholdOrder.
     */
    fun payForFaceArrearage(head: Head, body: PayforFaceArrearageBody):Observable<String>{
        var request = Request()
        request.head = head
        request.head.cmdType = "repayWithholdOrder"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObj = JsonObject()
        jsonObj.addProperty("head", mGson.toJson(request.head))
        jsonObj.addProperty("data", mGson.toJson(request.data))
        jsonObj.addProperty("sign", request.sign)
        return Observable.create(PayForFaceArrearageSubscribe(this,jsonObj))
    }

    /**
     * cmdType userSynchro. The stream is typed PlatfromUserSyncAckBody, so turning the reply into
     * that type happens in platfromLoginOnSubscribe.
     */
    fun platfromLogin(head: Head, body: PlatfromUserSyncRequestBody):Observable<PlatfromUserSyncAckBody>{
        var request = Request()
        request.head = head
        request.head.cmdType = "userSynchro"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObj = JsonObject()
        jsonObj.addProperty("head", mGson.toJson(request.head))
        jsonObj.addProperty("data", mGson.toJson(request.data))
        jsonObj.addProperty("sign", request.sign)
        return Observable.create(platfromLoginOnSubscribe(this,jsonObj))
    }

    /**
     * cmdType pretreatment; PretreatmentSubscribe makes the call.
     */
    fun pretreatment(head: Head, body: PretreatmentBody):Observable<String>{
        var request = Request()
        request.head = head
        request.head.cmdType = "pretreatment"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObj = JsonObject()
        jsonObj.addProperty("head", mGson.toJson(request.head))
        jsonObj.addProperty("data", mGson.toJson(request.data))
        jsonObj.addProperty("sign", request.sign)
        return Observable.create(PretreatmentSubscribe(this,jsonObj))
    }

    /**
     * cmdType pullQrCodeV2. The envelope is built and signed even when FORTEST means nothing is
     * sent.
     */
    fun pullQrCodeV2(head: Head, body: PullQrcodeV2RequestBody):Observable<String>{
        var request = Request()
        request.head = head
        request.head.cmdType = "pullQrCodeV2"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObj = JsonObject()
        jsonObj.addProperty("head", mGson.toJson(request.head))
        jsonObj.addProperty("data", mGson.toJson(request.data))
        jsonObj.addProperty("sign", request.sign)
        // Test mode: emit a fixed QR payload instead of calling the service
        if (FORTEST){
            // The request-body parameter is not used in this branch.
            val ackBody = PullQrcodeAckBody()
            ackBody.qrData = "80020810000000000000011000000000000000000110000001100000010100050000F8410BABB61F04CE4E2636CDC8D537791309DC98338C52BDA309A4EBDA444B912030123101200101001FBAA596B117344870418AE00C3AFA0BC43F5602E406259EA94F96DD2D7C734E4275D91DB83F5AB56271404EF50322BB7592FBCDD74BBD0FBFCCC08898CE94994A911A2300A177C6FBF2C9F01390A5ED8325716B5AAA8C893D4BDC459EB4623A9C4A309AEC60FE28082A9CA68D16C3FB5BD6DC7F7DEED7BAE6A948DA9A3374E5D74C4B68E9"
            // The canned ackBody is serialized on each subscription, so every subscriber gets
            // identical text.
            return Observable.create<String>{
                it.onNext(mGson.toJson(ackBody))
            }
        }
        else {
            return Observable.create(PullQrCodeV2Subscribe(this,jsonObj))
        }
    }
    /**
     * Same as pullQrCodeV2 with cmdType pullQrCode and pullQrcodeOnSubscribe; both test branches
     * emit the same fixed qrData.
     */
    fun pullQrcode(head: Head, body: PullQrcodeRequestBody):Observable<String>{
        var request = Request()
        request.head = head
        request.head.cmdType = "pullQrCode"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObj = JsonObject()
        jsonObj.addProperty("head", mGson.toJson(request.head))
        jsonObj.addProperty("data", mGson.toJson(request.data))
        jsonObj.addProperty("sign", request.sign)
        // Test mode: emit a fixed QR payload instead of calling the service
        if (FORTEST){
            val ackBody = PullQrcodeAckBody()
            ackBody.qrData = "80020810000000000000011000000000000000000110000001100000010100050000F8410BABB61F04CE4E2636CDC8D537791309DC98338C52BDA309A4EBDA444B912030123101200101001FBAA596B117344870418AE00C3AFA0BC43F5602E406259EA94F96DD2D7C734E4275D91DB83F5AB56271404EF50322BB7592FBCDD74BBD0FBFCCC08898CE94994A911A2300A177C6FBF2C9F01390A5ED8325716B5AAA8C893D4BDC459EB4623A9C4A309AEC60FE28082A9CA68D16C3FB5BD6DC7F7DEED7BAE6A948DA9A3374E5D74C4B68E9"
            return Observable.create<String>{
                it.onNext(mGson.toJson(ackBody))
            }
        }
        else {
            return Observable.create(pullQrcodeOnSubscribe(this,jsonObj))
        }
    }

    /**
     * cmdType entityChargeHistory through service.chargeHistory, emitting Ack;
     * querryCardChargeHistory does the same with an Any body and other consumers.
     */
    fun querryCardCarefulHistory(head: Head, body: CarefulRecordPostBody): Observable<Ack> {
        var request = Request()
        request.head = head
        request.head.cmdType = "entityChargeHistory"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObj = JsonObject()
        jsonObj.addProperty("head", mGson.toJson(request.head))
        jsonObj.addProperty("data", mGson.toJson(request.data))
        jsonObj.addProperty("sign", request.sign)
        return Observable.create<Ack>{
            service.chargeHistory(jsonObj).subscribe(querryCardCarefulHistoryOnNext(it), querryCardCarefulHistoryOnError(it))
        }
    }

    /**
     * Same command and endpoint as querryCardCarefulHistory; the body is typed Any and must
     * serialize to a JSON object.
     */
    fun querryCardChargeHistory(head: Head, body: Any): Observable<Ack> {
        var request = Request()
        request.head = head
        request.head.cmdType = "entityChargeHistory"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObj = JsonObject()
        jsonObj.addProperty("head", mGson.toJson(request.head))
        jsonObj.addProperty("data", mGson.toJson(request.data))
        jsonObj.addProperty("sign", request.sign)
        return Observable.create<Ack>{
            service.chargeHistory(jsonObj).subscribe(querryCardChargeHistoryOnNext(it), querryCardChargeHistoryOnError(it))
        }
    }

    /**
     * cmdType queryBindingCode via queryBindingCodeOnSubscribe.
     */
    fun queryBindingCode(head: Head, body: QueryBindingCodeRequestBody):Observable<String>{
        var request = Request()
        request.head = head
        request.head.cmdType = "queryBindingCode"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObj = JsonObject()
        jsonObj.addProperty("head", mGson.toJson(request.head))
        jsonObj.addProperty("data", mGson.toJson(request.data))
        jsonObj.addProperty("sign", request.sign)
        return Observable.create(queryBindingCodeOnSubscribe(this,jsonObj))
    }

    /**
     * cmdType queryBusLinePage; BusLineSource receives this instance and the envelope.
     */
    fun queryBusLine(head : Head, body : QueryBusLinePageRequestBody) : Observable<String> {
        val request = Request()

        request.head = head
        request.head.cmdType = "queryBusLinePage"

        val bodyToJson = mGson.toJsonTree(body)

        val data = bodyToJson.asJsonObject
        request.data = data
        request.sign = request.generateSign(priKey)

        var queryObj = JsonObject()
        queryObj.addProperty("head", mGson.toJson(request.head))
        queryObj.addProperty("data", mGson.toJson(request.data))
        queryObj.addProperty("sign", request.sign)

        return Observable.create(BusLineSource(this, queryObj))
    }

    /**
     * cmdType cardInfoCheckV2. With FORTEST set it emits "{}" instead of using
     * QueryCardInfoV2Subscribe.
     */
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
                it.onNext(mGson.toJson(Any()))
            }
        } else
            return Observable.create(QueryCardInfoV2Subscribe(this, queryObj))

    }

    /**
     * cmdType queryCardReview through CardCarefulSource; cardCareful submits with cardReview.
     */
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

    /**
     * cmdType cardInfoCheck through CardInfoSource; queryCardInfoV2 is the V2 variant with the
     * same test-mode "{}".
     */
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
                it.onNext(mGson.toJson(Any()))
            }
        } else
            return Observable.create(CardInfoSource(this, queryObj))

    }

    /**
     * cmdType queryCardNewApply through cardService with an Any body; NewApplySuccess and
     * NewApplyError wrap the observer. queryNewCardProgress sends queryNewCardApply, a different
     * string.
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

        return Observable.create { observer ->
            service
                .cardService(queryObj)
                .subscribe (NewApplySuccess(observer), NewApplyError(observer))
        }
    }

    /**
     * cmdType querySupplementOrder through cpuCard, emitting Ack; querySupplementList sends the
     * same command but returns String.
     */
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

        return Observable.create { observer ->
            service
                .cpuCard(queryObj)
                .subscribe (OrderSuccess(observer), OrderError(observer))
        }
    }

    /**
     * cmdType queryCardOutlets is sent to service.chargeHistory; endpoint and cmdType are chosen
     * independently, so this shares an endpoint with the entityChargeHistory calls.
     */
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

        return Observable.create { observer ->
            service
                .chargeHistory(queryObj)
                .subscribe (OutletsSuccess(observer), OutletsError(observer))
        }
    }

    /**
     * cmdType cardType through cardService, as cardType() does; the difference is TypeListSuccess
     * and TypeListError in place of inline handling through NetExceptionHandle.
     */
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

        return Observable.create { observer ->
            service
                .cardService(queryObj)
                .subscribe (TypeListSuccess(observer), TypeListError(observer))
        }
    }

    /**
     * cmdType consumeRecord via QueryConsumeRecordSubscribe; consumeRecord sends the same name
     * with another body type.
     */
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

        return Observable.create(QueryConsumeRecordSubscribe(this, queryObj))
    }

    /**
     * cmdType queryWithholdOrder via QueryFaceArrearageSubscribe.
     */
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

        return Observable.create(QueryFaceArrearageSubscribe(this, queryObj))
    }

    /**
     * cmdType queryInfoV2 via QueryFaceInfoV2Subscribe.
     */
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

        return Observable.create(QueryFaceInfoV2Subscribe(this, queryObj))
    }

    /**
     * cmdType companyList; this and the following food-meal queries each use their own
     * QrcodeRequest subscribe class and differ in cmdType and body type.
     */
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

        return Observable.create(QrcodeRequestQueryFoodMealCompanyList(this, queryObj))
    }

    /**
     * cmdType stationList.
     */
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

        return Observable.create(QrcodeRequestQueryFoodMealCompanyStationList(this, queryObj))
    }

    /**
     * cmdType mealList.
     */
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

        return Observable.create(QrcodeRequestQueryFoodMealList(this, queryObj))
    }

    /**
     * cmdType mealDetail via QrcodeRequestQueryFoodOrderDetail.
     */
    fun queryFoodOrderDetail(head: Head, body: FoodMealDetailBody): Observable<String> {
        val req = Request()
        req.head = head
        req.head.cmdType = "mealDetail"
        val jsonTree = mGson.toJsonTree(body) //使用谷歌json解析
        val data = jsonTree.asJsonObject //已将数据转化成json类型数据
        req.data = data
        req.sign = req.generateSign(priKey)
        val obj = JsonObject()
        obj.addProperty("head", mGson.toJson(req.head))
        obj.addProperty("data", mGson.toJson(req.data))
        obj.addProperty("sign", req.sign)
        return Observable.create(QrcodeRequestQueryFoodOrderDetail(this, obj))
    }

    /**
     * cmdType mealOrderList; submitMealOrder places orders under submitMealOrder.
     */
    fun queryFoodOrderList(head: Head, body: FoodOrderListBody): Observable<String> {
        val req = Request()
        req.head = head
        req.head.cmdType = "mealOrderList"
        val jsonTree = mGson.toJsonTree(body) //使用谷歌json解析
        val data = jsonTree.asJsonObject //已将数据转化成json类型数据
        req.data = data
        req.sign = req.generateSign(priKey)
        val obj = JsonObject()
        obj.addProperty("head", mGson.toJson(req.head))
        obj.addProperty("data", mGson.toJson(req.data))
        obj.addProperty("sign", req.sign)
        return Observable.create(QrcodeRequestQueryFoodOrderList(this, obj))
    }

    /**
     * cmdType queryInviteCode via QueryInvitCodeSubscribe.
     */
    fun queryInvitCode(head: Head, body: QueryInviteCodeRequestBody): Observable<String> {
        val req = Request()
        req.head = head
        req.head.cmdType = "queryInviteCode"
        val jsonTree = mGson.toJsonTree(body) //使用谷歌json解析
        val data = jsonTree.asJsonObject //已将数据转化成json类型数据
        req.data = data
        req.sign = req.generateSign(priKey)
        val obj = JsonObject()
        obj.addProperty("head", mGson.toJson(req.head))
        obj.addProperty("data", mGson.toJson(req.data))
        obj.addProperty("sign", req.sign)
        return Observable.create(QueryInvitCodeSubscribe(this, obj))
    }

    /**
     * cmdType queryNewCardApply through QueryNewCardProgressSubscribe, distinct from
     * queryCardNewApply sent by queryCardNewApply.
     */
    fun queryNewCardProgress(head: Head, body: QueryNewCardRequestBody): Observable<String> {
        val req = Request()
        req.head = head
        req.head.cmdType = "queryNewCardApply"
        val jsonTree = mGson.toJsonTree(body) //使用谷歌json解析
        val data = jsonTree.asJsonObject //已将数据转化成json类型数据
        req.data = data
        req.sign = req.generateSign(priKey)
        val obj = JsonObject()
        obj.addProperty("head", mGson.toJson(req.head))
        obj.addProperty("data", mGson.toJson(req.data))
        obj.addProperty("sign", req.sign)
        return Observable.create(QueryNewCardProgressSubscribe(this, obj))
    }

    /**
     * data holds only pageId: "home" gives {"pageId":"home"}. The anonymous ObservableOnSubscribe
     * behaves like the lambdas elsewhere, calling service.news on each subscription.
     */
    fun queryNewSpace(head: Head, pageId: String): Observable<Ack> {
        val req = Request()
        req.head = head
        req.head.cmdType = "queryNewSpace"
        val data = JsonObject()
        data.addProperty("pageId", pageId)
        req.data = data
        req.sign = req.generateSign(priKey)
        val obj = JsonObject()
        obj.addProperty("head", mGson.toJson(req.head))
        obj.addProperty("data", mGson.toJson(req.data))
        obj.addProperty("sign", req.sign)
        return Observable.create(object:ObservableOnSubscribe<Ack> {
            override fun subscribe(e: ObservableEmitter<Ack>) {
                service.news(obj)
                        .subscribe(NewSpaceNextConsumer(e), NewSpaceErrorConsumer(e))
            }
        })
    }

    fun queryNewsDetail(head: Head, body: QueryNewsContentRequestBody): Observable<QueryNewsContentAckBody> {
        val req = Request()
        req.head = head
        // The result type is the parsed content ack rather than a raw string, and that parsing is
        // done inside QrcodeRequestQueryNewsDetail.
        req.head.cmdType = "queryNewsContent"
        val jsonTree = mGson.toJsonTree(body) //使用谷歌json解析
        val data = jsonTree.asJsonObject //已将数据转化成json类型数据
        req.data = data
        req.sign = req.generateSign(priKey)
        val obj = JsonObject()
        obj.addProperty("head", mGson.toJson(req.head))
        obj.addProperty("data", mGson.toJson(req.data))
        obj.addProperty("sign", req.sign)
        return Observable.create(QrcodeRequestQueryNewsDetail(this, obj))
    }

    /**
     * cmdType showNewsContentList, typed to QueryNewsListAckBody through QueryNewsListSubscribe;
     * the three-argument overload sends the same command and emits String.
     */
    fun queryNewsList(head: Head, body: QueryNewsListRequestBody):Observable<QueryNewsListAckBody> {
        val req = Request()
        req.head = head
        req.head.cmdType = "showNewsContentList"
        val jsonTree = mGson.toJsonTree(body) //使用谷歌json解析
        val data = jsonTree.asJsonObject //已将数据转化成json类型数据
        req.data = data
        req.sign = req.generateSign(priKey)
        val obj = JsonObject()
        obj.addProperty("head", mGson.toJson(req.head))
        obj.addProperty("data", mGson.toJson(req.data))
        obj.addProperty("sign", req.sign)
        return Observable.create(QueryNewsListSubscribe(this, obj))
    }

    /**
     * cmdType queryNewsListByPage with the same body type as queryNewsList.
     */
    fun queryNewsListByPage(head: Head, body: QueryNewsListRequestBody): Observable<QueryNewsListByPageAckBody> {
        val req = Request()
        req.head = head
        req.head.cmdType = "queryNewsListByPage"
        val jsonTree = mGson.toJsonTree(body) //使用谷歌json解析
        val data = jsonTree.asJsonObject //已将数据转化成json类型数据
        req.data = data
        req.sign = req.generateSign(priKey)
        val obj = JsonObject()
        obj.addProperty("head", mGson.toJson(req.head))
        obj.addProperty("data", mGson.toJson(req.data))
        obj.addProperty("sign", req.sign)
        return Observable.create(QrcodeRequestQueryNewsListByPage(this, obj))
    }

    /**
     * cmdType queryOrder via QueryOderSubscribe.
     */
    fun queryOder(head: Head, body: OrderQueryRequestBody): Observable<String> {
        val req = Request()
        req.head = head
        req.head.cmdType = "queryOrder"
        val jsonTree = mGson.toJsonTree(body) //使用谷歌json解析
        val data = jsonTree.asJsonObject //已将数据转化成json类型数据
        req.data = data
        req.sign = req.generateSign(priKey)
        val obj = JsonObject()
        obj.addProperty("head", mGson.toJson(req.head))
        obj.addProperty("data", mGson.toJson(req.data))
        obj.addProperty("sign", req.sign)
        return Observable.create(QueryOderSubscribe(this, obj))
    }

    fun queryQrcardTypeList(head: Head, body: QueryQrcardTypeListBody): Observable<String> {
        val req = Request()
        req.head = head
        // This follows the same pattern, and the raw reply string is handed on by
        // QrcodeRequestQueryQrcardTypeList.
        req.head.cmdType = "qrcardTypeList"
        val jsonTree = mGson.toJsonTree(body) //使用谷歌json解析
        val data = jsonTree.asJsonObject //已将数据转化成json类型数据
        req.data = data
        req.sign = req.generateSign(priKey)
        val obj = JsonObject()
        obj.addProperty("head", mGson.toJson(req.head))
        obj.addProperty("data", mGson.toJson(req.data))
        obj.addProperty("sign", req.sign)
        return Observable.create(QrcodeRequestQueryQrcardTypeList(this, obj))
    }

    /**
     * cmdType queryRouteDetail through customBus, with RouteDetailNextConsumer and
     * RouteDetailErrorConsumer built per subscription.
     */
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
        return Observable.create(object: ObservableOnSubscribe<Ack> {
            override fun subscribe(e: ObservableEmitter<Ack>) {
                service.customBus(obj)
                        .subscribe(RouteDetailNextConsumer(e),RouteDetailErrorConsumer(e))
            }
        })
    }

    /**
     * cmdType queryRouteList, in the same structure as queryRouteDetail.
     */
    fun queryRouteList(head: Head, body: CustomQueryRouteBody): Observable<Ack> {
        val req = Request()
        req.head = head
        req.head.cmdType = "queryRouteList"
        val jsonTree= mGson.toJsonTree(body) //使用谷歌json解析
        val data = jsonTree.asJsonObject //已将数据转化成json类型数据
        req.data = data
        req.sign = req.generateSign(priKey)
        val obj = JsonObject()
        obj.addProperty("head", mGson.toJson(req.head))
        obj.addProperty("data", mGson.toJson(req.data))
        obj.addProperty("sign", req.sign)
        return Observable.create(object: ObservableOnSubscribe<Ack> {
            override fun subscribe(e: ObservableEmitter<Ack>) {
                service.customBus(obj)
                        .subscribe(RouteListNextConsumer(e),RouteListErrorConsumer(e))
            }
        })
    }

    /**
     * cmdType queryRouteRunList, same structure.
     */
    fun queryRouteRunList(head: Head, body:QueryRouteRunListBody): Observable<Ack> {
        val req = Request()
        req.head = head
        req.head.cmdType = "queryRouteRunList"
        val jsonTree= mGson.toJsonTree(body) //使用谷歌json解析
        val data = jsonTree.asJsonObject //已将数据转化成json类型数据
        req.data = data
        req.sign = req.generateSign(priKey)
        val obj = JsonObject()
        obj.addProperty("head", mGson.toJson(req.head))
        obj.addProperty("data", mGson.toJson(req.data))
        obj.addProperty("sign", req.sign)
        return Observable.create(object: ObservableOnSubscribe<Ack> {
            override fun subscribe(e: ObservableEmitter<Ack>) {
                service.customBus(obj)
                        .subscribe(RouteRunListNextConsumer(e),RouteRunListErrorConsumer(e))
            }
        })
    }

    /**
     * cmdType queryRunDateList, same structure.
     */
    fun queryRunDateList(head: Head, body:QueryRunDateListBody): Observable<Ack> {
        val req = Request()
        req.head = head
        req.head.cmdType = "queryRunDateList"
        val jsonTree= mGson.toJsonTree(body) //使用谷歌json解析
        val data = jsonTree.asJsonObject //已将数据转化成json类型数据
        req.data = data
        req.sign = req.generateSign(priKey)
        val obj = JsonObject()
        obj.addProperty("head", mGson.toJson(req.head))
        obj.addProperty("data", mGson.toJson(req.data))
        obj.addProperty("sign", req.sign)
        return Observable.create(object: ObservableOnSubscribe<Ack> {
            override fun subscribe(e: ObservableEmitter<Ack>) {
                service.customBus(obj)
                        .subscribe(RunDateListNextConsumer(e),RunDateListErrorConsumer(e))
            }
        })
    }

    /**
     * cmdType sendCheckMsg. body is changed in place before it is serialized, so data includes the
     * check value. For cityCode "0027" and phoneNum "12345", the inner digest input is
     * "002712345".
     */
    fun querySms(head: Head, body: QuerySmsRequestBody) :Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "sendCheckMsg"

        // check value: first five characters of md5(md5(cityCode + phoneNum) + currentTime)
        val util = MD5Util()
        val checkvalue = try {
            util.md5Digest(util.md5Digest(head.cityCode + body.phoneNum) + head.currentTime).substring(0, 5)
        } catch (e: Exception) {
            // If either digest or the substring throws, the trace is printed and the request is
            // still built and sent.
            e.printStackTrace()
            ""
        }
        // The caller's body keeps this checkvalue after the call returns.
        body.checkvalue = checkvalue

        // data is the JSON tree of the request bean, taken after checkvalue is set.
        val data = mGson.toJsonTree(body).asJsonObject
        request.data = data

        request.sign = request.generateSign(priKey)

        var json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create(QuerySmsOnSubscribe(this, json))
    }

    /**
     * cmdType querySupplementOrder via QuerySupplementListOnSubscribe; queryCardOrder sends the
     * same command through cpuCard.
     */
    fun querySupplementList(head: Head, body: QuerySupplementListRequestBody) :Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "querySupplementOrder"

        val data = mGson.toJsonTree(body).asJsonObject
        request.data = data

        request.sign = request.generateSign(priKey)

        var json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        // This prints the full signed request to standard output only with netlog_flag.
        if (netlog_flag) println("--> request = ${mGson.toJson(json)}")

        return Observable.create(QuerySupplementListOnSubscribe(this, json))
    }

    /**
     * cmdType queryTicketsByLineId.
     */
    fun queryTicketByLineId(head: Head, body: QueryTicketByLineIdRequestBody) :Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "queryTicketsByLineId"

        val data = mGson.toJsonTree(body).asJsonObject
        request.data = data

        request.sign = request.generateSign(priKey)

        var json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create(QueryTicketByLineIdOnSubscribe(this, json))
    }

    /**
     * cmdType querTicketByTicketId, sent as written.
     */
    fun queryTicketByTicketId(head: Head, body: QueryTicketByTicketIdRequestBody) :Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "querTicketByTicketId"

        val data = mGson.toJsonTree(body).asJsonObject
        request.data = data

        request.sign = request.generateSign(priKey)

        var json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create(QueryTicketByTicketIdOnSubscribe(this, json))
    }

    /**
     * cmdType queryUserTicketInfo.
     */
    fun queryUserTicketInfo(head: Head, body: QueryUserTicketInfoRequestBody) :Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "queryUserTicketInfo"

        val data = mGson.toJsonTree(body).asJsonObject
        request.data = data

        request.sign = request.generateSign(priKey)

        var json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create(QueryUserTicketInfoOnSubscribe(this, json))
    }

    /**
     * cmdType queryUserTicketList through customBus, emitting Ack.
     */
    fun queryUserTicketList(head: Head, body: QueryUserTicketListBody) :Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "queryUserTicketList"

        val data = mGson.toJsonTree(body).asJsonObject
        request.data = data

        request.sign = request.generateSign(priKey)

        var json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create<Ack> { emitter ->
            service.customBus(json)
                    .subscribe(QueryUserTicketListOnNext(emitter), QueryUserTicketListOnError(emitter))
        }
    }

    /**
     * The caller's JsonObject becomes data directly, with no bean step; data is turned into text
     * when the envelope is built, so edits to body after this method returns are not sent.
     */
    fun queryVoteRoute(head: Head, body: JsonObject) :Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "queryVoteRoute"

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

    /**
     * cmdType realName through cardService with RealNameOnNext and RealNameOnError.
     */
    fun realName(head: Head, body: RealNameReqBody) :Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "realName"

        val data = mGson.toJsonTree(body).asJsonObject
        request.data = data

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
    /**
     * cmdType applyInfo.
     */
    fun realNameapplyInfo(head: Head, body: RealNameApplyInfoBody) :Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "applyInfo"

        val data = mGson.toJsonTree(body).asJsonObject
        request.data = data

        request.sign = request.generateSign(priKey)

        var json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create(QrcodeRequestRealNameapplyInfo(this, json))
    }

    /**
     * cmdType checkStatus.
     */
    fun realNamecheckStatus(head: Head, body: RealNamecheckStatusBody) :Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "checkStatus"

        val data = mGson.toJsonTree(body).asJsonObject
        request.data = data

        request.sign = request.generateSign(priKey)

        var json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create(QrcodeRequestRealNamecheckStatus(this, json))
    }

    /**
     * cmdType rebackDeposit via RefundOnSubscribe; studentChargerefund uses refundOrder and
     * refundTicket uses refundTicket.
     */
    fun refund(head: Head, body: RefundRequestBody) :Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "rebackDeposit"

        val data = mGson.toJsonTree(body).asJsonObject
        request.data = data

        request.sign = request.generateSign(priKey)

        var json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create(RefundOnSubscribe(this, json))
    }

    /**
     * cmdType refundTicket through customBus.
     */
    fun refundTicket(head: Head, body: RefundTicketBody) :Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "refundTicket"

        val data = mGson.toJsonTree(body).asJsonObject
        request.data = data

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

    /**
     * cmdType removeTicketOrderInfo.
     */
    fun removeTicketOrderInfo(head: Head, body: RemoveTicketOrderInfoRequestBody) :Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "removeTicketOrderInfo"

        val data = mGson.toJsonTree(body).asJsonObject
        request.data = data

        request.sign = request.generateSign(priKey)

        var json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create(RemoveTicketOrderInfoOnSubscribe(this, json))
    }

    /**
     * cmdType searchStation through customBus, emitting Ack; stationOrLineSearch sends search and
     * returns String.
     */
    fun searchStation(head: Head, body: SearchStationOrRouteBody) :Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "searchStation"

        val data = mGson.toJsonTree(body).asJsonObject
        request.data = data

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

    /**
     * 上车码
     */
    fun showTicket(head: Head, body: ShowTicketBody): Observable<Ack> {
        // cmdType showTicket through customBus.
        val request = Request()
        request.head = head
        request.head.cmdType = "showTicket"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val requestJson = JsonObject().apply {
            addProperty("head", mGson.toJson(request.head))
            addProperty("data", mGson.toJson(request.data))
            addProperty("sign", request.sign)
        }
        return Observable.create<Ack> { emitter ->
            service.customBus(requestJson)
                    .subscribe(showTicketOnNext(emitter), showTicketOnError(emitter))
        }
    }

    /**
     * 站点详情
     */
    fun stationDetail(head: Head, body: QueryStationDetailRequestBody): Observable<String> {
        // cmdType stationDetail.
        val request = Request()
        request.head = head
        request.head.cmdType = "stationDetail"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val requestJson = JsonObject().apply {
            addProperty("head", mGson.toJson(request.head))
            addProperty("data", mGson.toJson(request.data))
            addProperty("sign", request.sign)
        }
        return Observable.create(stationDetailOnSubscribe(this, requestJson))
    }

    /**
     * 线路或站点查询
     */
    fun stationOrLineSearch(head: Head, body: QuerySearchRequestBody): Observable<String> {
        // cmdType search.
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
        // cmdType rechargeRecord through service.studentChargeRecord; studentRideRecord uses the
        // same service method with byCarRecord.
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
        return Observable.create<Ack> { emitter ->
            service.studentChargeRecord(requestJson)
                    .subscribe(studentChargeRecordOnNext(emitter), studentChargeRecordOnError(emitter))
        }
    }

    /**
     * 学生卡充值的退款
     */
    fun studentChargerefund(head: Head, body: StudentCardRefundBody): Observable<String> {
        // cmdType refundOrder.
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
        return Observable.create(QrcodeRequestStudentChargerefund(this, requestJson))
    }

    /**
     * 学生卡乘车记录
     */
    fun studentRideRecord(head: Head, body: StudentCardPostBody): Observable<Ack> {
        // cmdType byCarRecord.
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
        // cmdType submitMealOrder.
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
        return Observable.create(QrcodeRequestSubmitMealOrder(this, requestJson))
    }

    /**
     * cmdType cpuResultMakeSure, the same as cpuAmountCircleConfirm, but String-typed.
     */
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
        // This println runs when the method is called, not when the Observable is subscribed, so
        // it fires once per call even if the stream is never subscribed.
        if (netlog_flag) println("--> request = ${mGson.toJson(requestJson)}")
        return Observable.create(supplementResultConfirmOnSubscribe(this, requestJson))
    }

    /**
     * 发布
     */
    fun teamOrder(head: Head, body: TeamOrderBody): Observable<Ack> {
        // cmdType teamOrder; teamOrderUpdate sends the same TeamOrderBody under teamOrderUpdate.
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
        // data is built from the two arguments: interfaceVersion 1 and id 7 give
        // {"interfaceVersion":1,"id":7}.
        request.data = JsonObject().apply {
            addProperty("interfaceVersion", interfaceVersion)
            addProperty("id", id)
        }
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
        // interfaceVersion 1 and ticketType "A" give {"interfaceVersion":1,"ticketType":"A"}.
        request.data = JsonObject().apply {
            addProperty("interfaceVersion", interfaceVersion)
            addProperty("ticketType", ticketType)
        }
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
        // cmdType teamOrderUpdate.
        val request = Request()
        request.head = head
        request.head.cmdType = "teamOrderUpdate"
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

    /**
     * cmdType passThrough; transparentWithoutLogin sends the same body type under passThroughFree.
     */
    fun transparent(head: Head, body: TransparentRequestBody): Observable<String> {
        val request = Request()
        request.head = head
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

    /**
     * cmdType passThroughFree.
     */
    fun transparentWithoutLogin(head: Head, body: TransparentRequestBody): Observable<String> {
        val request = Request()
        request.head = head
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

    /**
     * cmdType unLockTicket; errors go straight to emitter.onError.
     */
    fun unLockTicket(head: Head, body: UnLockTicketBody): Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "unLockTicket"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)
        return Observable.create<Ack> { emitter ->
            service.customBus(jsonObject)
                    .subscribe({ emitter.onNext(it) }, { emitter.onError(it) })
        }
    }

    /**
     * cmdType unRegister, shared with unRegisterFace and unRegisterQrcode, which differ only in
     * body type. The reply object is re-serialized by mGson, so null fields are dropped, as Gson
     * does by default.
     */
    fun unRegister(head: Head, body: LoginRequestBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "unRegister"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)
        return Observable.create<String> { emitter ->
            service.customBus(jsonObject)
                    .subscribe({ emitter.onNext(mGson.toJson(it)) }, { emitter.onError(it) })
        }
    }

    /**
     * Same unRegister command as unRegister, with an UnRegisterFaceBody.
     */
    fun unRegisterFace(head: Head, body: UnRegisterFaceBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "unRegister"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)
        return Observable.create<String> { emitter ->
            service.customBus(jsonObject)
                    .subscribe({ emitter.onNext(mGson.toJson(it)) }, { emitter.onError(it) })
        }
    }

    /**
     * Same command with an UnRegisterQrcodeBody.
     */
    fun unRegisterQrcode(head: Head, body: UnRegisterQrcodeBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "unRegister"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)
        return Observable.create<String> { emitter ->
            service.customBus(jsonObject)
                    .subscribe({ emitter.onNext(mGson.toJson(it)) }, { emitter.onError(it) })
        }
    }

    /**
     * cmdType unSignAgreement through customBus, with the reply passed on as mGson text.
     */
    fun unbindLaterPaytype(head: Head, body: UnBindPaytypeBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "unSignAgreement"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)
        return Observable.create<String> { emitter ->
            service.customBus(jsonObject)
                    .subscribe({ emitter.onNext(mGson.toJson(it)) }, { emitter.onError(it) })
        }
    }

    /**
     * cmdType appUnifiedOrder. Test mode emits a canned UnifiedOrderAckBody with fixed cardNo and
     * merchantOrderNo and an html entry in payParam built from host.
     */
    fun unifiedOrder(head: Head, body: UnifiedOrderRequestBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "appUnifiedOrder"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)
        if (FORTEST) {
            // Test mode: answer with a canned order instead of calling the server
            return Observable.create<String> {
                val ackBody = UnifiedOrderAckBody()
                ackBody.cardNo = "74185296307418529630"
                ackBody.payParam.addProperty("html", "http://" + host)
                ackBody.merchantOrderNo = "20181010101010123456789"
                it.onNext(mGson.toJson(ackBody))
            }
        }
        return Observable.create<String> { emitter ->
            service.customBus(jsonObject)
                    .subscribe({ emitter.onNext(mGson.toJson(it)) }, { emitter.onError(it) })
        }
    }

    /**
     * cmdType appUnifiedOrderV2; test mode emits the same canned order as unifiedOrder.
     */
    fun unifiedOrderV2(head: Head, body: UnifiedOrderV2RequestBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "appUnifiedOrderV2"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)
        if (FORTEST) {
            // Test mode: answer with a canned order instead of calling the server
            return Observable.create<String> {
                val ackBody = UnifiedOrderAckBody()
                ackBody.cardNo = "74185296307418529630"
                ackBody.payParam.addProperty("html", "http://" + host)
                ackBody.merchantOrderNo = "20181010101010123456789"
                it.onNext(mGson.toJson(ackBody))
            }
        }
        return Observable.create<String> { emitter ->
            service.customBus(jsonObject)
                    .subscribe({ emitter.onNext(mGson.toJson(it)) }, { emitter.onError(it) })
        }
    }

    /**
     * cmdType debugLog.
     */
    fun uploadLog(head: Head, body: UploadLogRequestBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "debugLog"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)
        return Observable.create<String> { emitter ->
            service.customBus(jsonObject)
                    .subscribe({ emitter.onNext(mGson.toJson(it)) }, { emitter.onError(it) })
        }
    }

    /**
     * cmdType userCardQuery through cardService with an Any body; errors go straight to onError.
     */
    fun userCardQuery(head: Head, body: Any): Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "userCardQuery"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)
        return Observable.create<Ack> { emitter ->
            service.cardService(jsonObject)
                    .subscribe({ emitter.onNext(it) }, { emitter.onError(it) })
        }
    }

    /**
     * data has only requestNo, a random UUID, so every call builds a different envelope;
     * resubscribing to one returned Observable resends the same requestNo.
     */
    fun versionCheck(head: Head): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "versionCheck"
        val body = JsonObject()
        body.addProperty("requestNo", UUID.randomUUID().toString())
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)
        return Observable.create<String> { emitter ->
            service.customBus(jsonObject)
                    .subscribe({ emitter.onNext(mGson.toJson(it)) }, { emitter.onError(it) })
        }
    }

    /**
     * Overload of queryNewsList that returns the reply as mGson text through customBus instead of
     * a typed QueryNewsListAckBody.
     */
    fun queryNewsList(head: Head, body: QueryNewsListRequestBody, type: String): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "showNewsContentList"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)
        return Observable.create<String> { emitter ->
            service.customBus(jsonObject)
                    .subscribe({ emitter.onNext(mGson.toJson(it)) }, { emitter.onError(it) })
        }
    }

    /**
     * Holds the shared instance and the fixed connection settings.
     */
    companion object {

        /**
         * Set by the first getInstance call that finds it null.
         */
        private var mInstance: QrcodeRequest? = null //单实例

        private var HOST = "api.service-host.example"
        /**
         * Ends in '/', which Retrofit needs for a base URL with a path.
         */
        private var PATH = "/AppServerWhpe/"
        /**
         * Concatenated once from HOST and PATH; the constructor does not read it, since
         * getInstance passes the caller's url.
         */
        internal var BASEURL = "https://" + HOST + PATH
        /**
         * Seconds; used for the connect, read and write timeouts.
         */
        private var TIMEOUT = 100L
        /**
         * Only QrcodeRequest can assign it because the setter is private; unifiedOrder and
         * unifiedOrderV2 read it in test mode.
         */
        var host: String? = null
            private set

        /**
         * The first getInstance call wins: later calls, whichever overload, return that instance
         * and ignore their arguments. Example: getInstance(a) followed by getInstance(b, k)
         * returns the object built for a with the default key. The synchronized block on the
         * companion stops two first callers from each building one.
         */
        fun getInstance(url: String): QrcodeRequest {
            if (mInstance == null) {
                synchronized(this) {
                    if (mInstance == null) {
                        mInstance = QrcodeRequest(url)
                    }
                }
            }
            return mInstance!!
        }

        /**
         * Like getInstance(url), but passes priKey when this call is the one that creates the
         * instance.
         */
        fun getInstance(url: String, priKey: String): QrcodeRequest {
            if (mInstance == null) {
                synchronized(this) {
                    if (mInstance == null) {
                        mInstance = QrcodeRequest(url, priKey)
                    }
                }
            }
            return mInstance!!
        }

        /**
         * Also passes logflag, which takes effect only if this call creates the instance.
         */
        fun getInstance(url: String, priKey: String, logflag: Boolean): QrcodeRequest {
            if (mInstance == null) {
                synchronized(this) {
                    if (mInstance == null) {
                        mInstance = QrcodeRequest(url, priKey, logflag)
                    }
                }
            }
            return mInstance!!
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val head = Head()
            head.appId = "YOUR_APP_ID"
            head.cityCode = "03825310"
            head.appVersion = "1"
            head.cityQrParamVersion = "0010"
            head.appVersion = "=="

            GsonBuilder().disableHtmlEscaping().create()
        }
    }
}
