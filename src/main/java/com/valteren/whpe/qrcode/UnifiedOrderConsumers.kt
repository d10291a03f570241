/*
 * The success end discards its string and both error ends only print the stack trace, so no result
 * travels further.
 */
package com.valteren.whpe.qrcode

import io.reactivex.functions.Consumer

// Ends of QrcodeRequestMainConsumer's login -> QR parameters -> order chain.
object UnifiedOrderSuccessConsumer : Consumer<String> {
    override fun accept(s: String) {}
}

object UnifiedOrderErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) = t.printStackTrace()
}

object LoadQrParamErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) = t.printStackTrace()
}
