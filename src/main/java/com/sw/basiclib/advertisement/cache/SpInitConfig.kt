/*
 * Stores the ad init configuration as Gson JSON under a single MMKV key and reads it back, with
 * checks for whether its ad and share position lists have entries.
 */
package com.sw.basiclib.advertisement.cache

import com.google.gson.Gson
import com.sw.basiclib.entity.OpenAdBean
import com.sw.basiclib.utils.MmkvHelper

object SpInitConfig {

    private const val INIT_CONFIG = "init_config"

    private val mGson = Gson()

    /**
     * 保存初始化配置
     */
    @JvmStatic
    fun saveInitConfig(openAdBean: OpenAdBean) {
        val userJson = mGson.toJson(openAdBean)
        MmkvHelper.getMmkv().encode(INIT_CONFIG, userJson)
    }

    /**
     * 获取初始化配置
     */
    @JvmStatic
    fun getInitConfig(): OpenAdBean {
        // A missing key and an empty stored string both yield a default OpenAdBean.
        val userJson = MmkvHelper.getMmkv().decodeString(INIT_CONFIG, "")
        return if (userJson?.isNotEmpty() == true) {
            mGson.fromJson(userJson, OpenAdBean::class.java)
        } else {
            OpenAdBean()
        }
    }

    /**
     * 是否开启自动广告位
     */
    @JvmStatic
    fun openDiyAutoReward(): Boolean {
        // Every getInitConfig call here reads and parses storage again, and any exception, such as
        // one thrown while parsing the JSON, ends in false.
        try {
            if (getInitConfig() == null)
                return false
            if (getInitConfig().adList == null)
                return false
            return getInitConfig().adList.isNullOrEmpty().not()
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * 是否有分享广告位
     */
    @JvmStatic
    fun hasSharePosId(): Boolean {
        // Same pattern as openDiyAutoReward, applied to shareList, which the helper then iterates
        // as plain strings.
        try {
            if (getInitConfig() == null)
                return false
            if (getInitConfig().shareList == null)
                return false
            return getInitConfig().shareList.isNullOrEmpty().not()
        } catch (e: Exception) {
        }
        return false
    }
}
