package com.zaltenia.module.main.cash.cache

import com.google.gson.Gson
import com.sw.basiclib.utils.SPUtils
import com.zaltenia.module.main.cash.bean.GoldWithdrawListBean

/** The last gold withdrawal tiers fetched, kept for the chat tab's bubble hints. */
object SpGoldList {
    private const val GOLD_LIST = "GOLD_LIST"

    @JvmStatic
    fun getItemTime(): GoldWithdrawListBean? =
        (SPUtils.get(GOLD_LIST, "") as String).takeIf { it.isNotEmpty() }?.let { Gson().fromJson(it, GoldWithdrawListBean::class.java) }

    @JvmStatic
    fun setItemTime(bean: GoldWithdrawListBean) = SPUtils.put(GOLD_LIST, Gson().toJson(bean))
}
