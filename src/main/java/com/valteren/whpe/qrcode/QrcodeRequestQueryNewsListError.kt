/*
 * Failure consumer for QrcodeRequestQueryNewsList that hands every Throwable and the String
 * emitter to a fresh NetExceptionHandle.
 */
package com.valteren.whpe.qrcode

import com.valteren.whpe.qrcode.bean.NetExceptionHandle
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

class QrcodeRequestQueryNewsListError(private val emitter: ObservableEmitter<String>):Consumer<Throwable>{
    override fun accept(t: Throwable) {
        NetExceptionHandle<String>().handle(emitter, t)
    }
}
