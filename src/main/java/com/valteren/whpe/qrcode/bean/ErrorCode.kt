/*
 * Four client and four server HTTP statuses as Int constants; const val inlines each value where
 * it is used.
 */
package com.valteren.whpe.qrcode.bean

/** HTTP status codes NetExceptionHandle turns into NetException. */
object ErrorCode {
    const val BAD_REQUEST = 400
    const val UNAUTHORIZED = 401
    const val FORBIDDEN = 403
    const val NOT_FOUND = 404
    const val INTERNAL_SERVER_ERROR = 500
    const val BAD_GATEWAY = 502
    const val SERVICE_UNAVAILABLE = 503
    const val GATEWAY_TIMEOUT = 504
}
