/*
 * Success consumer for QrcodeRequestRealNamecheckStatus; it reaches mGson through outer.request,
 * turns the whole Ack into JSON text and emits it.
 */
package com.valteren.whpe.qrcode

import com.valteren.whpe.qrcode.bean.ack.Ack
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

class QrcodeRequestRealNamecheckStatusAck(private val outer: QrcodeRequestRealNamecheckStatus, private val emitter: ObservableEmitter<String>) : Consumer<Ack> {
    @Throws(Exception::class)
    override fun accept(t: Ack?) {
        emitter.onNext(outer.request.mGson.toJson(t))
    }
}
