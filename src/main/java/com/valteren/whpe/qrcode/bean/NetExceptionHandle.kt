/*
 * Turns a network Throwable into an error on an RxJava emitter. Retrofit HTTP errors, connection
 * and timeout failures, JSON parse errors, NetException and unknown-host errors are each wrapped
 * in a new NetException with a message. Any other Throwable is passed on unchanged. If any step
 * throws, a fallback NetException is emitted instead.
 */
package com.valteren.whpe.qrcode.bean

import com.google.gson.JsonParseException
import com.valteren.whpe.qrcode.NetException
import io.reactivex.ObservableEmitter
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

class NetExceptionHandle<T> {
    fun handle(emitter: ObservableEmitter<T>, thr:Throwable) {
        try {
            if (thr is HttpException) {
                val statusCode = thr.code()
                // The listed ErrorCode statuses get a message that joins the response status
                // message and the exception message after "--> ".
                if (statusCode == ErrorCode.BAD_GATEWAY || statusCode == ErrorCode.NOT_FOUND ||
                            statusCode == ErrorCode.FORBIDDEN || statusCode == ErrorCode.GATEWAY_TIMEOUT ||
                            statusCode == ErrorCode.INTERNAL_SERVER_ERROR || statusCode == ErrorCode.SERVICE_UNAVAILABLE ||
                            statusCode == ErrorCode.BAD_REQUEST || statusCode == ErrorCode.UNAUTHORIZED) {
                    emitter.onError(NetException("--> " + thr.message() + ", " + (thr.message ?: "")))
                } else {
                    // Other statuses use the exception's message. The fixed text is used only when
                    // that message is null.
                    emitter.onError(NetException(thr.message?:"网络异常，请检查您的网络连接！2"))
                }
            } else if (thr is ConnectException || thr is SocketTimeoutException) {
                emitter.onError(NetException("网络异常，请检查您的网络连接！3"))
            } else if (thr is JsonParseException) {
                // Parse failures are reported with an empty message.
                emitter.onError(NetException(""))
            } else if (thr is NetException || thr is UnknownHostException) {
                emitter.onError(NetException("网络异常，请检查您的网络连接！4"))
            } else{
                emitter.onError(thr)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            emitter.onError(NetException("网络异常，请检查您的网络连接！5"))
        }
    }
}
