package com.valteren.whpe.qrcode

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.ack.Ack
import com.valteren.whpe.qrcode.bean.ack.CheckFaceWithPicBody
import com.valteren.whpe.qrcode.bean.ack.ConsumeDetailAckBody
import com.valteren.whpe.qrcode.bean.ack.ConsumeItem
import com.valteren.whpe.qrcode.bean.ack.TradeItem
import com.valteren.whpe.qrcode.bean.request.BleChargeAckCallbackRequestBody
import com.valteren.whpe.qrcode.bean.request.CardNewApplyRequstBody
import com.valteren.whpe.qrcode.bean.request.ChangeFaceInfoBody
import com.valteren.whpe.qrcode.bean.request.ChangePaytypeOrderBody
import com.valteren.whpe.qrcode.bean.request.CheckRealNameReqBody
import com.valteren.whpe.qrcode.bean.request.ConsumeDetailRequestBody
import com.valteren.whpe.qrcode.bean.request.ConsumeRecordRequestBody
import com.valteren.whpe.qrcode.bean.request.Head
import com.valteren.whpe.qrcode.bean.request.NewCardRefundBody
import com.valteren.whpe.qrcode.bean.request.QueryChargeRecordBody
import com.valteren.whpe.qrcode.bean.request.Request
import io.reactivex.Observable

// Request methods that sign a request and return reactive observables for card,
// charge, face and consumption calls.
class QrcodeRequest private constructor(builder: com.valteren.whpe.qrcode.QrcodeRequest.Builder){
    /**
     * Internal rather than private so the separate OnSubscribe classes, which get this instance,
     * can use the same Gson and service.
     */
    internal lateinit var mGson : Gson
    /**
     * Internal for the same reason as mGson: the OnSubscribe classes make their calls through this
     * service.
     */
    internal lateinit var service: QrcodeService
    private var FORTEST = false
    /**
     * Every method signs with this key. Calling one before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var priKey : String

    fun cardNewApply(head: Head, body: CardNewApplyRequstBody) : Observable<Ack>{
        val request = Request()
        request.head = head
        // This writes cmdType into the caller's Head object, so a Head reused across calls keeps
        // the last command name. The !! cannot fail because head was assigned just above.
        request.head!!.cmdType = "cardNewApply"
        // asJsonObject throws IllegalStateException when the body does not serialize to a JSON
        // object, for example a null body, which becomes JsonNull.
        request.data = mGson.toJsonTree(body).asJsonObject
        // The signature is generated only after head, with cmdType, and data are set, so it is
        // computed over the request as it is sent.
        request.sign = request.generateSign(priKey)

        val jsonObject: JsonObject = JsonObject()
        // Head and data go into the envelope as JSON strings, not as nested objects. The receiver
        // must parse them a second time.
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)

        // The service call runs on each subscription. Success and failure both emit an Ack, and
        // onError is never signalled, so callers must inspect the Ack head instead of handling
        // errors.
        return Observable.create { emitter ->
            service.cardService(jsonObject).subscribe({ s ->
                val ack: Ack
                val gson = Gson()
                Log.i("调用解析：",""+s)
                Log.i("gson解析：",""+gson)
                ack = gson.fromJson(s, Ack::class.java)
                Log.i("cardNewApply",""+ack)
                Log.i("cardNewApply_head",""+ack.head)
                // A reply counts as accepted only when returnCode is "000000" and retData is
                // "0000". This branch only logs and does not change what is emitted.
                if (ack.head?.returnCode == "000000" && ack.head?.retData == "0000") {
                    Log.i("AAA","AAAA")
                }

                emitter.onNext(ack)
                Log.i("发射：",""+emitter)
            }, { throwable ->
                val ack = Ack()
                val head = Head()
                head.retData =
                    "{\"RESPONSE\": {\"RESPONSE_HEAD\": {\"RESP_TYPE\": \"Trade\",\"RET_CODE\": \"BusinessError\",\"RET_DATA\": \"-1\",\"RET_MESSAGE\": \"token slicer\"}}}"
                ack.head = head
                emitter.onNext(ack)
            }
            )
        }
    }

    fun cardNewApplyRefund(head: Head, body: NewCardRefundBody) : Observable<Ack>{
        val request = Request()
        request.head = head
        request.head!!.cmdType = "cardNewApplyRefund"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)

        val jsonObject: JsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)

        return Observable.create { emitter ->
            service.cardService(jsonObject).subscribe({ s ->
                val ack: Ack
                val gson = Gson()
                Log.i("ffffff","fffffff_rebuilding")
                ack = gson.fromJson(s, Ack::class.java)

                 emitter.onNext(ack)
                Log.i("nnnnnnnn","nnnnnnn_rebuilding")
            }, { throwable ->
                val ack = Ack()
                val head = Head()
                head.retData = "{\"RESPONSE\": {\"RESPONSE_HEAD\": {\"RESP_TYPE\": \"Trade\",\"RET_CODE\": \"BusinessError\",\"RET_DATA\": \"-1\",\"RET_MESSAGE\": \"token slicer\"}}}"
                ack.head = head
                emitter.onNext(ack)
            }
            )
        }
    }

    /**
     * The body is typed Any, but it must still serialize to a JSON object, or the asJsonObject
     * step throws.
     */
    fun cardType(head: Head, body: Any) : Observable<Ack>{
        val request = Request()
        request.head = head
        request.head!!.cmdType = "cardType"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)

