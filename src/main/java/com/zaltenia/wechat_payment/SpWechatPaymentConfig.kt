/*
 * Saves the WeChat payment config as Gson JSON under one MMKV key and reads it back, returning
 * null when nothing usable is stored.
 */
package com.zaltenia.wechat_payment

import android.text.TextUtils
import com.google.gson.Gson
import com.sw.basiclib.utils.MmkvHelper

object SpWechatPaymentConfig {

    private const val WECHAT_PAYMENT_CONFIG = "WECHAT_PAYMENT_CONFIG"

    private val mGson = Gson()

    /**
     * 保存微信支付配置信息
     */
    @JvmStatic
    fun saveWechatPaymentConfig(bean: WechatPaymentConfigBean?) {
        if (bean != null) {
            MmkvHelper.getMmkv().encode(WECHAT_PAYMENT_CONFIG, mGson.toJson(bean))
        } else {
            // A null bean writes an empty string, which getWechatPaymentConfig then reports as
            // null, so this clears the config.
            MmkvHelper.getMmkv().encode(WECHAT_PAYMENT_CONFIG, "")
        }
    }

    /**
     * 获取微信支付配置信息
     */
    @JvmStatic
    fun getWechatPaymentConfig(): WechatPaymentConfigBean? {
        val json = MmkvHelper.getMmkv().decodeString(WECHAT_PAYMENT_CONFIG, "")
        // TextUtils.isEmpty treats a null decode result and an empty string alike.
        return if (TextUtils.isEmpty(json).not()) {
            mGson.fromJson(json, WechatPaymentConfigBean::class.java)
        } else null
    }
}
