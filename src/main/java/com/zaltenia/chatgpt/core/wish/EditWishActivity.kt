package com.zaltenia.chatgpt.core.wish

import android.widget.TextView
import com.sw.basiclib.base.BaseActivity
import com.sw.toast.ToastUtil
import sw.app.R

/** "Make a wish": the user describes a tool they miss (the code names no server call for it). */
class EditWishActivity : BaseActivity() {
    override fun getLayout() = R.layout.activity_edit_wish
    override fun initIntentData() {}
    override fun initData() {}
    override fun initView() {}
    override fun initListener() {
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            if (findViewById<TextView>(R.id.et_wish).text.isNullOrBlank()) ToastUtil.show("请输入您的心愿")
            else finish()
        }
    }
}
