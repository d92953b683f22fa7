package com.zaltenia.chatgpt.core.text_video

import com.zaltenia.base.BaseActivity
import sw.app.R

/** "作品": the user's finished videos. Nothing in the first commit makes or lists them, so it shows its title only. */
class MyVideoRecordActivity : BaseActivity() {

    override fun getLayout() = R.layout.activity_my_video_record

    override fun initIntentData() {
    }

    override fun initData() {
    }

    override fun initView() {
        initTitle("作品")
    }

    override fun initListener() {
    }
}
