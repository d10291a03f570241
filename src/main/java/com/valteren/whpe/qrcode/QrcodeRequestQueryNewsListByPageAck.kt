package com.valteren.whpe.qrcode

import com.valteren.whpe.qrcode.bean.ack.Ack
import com.valteren.whpe.qrcode.bean.ack.QueryNewsListByPageAckBody
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

/**
 * Turns the Ack's data field into QueryNewsListByPageAckBody by writing it to JSON and reading it back
 * with request.mGson.
 */
class QrcodeRequestQueryNewsListByPageAck(private val outer: QrcodeRequestQueryNewsListByPage, private val emitter: ObservableEmitter<QueryNewsListByPageAckBody>) : Consumer<Ack> {
    @Throws(Exception::class)
    override fun accept(t: Ack?) {
        // When t or its data is null, the empty string is serialized as a JSON string literal.
        // That literal then fails to parse as an object.
        val result = outer.request.mGson.fromJson<QueryNewsListByPageAckBody>(outer.request.mGson.toJson(t?.data ?: ""), QrcodeRequestQueryNewsListByPageAckBodyType().type)
        emitter.onNext(result)
    }
}
