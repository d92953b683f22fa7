package com.zaltenia.chatgpt.core.complaint

import com.zaltenia.base.BaseActivity
import sw.app.R

/** Where to complain about an answer, opened from the chat tab's complaint button. */
class ComplaintActivity : BaseActivity() {
    override fun initResume() {}
    override fun initView() {
        initTitle("投诉举报")
    }
    override fun initData() {}
    override fun getLayout(): Int = R.layout.activity_complaint
    override fun initListener() {}
    override fun initIntentData() {}
    override fun initResponseListener() {}
}
