package com.zaltenia.module.main.bean

import com.sw.basiclib.entity.AdConfigBean

/** config/getAdConfig, once decrypted: the ad networks this app may use. */
class AdConfigWrapperBean(val resultCode: Int, val resultBody: Body?) {
    class Body(val data: AdConfigBean?)
}

/** videoNew/getShareCodeInfo: who the invite code belongs to. */
class OtherShareInfo(val userId: Long, val name: String?, val imgUrl: String?)

/** videoNew/getPlaytestList: gold for apps tried since the last poll (getGold) and the account after it (gold). */
class PlayAppBean(val gold: Int, val getGold: Int)

/** videoNew/getTaskConfig: seconds of visible main screen between two interstitial ads. */
class TaskConfigBean(val insertTime: Int)

/** videoNew/getTodayAdCount: rewarded ads credited to the user today. */
class TodayAdCountBean(val count: Int)

/** videoNew/getWaterfallFlowGroup and getWaterflow: the TopOn traffic group assigned to this user or device. */
class WaterflowBean(val waterflow: String?)
