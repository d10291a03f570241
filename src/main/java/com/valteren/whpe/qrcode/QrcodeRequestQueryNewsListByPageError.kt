package com.valteren.whpe.qrcode

import com.valteren.whpe.qrcode.bean.NetExceptionHandle
import com.valteren.whpe.qrcode.bean.ack.QueryNewsListAckBody2
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

/**
 * Same as the other error consumers, but typed for QueryNewsListAckBody2 so NetExceptionHandle can
 * signal on this emitter.
 */
class QrcodeRequestQueryNewsListByPageError(private val emitter: ObservableEmitter<QueryNewsListAckBody2>):Consumer<Throwable>{
    override fun accept(t: Throwable) {
        NetExceptionHandle<QueryNewsListAckBody2>().handle(emitter, t)
    }
}
