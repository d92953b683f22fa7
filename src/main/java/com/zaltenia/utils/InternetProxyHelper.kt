package com.zaltenia.utils

object InternetProxyHelper {

    /** True when the system routes HTTP through a proxy (host and port both set). */
    @JvmStatic
    fun isWifiProxy(): Boolean {
        val host = System.getProperty("http.proxyHost")
        val port = System.getProperty("http.proxyPort")?.toIntOrNull() ?: -1
        return !host.isNullOrEmpty() && port != -1
    }
}
