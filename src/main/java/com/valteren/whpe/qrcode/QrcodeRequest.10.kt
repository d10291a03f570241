package com.valteren.whpe.qrcode

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.ack.Ack
import com.valteren.whpe.qrcode.bean.ack.UnifiedOrderAckBody
import com.valteren.whpe.qrcode.bean.request.Head
import com.valteren.whpe.qrcode.bean.request.LoginRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryNewsListRequestBody
import com.valteren.whpe.qrcode.bean.request.Request
import com.valteren.whpe.qrcode.bean.request.UnBindPaytypeBody
import com.valteren.whpe.qrcode.bean.request.UnLockTicketBody
import com.valteren.whpe.qrcode.bean.request.UnRegisterFaceBody
import com.valteren.whpe.qrcode.bean.request.UnRegisterQrcodeBody
import com.valteren.whpe.qrcode.bean.request.UnifiedOrderRequestBody
import com.valteren.whpe.qrcode.bean.request.UnifiedOrderV2RequestBody
import com.valteren.whpe.qrcode.bean.request.UploadLogRequestBody

import io.reactivex.Observable

import java.util.UUID

// Request builders: each signs its payload and wraps the server call in an observable.
class QrcodeRequest {

    private var FORTEST: Boolean
    private var priKey: String
    internal val mGson: Gson
    internal var service: QrcodeService

    fun unLockTicket(head: Head, body: UnLockTicketBody): Observable<Ack> {
        val request = Request()
        request.head = head
        // The caller's Head object is changed in place, so a Head reused across calls carries the
        // last command type set here.
        request.head.cmdType = "unLockTicket"
        request.data = mGson.toJsonTree(body).asJsonObject
        // The signature is generated only after head and data are set, so both are in place when
        // generateSign runs. Changing either afterwards would leave the sent sign out of step with
        // them.
        request.sign = request.generateSign(priKey)
        val jsonObject = JsonObject()
        // Head and data are sent as JSON strings inside the envelope, not as nested objects, so
        // the server gets exactly the text this Gson instance produced.
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)
        // Nothing is sent until the returned observable is subscribed, and each new subscription
        // sends the request again. Only onNext and onError are forwarded, so this observable never
        // signals completion.
        return Observable.create<Ack> { emitter ->
            service.customBus(jsonObject)
                    .subscribe({ emitter.onNext(it) }, { emitter.onError(it) })
        }
    }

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
        // The Ack reply is serialized back to a JSON string, leaving parsing to the caller.
        return Observable.create<String> { emitter ->
            service.customBus(jsonObject)
                    .subscribe({ emitter.onNext(mGson.toJson(it)) }, { emitter.onError(it) })
        }
    }

    fun unRegisterFace(head: Head, body: UnRegisterFaceBody): Observable<String> {
        val request = Request()
        request.head = head
        // This sends the same command type as unRegister and unRegisterQrcode, so the server can
        // tell these calls apart only by the body.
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

    fun unbindLaterPaytype(head: Head, body: UnBindPaytypeBody): Observable<String> {
        val request = Request()
        request.head = head
        // The method name says paytype but the command sent is "unSignAgreement".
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
        // In test mode the request is still built and signed, but it is never sent.
        if (FORTEST) {
            // Test mode: answer with a canned order instead of calling the server
            return Observable.create<String> {
                val ackBody = UnifiedOrderAckBody()
                ackBody.cardNo = "74185296307418529630"
                // This reads the companion's host, which may still be null, in which case the link
                // text ends in "null".
                ackBody.payParam.addProperty("html", "http://" + host)
                ackBody.merchantOrderNo = "20181010101010123456789"
                // The canned answer emits one item and never completes or errors.
                it.onNext(mGson.toJson(ackBody))
            }
        }
        return Observable.create<String> { emitter ->
            service.customBus(jsonObject)
                    .subscribe({ emitter.onNext(mGson.toJson(it)) }, { emitter.onError(it) })
        }
    }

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
        // In test mode this returns the same canned order as unifiedOrder, whatever the V2 body
        // holds.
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
     * The body can be any object, but it must serialize to a JSON object, or the asJsonObject call
     * throws.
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
        // This goes through cardService rather than customBus, unlike the other calls here.
        return Observable.create<Ack> { emitter ->
            service.cardService(jsonObject)
                    .subscribe({ emitter.onNext(it) }, { emitter.onError(it) })
        }
    }

    fun versionCheck(head: Head): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "versionCheck"
        val body = JsonObject()
        // A fresh random requestNo is made on each call, so two version checks never share a data
        // payload.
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
     * The type parameter is not used when building this request.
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

    companion object {
        private var mInstance: QrcodeRequest? = null
        var host: String? = null
            private set

        /**
         * Only the first getInstance call builds the instance. Later calls return it and ignore
         * their url and key, whichever overload is used.
         */
        fun getInstance(url: String): QrcodeRequest {
            if (mInstance == null) {
                // Double-checked locking means the lock is taken only while no instance exists
                // yet. Once one is set, callers skip the lock.
                synchronized(this) {
                    if (mInstance == null) {
                        mInstance = QrcodeRequest(url)
                    }
                }
            }
            return mInstance!!
        }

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
         * The logflag setting also applies only if this overload is the first to build the
         * instance.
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
            head.setAppId("YOUR_APP_ID")
            head.setCityCode("03825310")
            head.appVersion = "1"
            head.cityQrParamVersion = "0010"
            // This overwrites the appVersion set two lines above, so "==" is the value the head
            // keeps.
            head.appVersion = "=="

            GsonBuilder().disableHtmlEscaping().create()
        }
    }

}
