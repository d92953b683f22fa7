package com.zaltenia.module.main.task.bean

/**
 * Reply of an add-cash call: the gold granted (getGold, bonus included), its bonus part
 * (getRewardGold), the ad's eCPM, the reward type asked for and the user's diamond video count.
 */
data class AddCashBean(
    val cpm: Float? = null,
    val type: Int? = null,
    val getGold: Int? = null,
    val getRewardGold: Int? = null,
    val integral: Int? = null,
    val getAmount: Float? = null,
    val getIntegral: Int? = null
)
