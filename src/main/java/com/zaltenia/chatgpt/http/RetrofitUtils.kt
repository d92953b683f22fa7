package com.zaltenia.chatgpt.http

import com.zaltenia.chatgpt.http.interceptor.CacheInterceptor
import com.zaltenia.chatgpt.http.interceptor.DnsInterceptor
import com.zaltenia.chatgpt.http.interceptor.TokenInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Retrofit for the chat server at HttpConstant.BASE_URL, rebuilt when that base changes. The chat
 * calls check resultCode themselves (BaseViewModel's *Chat launchers); TokenInterceptor logs every
 * reply and logs in again on "token失效".
 */
object RetrofitUtils {

    private var retrofit: Retrofit? = null

    private fun build(): Retrofit {
        val client = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(DnsInterceptor())
            .addInterceptor(TokenInterceptor().interceptor())
            .addNetworkInterceptor(CacheInterceptor())
            .build()
        return Retrofit.Builder()
            .baseUrl(HttpConstant.BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    @JvmStatic
    fun <T> getService(service: Class<T>): T {
        val current = retrofit?.takeIf { it.baseUrl().toString() == HttpConstant.BASE_URL } ?: build().also { retrofit = it }
        return current.create(service)
    }
}
