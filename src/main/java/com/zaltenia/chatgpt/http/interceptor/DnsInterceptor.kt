/*
 * While BaseHttpConfig.IS_EMERGENT is set, sends plain-HTTP requests straight to an IPv4 address
 * from the pdns resolver and keeps the original name in the Host header. HTTPS requests, failed
 * lookups and the non-emergent case proceed unchanged.
 */
package com.zaltenia.chatgpt.http.interceptor

import android.text.TextUtils

import com.alibaba.pdns.DNSResolver
import com.sw.basiclib.http.BaseHttpConfig
import com.sw.log.KLog

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class DnsInterceptor : Interceptor {
    private val mDNSResolver : DNSResolver = DNSResolver.getInstance()

    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()
        if (!BaseHttpConfig.IS_EMERGENT) {
            return chain.proceed(request)
        }
        var ip: String? = mDNSResolver.getIPV4ByHost(request.url.host)
        // A null or empty lookup, or an HTTPS request, falls back to the original host.
        if (ip == null || TextUtils.isEmpty(ip) || request.isHttps) {
            return chain.proceed(request)
        }

        KLog.e("dev==mDnsCache IP: $ip")
        // Only the host is swapped; scheme, port, path and query stay as they were.
        var httpUrl: HttpUrl = request.url.newBuilder().host(ip).build()
        val url = request.url
        // Host keeps the port only when it differs from the scheme's default: http on 8080 yields
        // "host:8080", while http on 80 yields just "host".
        val hostHeader = if (url.port == HttpUrl.defaultPort(url.scheme)) url.host else "${url.host}:${url.port}"
        var newBuilder: Request.Builder = request.newBuilder().header("Host", hostHeader)
        var ipRequest: Request = newBuilder.url(httpUrl).build().newBuilder().build()
        return chain.proceed(ipRequest)
    }

    /** A plain client that resolves through this interceptor. */
    fun okHttpClientOption(): OkHttpClient = OkHttpClient.Builder().addInterceptor(this).build()
}
