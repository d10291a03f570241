package com.valteren.whpe.qrcode

import com.valteren.whpe.qrcode.bean.ack.Ack
import com.valteren.whpe.qrcode.bean.ack.QueryNewsListAckBody2
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

/**
 * Turns the Ack's data field into QueryNewsListAckBody2 by writing it to JSON and reading it back
 * with request.mGson.
 */
class QrcodeRequestQueryNewsListByPageAck(private val outer: QrcodeRequestQueryNewsListByPage, private val emitter: ObservableEmitter<QueryNewsListAckBody2>) : Consumer<Ack> {
    @Throws(Exception::class)
    override fun accept(t: Ack?) {
        // When t or its data is null, the empty string is serialized as a JSON string literal.
        // That literal then fails to parse as an object.
        val result = outer.request.mGson.fromJson<QueryNewsListAckBody2>(outer.request.mGson.toJson(t?.data ?: ""), QrcodeRequestQueryNewsListByPageAckBodyType().type)
        emitter.onNext(result)
    }
}
