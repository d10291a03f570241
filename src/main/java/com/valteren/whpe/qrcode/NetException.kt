package com.valteren.whpe.qrcode

/** Network failure reported to callers through NetExceptionHandle. */
class NetException(msg: String) : Exception(msg)
