/*
 * Holds one LiveData per server request of the video overlay and fills it from
 * launchOnlyResultBody callbacks. Requests are started by the fragment and the ad callbacks, and
 * the results are read by the observers. On failure, box info, red info, login days and the
 * withdrawal list publish null so their observers can react. The two credit calls toast the
 * server's error message instead, and a failed head-image request does nothing.
 */
package com.zaltenia.module.main.video.fragment

import androidx.lifecycle.MutableLiveData
import com.zaltenia.base.mvvm.BaseViewModel
import com.zaltenia.chatgpt.core.main.chat.fetchValidLoginDay
import com.zaltenia.chatgpt.core.subscription.bean.RandomImgBean
import com.zaltenia.event.EventBusHelper
import com.zaltenia.event.MainViewEvent
import com.zaltenia.http.RetrofitUtils
import com.zaltenia.module.main.cash.bean.GoldWithdrawListBean
import com.zaltenia.module.main.cash.fragment.CashService
import com.zaltenia.module.main.product.bean.AddDiamondBean
import com.zaltenia.module.main.task.bean.AddCashBean
import com.zaltenia.module.main.task.fragment.TaskService
import com.zaltenia.module.main.video.bean.BoxInfoBean
import com.zaltenia.module.main.video.bean.RedInfoBean
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.cache.user.ValidLoginDayBean
import com.sw.basiclib.entity.SwRewardBean
import com.sw.toast.ToastUtil

/**
 * The video overlay's requests; VideoTopViewModelHelper reacts to each result. Rewards are added
 * to the cached gold, balance and diamonds (SpUser) before the result is posted, so the reward
 * dialogs count up to the new values.
 */
class VideoViewModel : BaseViewModel() {
    val headImgsResult = MutableLiveData<RandomImgBean?>()
    val boxInfoResult = MutableLiveData<BoxInfoBean?>()
    val redInfoResult = MutableLiveData<RedInfoBean?>()
    /** (reward, whether it was already doubled, the gold asked for). */
    val addCashResult = MutableLiveData<Triple<AddCashBean, Boolean, Int>>()
    val addDiamondResult = MutableLiveData<AddDiamondBean?>()
    val getValidLoginDayResult = MutableLiveData<ValidLoginDayBean?>()
    val getGoldWithdrawalListResult = MutableLiveData<GoldWithdrawListBean?>()

    /**
     * A function, so each request looks up VideoService from RetrofitUtils at the time it runs.
     */
    private fun service() = RetrofitUtils.getService(VideoService::class.java)

    fun getHeadImgs() {
        launchOnlyResultBody({ service().getHeadImgs(SpUser.getToken()) }, {
            headImgsResult.value = it
        }, {}, {}, false)
    }

    fun getDailyBoxCount() {
        launchOnlyResultBody({ service().getBoxCount(SpUser.getToken()) }, {
            boxInfoResult.value = it
        }, { boxInfoResult.value = null }, {}, false)
    }

    fun getRedInfo() {
        launchOnlyResultBody({ service().getRedInfo(SpUser.getToken()) }, {
            redInfoResult.value = it
        }, { redInfoResult.value = null }, {}, false)
    }

    /** Credits a watched video (type 1 feed video, 3 double reward, 4 box), with or without an ad shown. */
    fun addCashError(swRewardBean: SwRewardBean, type: Int, isDouble: Boolean, gold: Int) {
        // The request body carries the ad's cpm, the reward type, the doubled flag and the gold
        // asked for, all passed through unchanged from the arguments.
        launchOnlyResultBody({
            RetrofitUtils.getService(CashService::class.java).addCash(SpUser.getToken(),
                hashMapOf("cpm" to swRewardBean.cpm, "type" to type, "isDouble" to isDouble, "gold" to gold))
        }, {
            // A null body publishes nothing, so addCashResult only ever carries credited rewards.
            // Missing fields add zero: a reply with getGold 500 and no amount raises gold by 500
            // and leaves the balance unchanged.
            if (it != null) {
                SpUser.setGold(SpUser.getGold() + (it.getGold ?: 0))
                SpUser.setBalance(SpUser.getBalance() + (it.getAmount ?: 0f))
                SpUser.setScore(SpUser.getScore() + (it.getIntegral ?: 0))
                // isDouble and gold are request inputs and are handed back alongside the reply for
                // the observer.
                addCashResult.value = Triple(it, isDouble, gold)
            }
        }, { ToastUtil.showAtCenter(it.errMsg) }, {}, false)
    }

    fun addDiamond(swRewardBean: SwRewardBean) {
        launchOnlyResultBody({
            RetrofitUtils.getService(TaskService::class.java).addDiamond(SpUser.getToken(), hashMapOf("cpm" to swRewardBean.cpm))
        }, {
            // Unlike addCashError, the result is published even when null, and MainViewEvent is
            // posted in both cases so the main view redraws.
            it?.let { SpUser.setScore(SpUser.getScore() + it.getIntegral) }
            addDiamondResult.value = it
            EventBusHelper.post(MainViewEvent())
        }, { ToastUtil.showAtCenter(it.errMsg) }, {}, false)
    }

    /** The reply is published with the step asked for and today's local count, as the chat tab does. */
    fun getValidLoginDay(cashCount: Int) {
        launchOnlyResultBody({ fetchValidLoginDay(cashCount) }, {
            // count and todayCount are overwritten locally because the observer switches on count
            // to choose the SpUser slot (500, 800, 1000 or 2000) that stores the reply.
            it?.count = cashCount
            it?.todayCount = SpUser.getTodayCount()
            getValidLoginDayResult.value = it
        }, { getValidLoginDayResult.value = null }, {}, false)
    }

    fun getGoldWithdrawalList() {
        launchOnlyResultBody({ RetrofitUtils.getService(CashService::class.java).getGoldWithdrawalList(SpUser.getToken()) }, {
            getGoldWithdrawalListResult.value = it
        }, { getGoldWithdrawalListResult.value = null }, {}, false)
    }
}
