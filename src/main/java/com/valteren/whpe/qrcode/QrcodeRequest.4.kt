package com.valteren.whpe.qrcode

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.ack.Ack
import com.valteren.whpe.qrcode.bean.ack.MonthCardApplyRefundAckBody
import com.valteren.whpe.qrcode.bean.request.GetRefundRecordBody
import com.valteren.whpe.qrcode.bean.request.Head
import com.valteren.whpe.qrcode.bean.request.InfoRegisterFaceBody
import com.valteren.whpe.qrcode.bean.request.LoadQrParamConfigRequestBody
import com.valteren.whpe.qrcode.bean.request.LockTicketBody
import com.valteren.whpe.qrcode.bean.request.LoginRequestBody
import com.valteren.whpe.qrcode.bean.request.MTHtmlRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryInitAliparamBody
import com.valteren.whpe.qrcode.bean.request.QueryLineDetailRequestBody
import com.valteren.whpe.qrcode.bean.request.QuerySuggestRequestBody
import com.valteren.whpe.qrcode.bean.request.Request
import com.valteren.whpe.qrcode.bean.request.StudentCardPostBody
import com.valteren.whpe.qrcode.bean.request.StudentCardSettingPostBody

import io.reactivex.Observable

/**
 * The constructor is private, so instances can only be created from inside this class. Every
 * request method below builds its message the same way: head, then data, then sign, then a wrapper
 * object.
 */
class QrcodeRequest private constructor() {

    /**
     * Read by every request method when signing. Calling any of them before this is assigned
     * throws UninitializedPropertyAccessException immediately, before any Observable is returned.
     */
    private lateinit var priKey: String
    internal val mGson: Gson
    /**
     * Only touched inside the Observable.create callbacks, so an unassigned service fails when the
     * result is subscribed, not when the request is built.
     */
    internal lateinit var service: QrcodeService

