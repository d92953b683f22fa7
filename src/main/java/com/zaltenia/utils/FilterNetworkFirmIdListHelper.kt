/*
 * Gathers TopOn placement ids and, for each one, applies the filtered network firm id list saved
 * for the user. Ids come from AdConfigManager first, then from the stored init config's ad list
 * and share list. After the batch update it asks TopOnHelper to drop cached reward video ads,
 * passing a flag from the video config.
 */
package com.zaltenia.utils

import com.zaltenia.advertisement.config.AdConfigManager
import com.zaltenia.cache.video_config.SpVideoConfig
import com.sw.advertisement.topon.TopOnHelper
import com.sw.advertisement.topon.TopOnWaterfallFlowGroupHelper
import com.sw.basiclib.advertisement.cache.SpInitConfig
import com.sw.basiclib.cache.user.SpUser

object FilterNetworkFirmIdListHelper {
    /**
     * 更新被topOn过滤的广告商列表
     */
    @JvmStatic
    fun updateFilterNetworkFirmIdList(){
        // Ids are not de-duplicated, so an id listed by more than one source is updated more than
        // once.
        val placementIdList = ArrayList<String>()
        //挂载自有广告位
        if (AdConfigManager.getInstance().topOnRewardVideo.isNullOrEmpty().not())
            placementIdList.add(AdConfigManager.getInstance().topOnRewardVideo)
        if (AdConfigManager.getInstance().topOnSuperRewardVideo.isNullOrEmpty().not())
            placementIdList.add(AdConfigManager.getInstance().topOnSuperRewardVideo)
        if (AdConfigManager.getInstance().topOnRewardFullInsert.isNullOrEmpty().not())
            placementIdList.add(AdConfigManager.getInstance().topOnRewardFullInsert)
        if (AdConfigManager.getInstance().topOnRewardHalfInsert.isNullOrEmpty().not())
            placementIdList.add(AdConfigManager.getInstance().topOnRewardHalfInsert)
        if (AdConfigManager.getInstance().topOnInfoFlow.isNullOrEmpty().not())
            placementIdList.add(AdConfigManager.getInstance().topOnInfoFlow)
        if (AdConfigManager.getInstance().topOnSplash.isNullOrEmpty().not())
            placementIdList.add(AdConfigManager.getInstance().topOnSplash)
        //挂载自动化广告位
        if (SpInitConfig.openDiyAutoReward()){
            // The guard above ensures adList is non-empty. Each item adds its posId.
            for (item in SpInitConfig.getInitConfig().adList) {
                placementIdList.add(item.posId)
            }
        }
        if (SpInitConfig.hasSharePosId()){
            for (item in SpInitConfig.getInitConfig().shareList) {
                placementIdList.add(item)
            }
        }
        //开始批量更新
        for (item in placementIdList){
            // The user's filter list is read again on each pass.
            TopOnWaterfallFlowGroupHelper.updateFilterNetworkFirmIdList(item, SpUser.getNetworkFirmIdList())
        }
        //移除被过滤广告商发起的缓存
        TopOnHelper.removeFilterNetworkCache(SpVideoConfig.getVideoConfig().removeFilterNetworkCache, AdConfigManager.getInstance().topOnRewardVideo)
    }
}
