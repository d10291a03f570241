/*
 * Failure consumer for QrcodeRequestQueryQrcardTypeList that delegates every Throwable, with the
 * String emitter, to a new NetExceptionHandle.
 */
package com.valteren.whpe.qrcode

import com.valteren.whpe.qrcode.bean.NetExceptionHandle
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

class QrcodeRequestQueryQrcardTypeListError(private val emitter: ObservableEmitter<String>):Consumer<Throwable>{
    override fun accept(t: Throwable) {
        NetExceptionHandle<String>().handle(emitter, t)
    }
}
