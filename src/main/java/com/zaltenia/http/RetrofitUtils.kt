/*
 * One Retrofit instance is built from the current base URL and timeout, getService creates service
 * proxies from it, and updateRetrofit swaps in a fresh build. Response bodies go through a
 * wrapping converter that parses with Gson first and then checks the result code, while request
 * bodies go to Gson unchanged.
 */
package com.zaltenia.http

import com.zaltenia.constant.HttpConstant
import com.zaltenia.http.bean.NoBodyResult
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

/**
 * Retrofit for the app server at HttpConstant.BASE_URL. Replies of the NoBodyResult family whose
 * resultCode is not 1 are thrown as ResponseThrowable(resultCode, resultMsg), so callers of
 * launchOnlyResultBody / launchNoResultBody get them in their error lambda.
 */
object RetrofitUtils {

    /**
     * Built on first access to the object, so it reads BASE_URL and TIME_OUT as they are at that
     * moment; services created earlier keep using the old instance.
     */
    private var retrofit: Retrofit = build()

    private fun build(): Retrofit {
        val client = OkHttpClient.Builder()
            .connectTimeout(HttpConfig.TIME_OUT.toLong(), TimeUnit.SECONDS)
            .readTimeout(HttpConfig.TIME_OUT.toLong(), TimeUnit.SECONDS)
            .writeTimeout(HttpConfig.TIME_OUT.toLong(), TimeUnit.SECONDS)
            .build()
        return Retrofit.Builder()
            .baseUrl(HttpConstant.BASE_URL)
            .client(client)
            .addConverterFactory(ResultCodeConverterFactory(GsonConverterFactory.create()))
            .build()
    }

    /** Rebuilds Retrofit after HttpConstant.BASE_URL or HttpConfig.TIME_OUT changed. */
    @JvmStatic
    fun updateRetrofit() {
        retrofit = build()
    }

    @JvmStatic
    fun <T> getService(service: Class<T>): T = retrofit.create(service)

    private class ResultCodeConverterFactory(private val gson: Converter.Factory) : Converter.Factory() {
        override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
            // Returning null when Gson has no converter for the type lets Retrofit try the next
            // factory.
            val delegate = gson.responseBodyConverter(type, annotations, retrofit) ?: return null
            return Converter<ResponseBody, Any?> { body ->
                val result = delegate.convert(body)
                // Subclasses such as CommonResult are checked too, while DataResult and other
                // types pass unchecked; a reply without resultCode keeps the default 0 and so
                // throws as well.
                if (result is NoBodyResult && result.resultCode != 1) {
                    throw ResponseThrowable(result.resultCode, result.resultMsg ?: "")
                }
                result
            }
        }

        override fun requestBodyConverter(type: Type, parameterAnnotations: Array<out Annotation>, methodAnnotations: Array<out Annotation>, retrofit: Retrofit) =
            gson.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
    }
}
