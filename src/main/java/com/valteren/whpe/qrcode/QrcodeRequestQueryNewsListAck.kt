/*
 * Success consumer for QrcodeRequestQueryNewsList, which re-serializes the whole Ack with the
 * request's mGson and emits it.
 */
package com.valteren.whpe.qrcode

import com.valteren.whpe.qrcode.bean.ack.Ack
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

class QrcodeRequestQueryNewsListAck(private val outer: QrcodeRequestQueryNewsList, private val emitter: ObservableEmitter<String>) : Consumer<Ack> {
    @Throws(Exception::class)
    override fun accept(t: Ack?) {
        // Emits one value per Ack and never calls onComplete here.
        emitter.onNext(outer.request.mGson.toJson(t))
    }
}
