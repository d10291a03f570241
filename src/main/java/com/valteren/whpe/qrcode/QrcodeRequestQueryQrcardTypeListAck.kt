/*
 * Success consumer for QrcodeRequestQueryQrcardTypeList; mGson writes the whole Ack to JSON, not
 * just its data field, and the result is emitted.
 */
package com.valteren.whpe.qrcode

import com.valteren.whpe.qrcode.bean.ack.Ack
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

class QrcodeRequestQueryQrcardTypeListAck(private val outer: QrcodeRequestQueryQrcardTypeList, private val emitter: ObservableEmitter<String>) : Consumer<Ack> {
    @Throws(Exception::class)
    override fun accept(t: Ack?) {
        emitter.onNext(outer.request.mGson.toJson(t))
    }
}
