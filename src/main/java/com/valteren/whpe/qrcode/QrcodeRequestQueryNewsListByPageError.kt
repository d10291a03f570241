package com.valteren.whpe.qrcode

import com.valteren.whpe.qrcode.bean.NetExceptionHandle
import com.valteren.whpe.qrcode.bean.ack.QueryNewsListByPageAckBody
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

/**
 * Same as the other error consumers, but typed for QueryNewsListByPageAckBody so NetExceptionHandle can
 * signal on this emitter.
 */
class QrcodeRequestQueryNewsListByPageError(private val emitter: ObservableEmitter<QueryNewsListByPageAckBody>):Consumer<Throwable>{
    override fun accept(t: Throwable) {
        NetExceptionHandle<QueryNewsListByPageAckBody>().handle(emitter, t)
    }
}