        val jsonObject: JsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)
        return Observable.create { emitter ->
            service.cardService(jsonObject).subscribe({ s ->
                val ack: Ack
                val gson = Gson()
                ack = gson.fromJson(s, Ack::class.java)
                emitter.onNext(ack)
            }, { throwable ->
                val ack = Ack()
                val head = Head()
                head.retData = "{\"RESPONSE\": {\"RESPONSE_HEAD\": {\"RESP_TYPE\": \"Trade\",\"RET_CODE\": \"BusinessError\",\"RET_DATA\": \"-1\",\"RET_MESSAGE\": \"token slicer\"}}}"
                ack.head = head
                emitter.onNext(ack)
            })
        }
    }

    fun changeFaceInfo(head: Head, body: ChangeFaceInfoBody) : Observable<String>{
        val request = Request()
        request.head = head
        request.head!!.cmdType = "modifyFaceInfo"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)

        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)

        // The request is built and signed right away. ChangeFaceInfoOnSubscribe receives this
        // instance and the finished envelope, and makes the call on subscription.
        return Observable.create(ChangeFaceInfoOnSubscribe(this,jsonObject))
    }

    fun changePaytypeorder(head: Head, body: ChangePaytypeOrderBody) : Observable<String>{
        val request = Request()
        request.head = head
        request.head!!.cmdType = "reorderPayWay"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)

        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)

        // The envelope is built the same way as the others, and ChangePaytypeorderOnSubscribe
        // performs the call.
        return Observable.create(ChangePaytypeorderOnSubscribe(this,jsonObject))
    }

    fun chargeHistory(head: Head, body: QueryChargeRecordBody) : Observable<String>{
        val request = Request()
        request.head = head
        request.head!!.cmdType = "entityChargeHistory"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)

        val jsonObject =  JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)

        // ChargeHistoryOnSubscribe performs the call and emits a String, not a parsed Ack.
        return Observable.create(ChargeHistoryOnSubscribe(this,jsonObject))
    }

    fun chargeResultCallBack(head: Head, body: BleChargeAckCallbackRequestBody) : Observable<Ack>{
        val request = Request()
        request.head = head
        request.head!!.cmdType = "bluetoolthRsultConfirm"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)

        val jsonObject: JsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)

        return Observable.create { emitter ->
            service.cpuCard(jsonObject).subscribe({ s ->
                val ack: Ack
                val gson = Gson()
                ack = gson.fromJson(s, Ack::class.java)
                emitter.onNext(ack)
            }, { throwable ->
                val ack = Ack()
                val head = Head()
                head.retData = "{\"RESPONSE\": {\"RESPONSE_HEAD\": {\"RESP_TYPE\": \"Trade\",\"RET_CODE\": \"BusinessError\",\"RET_DATA\": \"-1\",\"RET_MESSAGE\": \"token slicer\"}}}"
                ack.head = head
                emitter.onNext(ack)
            })
        }
    }
    fun checkFaceWithPic(head: Head, body: CheckFaceWithPicBody) : Observable<String>{
        val request = Request()
        request.head = head
        request.head!!.cmdType = "checkFaceWithPic"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)

        val jsonObject: JsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)

        // The caller gets the raw String result from CheckFaceWithPicOnSubscribe.
        return Observable.create(CheckFaceWithPicOnSubscribe(this,jsonObject))
    }

    fun checkRealName(head: Head, body: CheckRealNameReqBody) : Observable<Ack>{
        val request = Request()
        request.head = head
        request.head!!.cmdType = "checkRealName"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)

        val jsonObject: JsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)

        return Observable.create { emitter ->
            service.cardService(jsonObject).subscribe({ s ->
                val ack: Ack
                val gson = Gson()
                ack = gson.fromJson(s, Ack::class.java)
                emitter.onNext(ack)
            }, { throwable ->
                val ack = Ack()
                val head = Head()
                head.retData = "{\"RESPONSE\": {\"RESPONSE_HEAD\": {\"RESP_TYPE\": \"Trade\",\"RET_CODE\": \"BusinessError\",\"RET_DATA\": \"-1\",\"RET_MESSAGE\": \"token slicer\"}}}"
                ack.head = head
                emitter.onNext(ack)
            })
        }
    }

    fun chooseCarNumber(head: Head, interfaceVersion: Int) : Observable<Ack>{
        val request = Request()
        request.head = head
        request.head!!.cmdType = "chooseCarNumber"
        // Here data is assembled by hand and holds only interfaceVersion. For example, 2 gives
        // {"interfaceVersion":2} before signing.
        val jsonObject: JsonObject = JsonObject()
        jsonObject.addProperty("interfaceVersion", interfaceVersion)
        request.data = jsonObject

        request.sign = request.generateSign(priKey)
        val json : JsonObject = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        // This call is routed to customBus, unlike the card calls.
        return Observable.create<Ack> { emitter ->
            service.customBus(json).subscribe({ s ->
                val ack: Ack
                val gson = Gson()
                ack = gson.fromJson(s, Ack::class.java)
                emitter.onNext(ack)
            }, { throwable ->
                val ack = Ack()
                val head = Head()
                head.retData = "{\"RESPONSE\": {\"RESPONSE_HEAD\": {\"RESP_TYPE\": \"Trade\",\"RET_CODE\": \"BusinessError\",\"RET_DATA\": \"-1\",\"RET_MESSAGE\": \"token slicer\"}}}"
                ack.head = head
                emitter.onNext(ack)
            })
        }
    }

    fun chooseCarType(head: Head, interfaceVersion: Int) :Observable<Ack>{
        val request = Request()
        request.head = head
        request.head!!.cmdType = "chooseCarType"

        // The data is built the same way as in chooseCarNumber, with interfaceVersion as its only
        // field.
        val jsonObject: JsonObject = JsonObject()
        jsonObject.addProperty("interfaceVersion", interfaceVersion)
        request.data = jsonObject

        request.sign = request.generateSign(priKey)
        val json : JsonObject = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)
        return Observable.create { emitter ->
            service.customBus(json).subscribe({ s ->
                val ack: Ack
                val gson = Gson()
                ack = gson.fromJson(s, Ack::class.java)
                emitter.onNext(ack)
            }, { throwable ->
                val ack = Ack()
                val head = Head()
                head.retData = "{\"RESPONSE\": {\"RESPONSE_HEAD\": {\"RESP_TYPE\": \"Trade\",\"RET_CODE\": \"BusinessError\",\"RET_DATA\": \"-1\",\"RET_MESSAGE\": \"token slicer\"}}}"
                ack.head = head
                emitter.onNext(ack)
            })
        }
    }

    fun consumeDetailQuery(head: Head, body: ConsumeDetailRequestBody) : Observable<String>{
        val request = Request()
        request.head = head
        request.head!!.cmdType = "sourceDetailed"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)

        val json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        // Test mode answers with canned local data instead of calling the service
        if (FORTEST) {
            // A sourceType other than "oweData", "tradeData" or "budData" leaves all three lists
            // empty, and an empty ConsumeDetailAckBody is emitted.
            val consumeAck = ConsumeDetailAckBody()
            if ("oweData" == body.sourceType) {
                val oweDataItem = ConsumeItem()
                oweDataItem.tableTradeNo = "123456789"
                // The amounts here are whole integers, such as 100 and 200, with no decimal part.
                oweDataItem.amount = 100
                oweDataItem.orderStatus = "00"
                oweDataItem.consumeTime = "20181010121010"
                oweDataItem.routeNo = "100"
                oweDataItem.terminalNo = "64001000"
                oweDataItem.cityCode = "0027"
                oweDataItem.cityCode = "武汉"
                // Owed items go into oweData, and "budData" items go into busData. Both use the
                // ConsumeItem shape, while trade items use TradeItem.
                consumeAck.oweData.add(oweDataItem)
            } else if ("tradeData" == body.sourceType) {
                val TradeData = TradeItem()
                TradeData.tradeTime = "20181001120000"
                TradeData.tradeType = "00"
                TradeData.tradePayWay = "01"
                TradeData.tradeAmount = 200
                consumeAck.tradeData.add(TradeData)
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
            // The canned result is serialized with mGson so the caller receives a JSON String, the
            // same type as the live path.
            return Observable.create {
                it.onNext(mGson.toJson(consumeAck))
            }
        }

        // The live path runs only after the test branch has been skipped.
        // ConsumeDetailQueryOnSubscribe sends the signed envelope.
        return Observable.create(ConsumeDetailQueryOnSubscribe(this,json))
    }

    fun consumeRecord(head: Head, body: ConsumeRecordRequestBody) : Observable<String>{
        val request = Request()
        request.head = head
        request.head!!.cmdType = "consumeRecord"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)

        val json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        // The consumption record is returned as a String from ConsumeRecordOnSubscribe, and
        // parsing is left to the subscriber.
        return Observable.create(ConsumeRecordOnSubscribe(this,json))
    }
}
