/*
 * Saves the ad switch configuration as a single Gson JSON string in MMKV and reads it back,
 * turning every switch on when nothing has been saved.
 */
package com.sw.basiclib.cache.ad_config

import android.text.TextUtils
import com.google.gson.Gson
import com.sw.basiclib.entity.AdConfigBean
import com.sw.basiclib.utils.MmkvHelper

object SpAdConfig {

    /**
     * 广告开关配置
     */
    private const val AD_CONFIG = "ad_config"

    private val mGson = Gson()

    /**
     * 保存广告配置数据
     */
    @JvmStatic
    fun saveAdConfig(adConfigBean: AdConfigBean) {
        val json = mGson.toJson(adConfigBean)
        // Each save overwrites the previous JSON under the same key.
        MmkvHelper.getMmkv().encode(AD_CONFIG, json)
    }

    /**
     * 获取配置的广告数据
     */
    @JvmStatic
    fun getAdConfig(): AdConfigBean {
        val json = MmkvHelper.getMmkv().decodeString(AD_CONFIG, "")
        // A missing value comes back as the "" default, which picks the all-true bean; stored JSON
        // is parsed as it is.
        return if (!TextUtils.isEmpty(json)) {
            mGson.fromJson(json, AdConfigBean::class.java)
        } else {
            //默认打开所有广告
            AdConfigBean(true, true, true, true, true, true)
        }
    }
}
