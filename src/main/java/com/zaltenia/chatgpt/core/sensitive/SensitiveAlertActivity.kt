/*
 * Shows a warning screen with the user's stored sensitive-content alert count from SpUser; every
 * other lifecycle hook is left empty.
 */
package com.zaltenia.chatgpt.core.sensitive

import android.text.Html
import android.widget.TextView

import com.zaltenia.base.BaseActivity
import com.sw.basiclib.cache.user.SpUser

import sw.app.R

class SensitiveAlertActivity : BaseActivity() {

    override fun initResume() {
    }

    override fun initView() {
        initTitle("违规警告")
        val tvSensitiveCount: TextView = findViewById(R.id.tv_sensitive_count)
        // The font tag colours only the count inside the sentence, and the count is read again
        // each time the view is set up.
        tvSensitiveCount.text = Html.fromHtml("您当前存在违规提问:<font color=\"#FF7368\">${SpUser.getAlertCount()}</font>次")
    }

    override fun initData() {
    }

    override fun getLayout(): Int {
        return R.layout.activity_sensitive_alert
    }

    override fun initListener() {
    }

    override fun initIntentData() {
    }

    override fun initResponseListener() {
    }

}
