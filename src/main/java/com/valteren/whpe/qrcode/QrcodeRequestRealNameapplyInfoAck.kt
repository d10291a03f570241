/*
 * Success consumer for QrcodeRequestRealNameapplyInfo: serializes the received Ack with the outer
 * request's mGson and emits the resulting string on the emitter.
 */
package com.valteren.whpe.qrcode

import com.valteren.whpe.qrcode.bean.ack.Ack
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

class QrcodeRequestRealNameapplyInfoAck(private val outer: QrcodeRequestRealNameapplyInfo, private val emitter: ObservableEmitter<String>) : Consumer<Ack> {
    @Throws(Exception::class)
    override fun accept(t: Ack?) {
        emitter.onNext(outer.request.mGson.toJson(t))
    }
}
