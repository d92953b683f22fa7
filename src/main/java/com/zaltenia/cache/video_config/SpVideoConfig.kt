package com.zaltenia.cache.video_config

import android.text.TextUtils
import com.google.gson.Gson
import com.sw.basiclib.utils.SPUtils
import com.zaltenia.module.splash.bean.VideoConfigBean

/** The server's video config, kept as JSON; the bean's own defaults apply until one is saved. */
object SpVideoConfig {

    private const val VIDEO_CONFIG = "VIDEO_CONFIG"

    @JvmStatic
    fun saveVideoConfig(bean: VideoConfigBean) {
        SPUtils.put(VIDEO_CONFIG, Gson().toJson(bean))
    }

    @JvmStatic
    fun getVideoConfig(): VideoConfigBean {
        val json = SPUtils.get(VIDEO_CONFIG, "") as String
        return if (TextUtils.isEmpty(json)) VideoConfigBean() else Gson().fromJson(json, VideoConfigBean::class.java)
    }
}
