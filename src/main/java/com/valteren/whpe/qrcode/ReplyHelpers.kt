package com.valteren.whpe.qrcode

import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.NetExceptionHandle
import com.valteren.whpe.qrcode.bean.ack.Ack
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer

// Shared shapes of the reply classes; the named classes and aliases are in AckPassPairs.kt,
// AckSubscribes.kt and SubscribeConsumers.kt.

/** Passes each reply to the emitter unchanged. */
open class PassNext<T : Any>(private val emitter: ObservableEmitter<T>) : Consumer<T> {
    /**
     * Each reply is forwarded as is; no copy or check happens here.
     */
    override fun accept(t: T) = emitter.onNext(t)
}

/** Hands every failure to NetExceptionHandle, which decides what the emitter receives. */
open class PassError<T>(private val emitter: ObservableEmitter<T>) : Consumer<Throwable> {
    /**
     * A new NetExceptionHandle is made per failure, so no state carries over between failures.
     */
    override fun accept(t: Throwable) = NetExceptionHandle<T>().handle(emitter, t)
}

/** Emits each Ack as its JSON text, written with the request's Gson. */
open class AckText(private val request: QrcodeRequest, private val emitter: ObservableEmitter<String>) : Consumer<Ack> {
    /**
     * Written with the request's own Gson, so any adapters registered on mGson apply to the text.
     */
    override fun accept(ack: Ack) = emitter.onNext(request.mGson.toJson(ack))
}

/** Posts the envelope to the endpoint [call] and emits each Ack as its JSON text. */
open class AckTextSubscribe(private val request: QrcodeRequest, private val json: JsonObject,
                            private val call: QrcodeService.(JsonObject) -> Observable<Ack>) : ObservableOnSubscribe<String> {
    /**
     * Runs once per subscriber of the outer Observable, so each subscriber posts the envelope
     * again.
     */
    override fun subscribe(emitter: ObservableEmitter<String>) {
        request.service.call(json).subscribe(AckText(request, emitter), PassError(emitter))
    }
}

/** Posts the envelope to the endpoint [call] and emits the Ack's data parsed into [type]. */
open class AckBodySubscribe<T : Any>(private val request: QrcodeRequest, private val json: JsonObject, private val type: Class<T>,
                               private val call: QrcodeService.(JsonObject) -> Observable<Ack>) : ObservableOnSubscribe<T> {
    override fun subscribe(emitter: ObservableEmitter<T>) {
        // If fromJson throws, RxJava's lambda observer passes the exception to PassError rather
        // than to the caller.
        request.service.call(json).subscribe({ emitter.onNext(request.mGson.fromJson(it.data, type)) }, PassError(emitter))
    }
}
