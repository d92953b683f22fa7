package com.zaltenia.chatgpt.core.portrait

import android.view.View
import android.widget.TextView
import com.zaltenia.base.BaseActivity
import com.zaltenia.widget.OnFastClickListener
import sw.app.R

/** Explains what creating an AI portrait takes, then goes on to the user's portraits. */
class PrepareCreatePortraitActivity : BaseActivity() {
    override fun initResume() {}
    override fun initView() {
        initTitle("创建AI人像")
    }
    override fun initData() {}
    override fun getLayout(): Int = R.layout.activity_prepare_create_portrait
    override fun initListener() {
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(MyPortraitActivity::class.java)
                finish()
            }
        })
    }
    override fun initIntentData() {}
    override fun initResponseListener() {}
}
