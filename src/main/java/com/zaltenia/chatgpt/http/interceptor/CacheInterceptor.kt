package com.zaltenia.chatgpt.http.interceptor

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Fills in caching headers on responses the server sent without a max-age.
 */
class CacheInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val originResponse = chain.proceed(request)
        val response: Response
        // Without a server-side max-age, the request's Cache-Control is copied onto the response.
        if (!originResponse.cacheControl.toString().contains("max-age")) {
            val cacheControl = request.cacheControl.toString()
            response = originResponse.newBuilder()
                .header("Cache-Control", cacheControl)
                .removeHeader("Pragma")
                .build()
            println()
        } else {
            // Responses that already carry a max-age pass through unchanged.
            response = originResponse
        }
        return response
    }
}
