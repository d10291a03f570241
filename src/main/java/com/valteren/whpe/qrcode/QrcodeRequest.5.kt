package com.valteren.whpe.qrcode

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.ack.Ack
import com.valteren.whpe.qrcode.bean.ack.MonthCardPayAckBody
import com.valteren.whpe.qrcode.bean.ack.MonthCardPullQrCodeAckBody
import com.valteren.whpe.qrcode.bean.ack.PlatfromUserSyncAckBody
import com.valteren.whpe.qrcode.bean.ack.PullQrcodeAckBody
import com.valteren.whpe.qrcode.bean.request.CarefulRecordPostBody
import com.valteren.whpe.qrcode.bean.request.Head
import com.valteren.whpe.qrcode.bean.request.LoginTokenBody
import com.valteren.whpe.qrcode.bean.request.NewCardRequestBody
import com.valteren.whpe.qrcode.bean.request.PayforFaceArrearageBody
import com.valteren.whpe.qrcode.bean.request.PlatfromUserSyncRequestBody
import com.valteren.whpe.qrcode.bean.request.PretreatmentBody
import com.valteren.whpe.qrcode.bean.request.PullQrcodeRequestBody
import com.valteren.whpe.qrcode.bean.request.PullQrcodeV2RequestBody
import com.valteren.whpe.qrcode.bean.request.QueryBindingCodeRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryNearStationRequestBody
import com.valteren.whpe.qrcode.bean.request.Request

import io.reactivex.Observable

/**
 * Holds the service, the Gson instance and the signing key, and builds one signed envelope per
 * call. Every method reads the `lateinit` fields, so calling any of them before `service`, `mGson`
 * and `priKey` are set throws UninitializedPropertyAccessException.
 */
class QrcodeRequest {
    lateinit var service: QrcodeService
    lateinit var mGson:Gson
    private lateinit var priKey:String
    private var FORTEST = false
    /**
     * No cmdType is set here, so the envelope carries whatever cmdType the caller's head already
     * has.
     */
    fun monthCardPay(head: Head, body: MonthCardPayAckBody): Observable<Ack> {
        var request = Request()
        request.head = head
        request.data = mGson.toJsonTree(body).asJsonObject
        // The sign covers head and data as they are at this point, so head and data must be fully
        // set before this line. Changing either afterwards would send a sign that no longer
        // matches.
        request.sign = request.generateSign(priKey)
        val jsonObj = JsonObject()
        // head and data go into the envelope as JSON strings, not nested objects. The receiver
        // gets escaped text such as "{\"cmdType\":...}" and must parse it again.
        jsonObj.addProperty("head", mGson.toJson(request.head))
        jsonObj.addProperty("data", mGson.toJson(request.data))
        jsonObj.addProperty("sign", request.sign)
        // The service is called only when the Observable is subscribed, and again on every new
        // subscription. The sign is computed once, when this method runs.
        return Observable.create<Ack>{
            service.monthCardPay(jsonObj).subscribe(monthCardPayOnNext(it), monthCardPayOnError(it))
        }
    }

    /**
     * Like monthCardPay, this leaves cmdType to the caller's head.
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

    fun nearStation(head: Head, body: QueryNearStationRequestBody):Observable<String>{
        var request = Request()
        request.head = head
        // `request.head` is the caller's Head instance, not a copy. This assignment also changes
        // cmdType on the caller's object, so a Head reused across calls keeps the last command
        // type.
        request.head.cmdType = "nearby"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObj = JsonObject()
        jsonObj.addProperty("head", mGson.toJson(request.head))
        jsonObj.addProperty("data", mGson.toJson(request.data))
        jsonObj.addProperty("sign", request.sign)
        return Observable.create(nearStationOnSubscribe(this,jsonObj))
    }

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
        // A fresh default Gson is used here instead of `mGson`, so any settings configured on
        // `mGson` do not affect this payload. The same instance is handed to the subscriber for
        // parsing the reply.
        var mGsonT = Gson()
        request.data = mGsonT.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObj = JsonObject()
        jsonObj.addProperty("head", mGsonT.toJson(request.head))
        jsonObj.addProperty("data", mGsonT.toJson(request.data))
        jsonObj.addProperty("sign", request.sign)
        return Observable.create<String>(oneClickLoginOnSubscribe(this,jsonObj,mGsonT))
    }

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
        return Observable.create(payForFaceArrearageOnSubscribe(this,jsonObj))
    }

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
        return Observable.create(pretreatmentOnSubscribe(this,jsonObj))
    }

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
            // This local `body` shadows the request-body parameter, which is not used in this
            // branch.
            val body = PullQrcodeAckBody()
            body.qrData = "80020810000000000000011000000000000000000110000001100000010100050000F8410BABB61F04CE4E2636CDC8D537791309DC98338C52BDA309A4EBDA444B912030123101200101001FBAA596B117344870418AE00C3AFA0BC43F5602E406259EA94F96DD2D7C734E4275D91DB83F5AB56271404EF50322BB7592FBCDD74BBD0FBFCCC08898CE94994A911A2300A177C6FBF2C9F01390A5ED8325716B5AAA8C893D4BDC459EB4623A9C4A309AEC60FE28082A9CA68D16C3FB5BD6DC7F7DEED7BAE6A948DA9A3374E5D74C4B68E9"
            return Observable.create<String>{
                // Only one item is emitted and the stream is never completed. Subscribers waiting
                // for completion will not see it.
                it.onNext(mGson.toJson(body))
            }
        }
        else {
            return Observable.create(pullQrCodeV2OnSubscribe(this,jsonObj))
        }
    }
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
            val body = PullQrcodeAckBody()
            body.qrData = "80020810000000000000011000000000000000000110000001100000010100050000F8410BABB61F04CE4E2636CDC8D537791309DC98338C52BDA309A4EBDA444B912030123101200101001FBAA596B117344870418AE00C3AFA0BC43F5602E406259EA94F96DD2D7C734E4275D91DB83F5AB56271404EF50322BB7592FBCDD74BBD0FBFCCC08898CE94994A911A2300A177C6FBF2C9F01390A5ED8325716B5AAA8C893D4BDC459EB4623A9C4A309AEC60FE28082A9CA68D16C3FB5BD6DC7F7DEED7BAE6A948DA9A3374E5D74C4B68E9"
            return Observable.create<String>{
                it.onNext(mGson.toJson(body))
            }
        }
        else {
            return Observable.create(pullQrcodeOnSubscribe(this,jsonObj))
        }
    }

    /**
     * Sends the same cmdType to the same service endpoint as querryCardChargeHistory. Only the
     * typed body and the result handlers differ.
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
     * `body` is untyped, but it must serialize to a JSON object. `asJsonObject` throws
     * IllegalStateException for null, strings, numbers or collections.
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
     * Follows the common pattern: set cmdType, sign, then send on subscribe.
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
}
