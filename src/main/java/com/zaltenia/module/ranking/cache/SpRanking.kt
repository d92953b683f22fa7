/*
 * Stores ranking data in SPUtils under keys made of a fixed prefix plus a session number or
 * product id: the prize product as Gson JSON, a claim flag, and a per-product counter. Each getter
 * falls back to a default when its key was never written.
 */
package com.zaltenia.module.ranking.cache

import android.text.TextUtils
import com.zaltenia.module.main.product.bean.ProductBean
import com.google.gson.Gson
import com.sw.basiclib.utils.SPUtils

/**
 * 挖宝相关信息缓存
 */
object SpRanking {

    private const val RANKING_PRIZE_PRODUCT_INFO = "ranking_prize_product_info"//按期号保存的奖品商品信息
    private const val RANKING_RESTART_TIME = "ranking_restart_time"//按商品id保存的次数
    private const val RANKING_20_PRIZE = "ranking_20_prize"//按期号保存的领奖标记

    private val mGson = Gson()

    @JvmStatic
    fun saveRankingPrizeProduct(sessionNum: String, product: ProductBean?) {
        val productStr = mGson.toJson(product)
        SPUtils.put(RANKING_PRIZE_PRODUCT_INFO + sessionNum, productStr)
    }

    @JvmStatic
    fun getRankingPrizeProduct(sessionNum: String): ProductBean? {
        // An empty stored string means nothing was saved for this session, so null is returned
        // without parsing.
        val productInfo = SPUtils.get(RANKING_PRIZE_PRODUCT_INFO + sessionNum, "") as String
        return if (!TextUtils.isEmpty(productInfo)) {
            mGson.fromJson(productInfo, ProductBean::class.java)
        } else {
            null
        }
    }

    @JvmStatic
    fun setPrize(sessionNum:String) {
        try {
            // No method here clears the flag, so getPrize returns true for this session from then
            // on.
            SPUtils.put(RANKING_20_PRIZE+sessionNum, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @JvmStatic
    fun getPrize(sessionNum:String):Boolean{
        return SPUtils.get(RANKING_20_PRIZE+sessionNum, false) as Boolean
    }

    /**
     * 按商品id记录的次数加一
     */
    @JvmStatic
    fun addTime(pid: Int) {
        try {
            // The template yields the same key as SpDraw's concatenation, so both objects share
            // one counter per pid.
            SPUtils.put("$RANKING_RESTART_TIME$pid", getTime(pid) + 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun getTime(pid: Int): Int {
        return SPUtils.get("$RANKING_RESTART_TIME$pid", 0) as Int
    }

    @JvmStatic
    fun resetTime(pid: Int) {
        try {
            SPUtils.put("$RANKING_RESTART_TIME$pid", 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