    init {
        mGson = Gson()
    }
    //查询实名认证记录
    fun getRealNameRecord(head: Head, body: Any): Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "queryCardRealName"
        // toJsonTree on a null body gives JsonNull, and asJsonObject then throws
        // IllegalStateException. The body must serialize to a JSON object, not a primitive or an
        // array.
        val jsonElement = mGson.toJsonTree(body)
        val jsonObject = jsonElement.asJsonObject
        request.setData(jsonObject)
        // The sign is generated only after cmdType and data are in place. Any later change to head
        // or data would not be reflected in the sign, so keep edits above this line.
        request.sign = request.generateSign(priKey)
        val requestObject = JsonObject()
        // head and data are stored as JSON strings, not nested objects. The wire form is
        // {"head":"{...}","data":"{...}","sign":"..."}, with the inner JSON escaped.
        requestObject.addProperty("head", mGson.toJson(request.head))
        requestObject.addProperty("data", mGson.toJson(request.data))
        requestObject.addProperty("sign", request.sign)
        // Observable.create is cold: nothing is sent until subscription, and each new subscriber
        // triggers another service call with the same signed requestObject.
        return Observable.create { e -> service.cardService(requestObject)
                .subscribe(RealNameRecordOnNext(e), RealNameRecordOnError(e)) }
    }

    /**
     * 查询退款记录
     */
    fun getRefundRecord(head: Head, body: GetRefundRecordBody): Observable<Ack> {
        val request = Request()
        // No cmdType is set here, so the request goes out with whatever cmdType the caller's head
        // already carries.
        request.head = head

        val jsonElement = mGson.toJsonTree(body)
        val jsonObject = jsonElement.asJsonObject

        request.setData(jsonObject)

        request.sign = request.generateSign(priKey)

        //把内容合并为一个JsonObject
        val requestObject = JsonObject()
        requestObject.addProperty("head", mGson.toJson(request.head))
        requestObject.addProperty("data", mGson.toJson(request.data))
        requestObject.addProperty("sign", request.sign)
        // Errors from the service call are routed to the emitter by RefundRecordOnError rather
        // than thrown here.
        return Observable.create { e -> service.getRefundRecord(requestObject).subscribe(RefundRecordOnNext(e), RefundRecordOnError(e)) }
    }

    fun getStudentCardsInfo(head: Head, body: StudentCardPostBody): Observable<Ack> {
        val request = Request()
        request.head = head
        // cmdType is set after head is attached, so it goes out in the signed head.
        request.head.cmdType = "queryInfo"
        val jsonElement = mGson.toJsonTree(body)
        val jsonObject = jsonElement.asJsonObject
        request.setData(jsonObject)
        request.sign = request.generateSign(priKey)
        val requestObject = JsonObject()
        requestObject.addProperty("head", mGson.toJson(request.head))
        requestObject.addProperty("data", mGson.toJson(request.data))
        requestObject.addProperty("sign", request.sign)
        return Observable.create { e -> service.getStudentCardsInfo(requestObject).subscribe(StudentCardsInfoOnNext(e), StudentCardsInfoOnError(e)) }
    }

    fun getStudentChargeMoney(head: Head, body: StudentCardSettingPostBody): Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "faceCardSetting"
        val jsonElement = mGson.toJsonTree(body)
        val jsonObject = jsonElement.asJsonObject
        request.setData(jsonObject)
        request.sign = request.generateSign(priKey)
        val requestObject = JsonObject()
        requestObject.addProperty("head", mGson.toJson(request.head))
        requestObject.addProperty("data", mGson.toJson(request.data))
        requestObject.addProperty("sign", request.sign)
        return Observable.create { e -> service.studentChargeMoneyList(requestObject).subscribe(StudentChargeMoneyOnNext(e), StudentChargeMoneyOnError(e)) }
    }

    /**
     * Returns Observable<String> rather than Ack. Subscription work is delegated to
     * InitAliParamSubscribe, which receives this instance and the signed requestObject.
     */
    fun getinitAliParam(head: Head, body: QueryInitAliparamBody): Observable<String> {

        val request = Request()
        request.head = head
        request.head.cmdType = "initAliParam"
        val jsonElement = mGson.toJsonTree(body)
        val jsonObject = jsonElement.asJsonObject
        request.setData(jsonObject)
        request.sign = request.generateSign(priKey)
        //把内容合并为一个JsonObject
        val requestObject = JsonObject()
        requestObject.addProperty("head", mGson.toJson(request.head))
        requestObject.addProperty("data", mGson.toJson(request.data))
        requestObject.addProperty("sign", request.sign)
        // The request is already signed when this object is built. Re-subscribing reuses the same
        // head, data and sign.
        return Observable.create(InitAliParamSubscribe(this, requestObject))

    }

    /**
     * 刷脸信息注册
     */
    fun infoRegisterFace(head: Head, body: InfoRegisterFaceBody): Observable<String> {

        val request = Request()
        request.head = head
        request.head.cmdType = "infoRegister"
        val jsonElement = mGson.toJsonTree(body)
        val jsonObject = jsonElement.asJsonObject
        request.setData(jsonObject)
        request.sign = request.generateSign(priKey)
        //把内容合并为一个JsonObject
        val requestObject = JsonObject()
        requestObject.addProperty("head", mGson.toJson(request.head))
        requestObject.addProperty("data", mGson.toJson(request.data))
        requestObject.addProperty("sign", request.sign)
        // As with the other String-returning calls, sending happens in InfoRegisterFaceSubscribe
        // on subscription.
        return Observable.create(InfoRegisterFaceSubscribe(this, requestObject))
    }

    /**
     * 获取线路明细
     */
    fun lineDetail(head: Head, body: QueryLineDetailRequestBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "lineDetail"
        val jsonElement = mGson.toJsonTree(body)
        val jsonObject = jsonElement.asJsonObject
        request.setData(jsonObject)
        request.sign = request.generateSign(priKey)
        //把内容合并为一个JsonObject
        val requestObject = JsonObject()
        requestObject.addProperty("head", mGson.toJson(request.head))
        requestObject.addProperty("data", mGson.toJson(request.data))
        requestObject.addProperty("sign", request.sign)
        // LineDetailSubscribe gets this instance and the prepared JSON, and performs the call only
        // when subscribed.
        return Observable.create(LineDetailSubscribe(this, requestObject))
    }

    /**
     * 加载码参数配置
     */
    fun loadQrParam(head: Head, body: LoadQrParamConfigRequestBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "cityParamConfig"
        val jsonElement = mGson.toJsonTree(body)
        val jsonObject = jsonElement.asJsonObject
        request.setData(jsonObject)
        request.sign = request.generateSign(priKey)
        //把内容合并为一个JsonObject
        val requestObject = JsonObject()
        requestObject.addProperty("head", mGson.toJson(request.head))
        requestObject.addProperty("data", mGson.toJson(request.data))
        requestObject.addProperty("sign", request.sign)
        // Nothing is sent until the returned Observable is subscribed.
        return Observable.create(LoadQrParamSubscribe(this, requestObject))
    }

    /**
     * 锁定车票
     */
    fun lockTicket(head: Head, body: LockTicketBody): Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "lockTicket"
        val jsonElement = mGson.toJsonTree(body)
        val jsonObject = jsonElement.asJsonObject
        request.setData(jsonObject)
        request.sign = request.generateSign(priKey)
        //把内容合并为一个JsonObject
        val requestObject = JsonObject()
        requestObject.addProperty("head", mGson.toJson(request.head))
        requestObject.addProperty("data", mGson.toJson(request.data))
        requestObject.addProperty("sign", request.sign)
        // The lockTicket command is sent through customBus rather than a dedicated service method.
        return Observable.create { e -> service.customBus(requestObject).subscribe(LockTicketOnNext(e), LockTicketOnError(e)) }
    }

    /**
     * 登录请求
     */
    fun login(head: Head, body: LoginRequestBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "toLogin"
        val jsonElement = mGson.toJsonTree(body)
        val jsonObject = jsonElement.asJsonObject
        request.setData(jsonObject)
        request.sign = request.generateSign(priKey)
        //把内容合并为一个JsonObject
        val requestObject = JsonObject()
        requestObject.addProperty("head", mGson.toJson(request.head))
        requestObject.addProperty("data", mGson.toJson(request.data))
        requestObject.addProperty("sign", request.sign)
        // Login uses the same signing path as every other request, so priKey must be set before
        // login is attempted.
        return Observable.create(LoginSubscribe(this, requestObject))
    }

    /**
     * 获取美团网址
     */
    fun meiTuanHtml(head: Head, body: MTHtmlRequestBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "mtHtmlBackUrl"
        val jsonElement = mGson.toJsonTree(body)
        val jsonObject = jsonElement.asJsonObject
        request.setData(jsonObject)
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
        val request = Request()
        request.head = head
        request.head.cmdType = "submitSuggest"
        val jsonElement = mGson.toJsonTree(body)
        val jsonObject = jsonElement.asJsonObject
        request.setData(jsonObject)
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
        val request = Request()
        // Like getRefundRecord, this sets no cmdType, unlike message which sets submitSuggest. The
        // caller's head decides which command is sent, even though the body type is the same.
        request.head = head
        val jsonElement = mGson.toJsonTree(body)
        val jsonObject = jsonElement.asJsonObject
        request.setData(jsonObject)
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
        // This mutates the caller's Head argument directly, so the caller's object keeps these
        // values after the call returns.
        head.cmdType="xxxx"
        head.interfaceType="xxxx"
        request.head = head
        val jsonElement = mGson.toJsonTree(body)
        val jsonObject = jsonElement.asJsonObject
        request.setData(jsonObject)
        // Signed after both head fields are overwritten, so the sign covers the values set above.
        request.sign = request.generateSign(priKey)
        //把内容合并为一个JsonObject
        val requestObject = JsonObject()
        requestObject.addProperty("head", mGson.toJson(request.head))
        requestObject.addProperty("data", mGson.toJson(request.data))
        requestObject.addProperty("sign", request.sign)
        // Same cold behaviour: the refund request is only sent when the result is subscribed, and
        // again for each subscriber.
        return Observable.create { e -> service.monthCardApplyRefund(requestObject)
                .subscribe(MonthCardApplyRefundOnNext(e), MonthCardApplyRefundOnError(e)) }
    }
}
