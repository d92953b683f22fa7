/*
 * Shows one web page in a WebView with JavaScript enabled. start() puts the URL under the "url"
 * extra, and initView reads it back, loading an empty URL when the extra is absent.
 */
package com.zaltenia.module.h5

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zaltenia.base.BaseActivity
import sw.app.R

/** Shows a web page (policies, rules, feedback replies) given by its URL. */
class H5Activity : BaseActivity() {

    override fun getLayout(): Int = R.layout.activity_h5

    override fun initIntentData() {}

    override fun initView() {
        val webView: WebView = findViewById(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(intent.getStringExtra(URL) ?: "")
    }

    override fun initData() {}

    override fun initListener() {}

    override fun initResponseListener() {}

    override fun initResume() {}

    companion object {
        const val URL = "url"

        @JvmStatic
        fun start(activity: Activity, url: String) {
            activity.startActivity(Intent(activity, H5Activity::class.java).putExtra(URL, url))
        }
    }
}
