package com.zaltenia.http

/** A failed request: the server's result code and message, or a local failure code. */
class ResponseThrowable(val code: Int, val errMsg: String) : Exception(errMsg)
