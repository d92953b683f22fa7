package com.zaltenia.http

import com.google.gson.JsonParseException
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketTimeoutException

/**
 * Turns any request failure into a ResponseThrowable. A server code is passed on as it is; local
 * failures get codes from 1000 up, so callers can tell them from the server's own codes.
 */
object ExceptionHandle {
    const val UNKNOWN = 1000
    const val PARSE_ERROR = 1001
    const val NETWORK_ERROR = 1002
    const val TIMEOUT_ERROR = 1006

    @JvmStatic
    fun handleException(e: Throwable): ResponseThrowable = when (e) {
        is ResponseThrowable -> e
        is HttpException -> ResponseThrowable(e.code(), "网络错误(${e.code()})")
        is JsonParseException -> ResponseThrowable(PARSE_ERROR, "解析错误")
        is SocketTimeoutException -> ResponseThrowable(TIMEOUT_ERROR, "连接超时")
        is IOException -> ResponseThrowable(NETWORK_ERROR, "网络连接失败")
        else -> ResponseThrowable(UNKNOWN, e.message ?: "未知错误")
    }
}
