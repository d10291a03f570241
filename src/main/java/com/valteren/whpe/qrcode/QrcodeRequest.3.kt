package com.valteren.whpe.qrcode

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.ack.Ack
import com.valteren.whpe.qrcode.bean.request.CardAmountCircleConfirmRequestBody
import com.valteren.whpe.qrcode.bean.request.GenerateTicketOrderInfoRequestBody
import com.valteren.whpe.qrcode.bean.request.GetQrcardListBody
import com.valteren.whpe.qrcode.bean.request.Head
import com.valteren.whpe.qrcode.bean.request.InitAmountBody
import com.valteren.whpe.qrcode.bean.request.NewsTitleRequstBody
import com.valteren.whpe.qrcode.bean.request.QueryFaceBindRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryFaceIdCardRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryFacePhotoRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryFaceRegisterRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryFaceRequestBody
import com.valteren.whpe.qrcode.bean.request.Request
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import okhttp3.ResponseBody

/**
 * Request methods that sign a head and body, then send them through the service as observables.
 */
class QrcodeRequest {

    /**
     * baseurl, service, mGson and priKey are lateinit, so calling any request method before they
     * are assigned throws UninitializedPropertyAccessException.
     */
    lateinit var baseurl: String
    private lateinit var service: QrcodeService
    private lateinit var mGson: Gson
    var netlog_flag = false
    lateinit var priKey: String

    /**
     * Every signed request sets head.cmdType on the caller's Head object itself, so a Head reused
     * across calls keeps the last command type written here.
     */
    fun cpuAmountCircleConfirm(head: Head, body: CardAmountCircleConfirmRequestBody): Observable<Boolean> {
        val request: Request = Request()
        request.run {
            this.head = head
            this.head.cmdType = "cpuResultMakeSure"
            // toJsonTree(body).asJsonObject throws if the body does not serialize to a JSON
            // object, for example when it is null or a primitive.
            data = mGson.toJsonTree(body).asJsonObject
            // The sign is computed inside run on the Request after head and data are set, so any
            // change to head or data after this point would not be covered by the signature.
            sign = generateSign(priKey)
        }
        val jobj: JsonObject = JsonObject().apply {
            // Head and data are sent as JSON strings nested inside the outer object, not as child
            // objects, so the signed fields reach the service already serialized.
            addProperty("head", mGson.toJson(request.head))
            addProperty("data", mGson.toJson(request.data))
            addProperty("sign", request.sign)
        }

        // The service call runs only when the returned observable is subscribed, and each
        // subscription sends the same prepared jobj again with the same sign.
        return Observable.create(ObservableOnSubscribe<Boolean> {
            service.cpuCard(jobj).subscribe(CpuAmountCircleConfirmNext(it), CpuAmountCircleConfirmError(it))
        })
    }

    /**
     * This request goes out unsigned and without a head, carrying only the merchant order number.
     */
    fun exportInsurancePolicy(merchantOrderNo: String): Observable<ResponseBody> {
        return Observable.create(ObservableOnSubscribe<ResponseBody> {
            service.exportInsurancePolicy(merchantOrderNo).subscribe(ExportInsurancePolicyNext(it), ExportInsurancePolicyError(it))
        })
    }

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

        // The subscribe object gets this instance and the prepared jobj, so the service call is
        // made from there when the observable is subscribed.
        return Observable.create(FaceBindSubscribe(this, jobj))
    }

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
     * Sent through cardService, the same endpoint as getMailAddress; only cmdType tells the two
     * requests apart.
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
     * Body is typed Any, but it must still serialize to a JSON object or
     * toJsonTree(...).asJsonObject throws before anything is sent.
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
     * No cmdType is set here, so the head goes out with whatever cmdType the caller left on it,
     * possibly one written by an earlier request that shared the Head.
     */
    fun getMonthCardParam(head: Head): Observable<Ack> {
        val request: Request = Request()
        request.run {
            this.head = head
            // An empty JsonObject is signed and sent as data, which serializes to "{}" rather than
            // being left out.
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
     * As with getMonthCardParam, cmdType is not overwritten, so the caller is responsible for it.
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
     * Same pattern: empty data and the caller's cmdType are signed as they stand.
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

        return Observable.create(GetQrCardTypeListSubscribe(this, jobj))
    }


}
