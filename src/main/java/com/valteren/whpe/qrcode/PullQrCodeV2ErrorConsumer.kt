/*
 * Passes any failure of the qrcodeService call, with the emitter, to a new NetExceptionHandle for
 * handling.
 */
package com.valteren.whpe.qrcode

import com.valteren.whpe.qrcode.bean.NetExceptionHandle

import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

class PullQrCodeV2ErrorConsumer(private val emitter: ObservableEmitter<String>) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        NetExceptionHandle<String>().handle(emitter, e)
    }
}
