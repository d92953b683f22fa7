package com.zaltenia.chatgpt.core.course

import com.zaltenia.base.BaseActivity
import sw.app.R

/** How to use the chat tab, opened from its floating course button. */
class CourseActivity : BaseActivity() {
    override fun initResume() {}
    override fun initView() {
        initTitle("使用教程")
    }
    override fun initData() {}
    override fun getLayout(): Int = R.layout.activity_course
    override fun initListener() {}
    override fun initIntentData() {}
    override fun initResponseListener() {}
}
