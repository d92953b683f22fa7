/*
 * Backs the chat room with one LiveData per result, each set when a request succeeds or a database
 * call returns. The database helpers call the DAO directly and then set value, which must happen
 * on the main thread. Each credit call takes an optional record: with none it reports an opened
 * packet to that kind's result, and with one it pairs the reply with the record in that kind's
 * "Send" result. Local records are read in pages of PAGE, newest first.
 */
package com.zaltenia.module.red_chat

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.SwRewardBean
import com.sw.toast.ToastUtil
import com.zaltenia.base.mvvm.BaseViewModel
import com.zaltenia.chatgpt.core.main.chat.BuildConfig
import com.zaltenia.chatgpt.core.main.chat.CryptoUtils
import com.zaltenia.chatgpt.core.main.chat.fromData
import com.zaltenia.chatgpt.data.AiInfoDatabase
import com.zaltenia.config.ConfigManager
import com.zaltenia.data.bean.RedChatInfoBean
import com.zaltenia.event.EventBusHelper
import com.zaltenia.event.MainViewEvent
import com.zaltenia.http.RetrofitUtils
import com.zaltenia.http.bean.CommonResult
import com.zaltenia.module.main.product.bean.AddDiamondBean
import com.zaltenia.module.main.task.bean.AddCashBean
import com.zaltenia.module.main.task.bean.WithdrawRecordV1Bean
import com.zaltenia.module.main.task.cache.SpTask
import com.zaltenia.module.main.task.fragment.TaskService
import com.zaltenia.module.main.video.fragment.VideoService
import com.zaltenia.module.red_chat.bean.AddRedBean
import com.zaltenia.module.red_chat.bean.RedChatGetPacketBean
import com.zaltenia.module.red_chat.bean.RedChatPraisiesBean
import com.zaltenia.module.red_chat.bean.RedChatRandomMsgBean
import com.zaltenia.module.red_chat.bean.RedChatRandomStringBean

/**
 * The red-packet chat room's requests and its local records (AiInfoDatabase's red_chat_info).
 * Opening a packet (RedChatOpenDialog) and sending one (RedChatFragment, after RedChatSendActivity's
 * ad) credit the watched ad on the server; the "send" results pair the reply with the record to show.
 */
class RedChatViewModel : BaseViewModel() {
    val getRandomHeadAndNameResult = MutableLiveData<RedChatRandomStringBean?>()
    val getRandomMsgResult = MutableLiveData<RedChatRandomMsgBean?>()
    val getRandomHeadAndName1Result = MutableLiveData<RedChatRandomStringBean?>()
    val getRandomMsg1Result = MutableLiveData<RedChatRandomMsgBean?>()
    val getAllRedChatInfoResult = MutableLiveData<MutableList<RedChatInfoBean>?>()
    val getMoreRedChatInfoResult = MutableLiveData<MutableList<RedChatInfoBean>?>()
    val insertChatInfoResult = MutableLiveData<RedChatInfoBean?>()
    val addRedEnvelopeGroupSendResult = MutableLiveData<Pair<AddRedBean?, RedChatInfoBean>>()
    val addCashSendPacketResult = MutableLiveData<Pair<AddCashBean?, RedChatInfoBean>>()
    val addDiamondSendResult = MutableLiveData<Pair<AddDiamondBean?, RedChatInfoBean>>()
    val getPraisiesResult = MutableLiveData<RedChatPraisiesBean?>()
    val getWithdrawRecordV1Result = MutableLiveData<WithdrawRecordV1Bean?>()
    val addCashGetPacketResult = MutableLiveData<RedChatGetPacketBean?>()
    val addDiamondResult = MutableLiveData<AddDiamondBean?>()
    val addRedEnvelopeGroupResult = MutableLiveData<AddRedBean?>()
    val updateRedChatInfoToDetailResult = MutableLiveData<Pair<Boolean, RedChatInfoBean>>()

    private fun dao(context: Context) = AiInfoDatabase.getInstance(context)!!.redChatInfoDao()
    private fun taskService() = RetrofitUtils.getService(TaskService::class.java)
    private fun redChatService() = RetrofitUtils.getService(RedChatService::class.java)

    fun getRandomHeadAndName1() {
        launchOnlyResultBody({ redChatService().getRandomHeadAndName(SpUser.getToken()) }, {
            getRandomHeadAndName1Result.value = it
        }, { ToastUtil.show(it.errMsg) }, {}, false)
    }

    fun getRandomMsg1() {
        launchOnlyResultBody({ redChatService().getRandomMsg(SpUser.getToken()) }, {
            getRandomMsg1Result.value = it
        }, { ToastUtil.show(it.errMsg) }, {}, false)
    }

    /** The day's task limits and progress (SpTask: a task's record holds its progress, as the task tab reads it), from which the gold packets choose their ad. */
    fun getDailyTaskInfo() {
        // For each task, the count becomes its limit. Its progress comes from the last record
        // entry with the same task_id, or else from the task's own process. For example, entries
        // for task 0 with process 2 and then 3 store 3. A failed request changes nothing and shows
        // nothing.
        launchOnlyResultBody({ taskService().getDailyTaskInfo(SpUser.getToken()) }, { info ->
            info?.tasks?.forEach { t ->
                SpTask.setTaskMax(t.id, t.count)
                SpTask.setTaskPro(t.id, info.record?.lastOrNull { r -> r.task_id == t.id }?.process ?: t.process)
            }
        }, {}, {}, false)
    }

    /** The newest page of the user's records. */
    fun getAllRedChatInfo(context: Context) {
        // A beforeId of 0 asks for the newest PAGE (20) records of the current user.
        getAllRedChatInfoResult.value = dao(context).getPage(SpUser.getUserInfo().userId, 0, PAGE)
    }

    /** The page older than the record [beforeId] shown at the top. */
    fun getMoreRedChatInfo(context: Context, beforeId: Long) {
        getMoreRedChatInfoResult.value = dao(context).getPage(SpUser.getUserInfo().userId, beforeId, PAGE)
    }

    fun insertChatInfo(context: Context, bean: RedChatInfoBean) {
        dao(context).insert(bean)
        insertChatInfoResult.value = bean
    }

    fun updateRedChatInfoToDetail(context: Context, bean: RedChatInfoBean) {
        // The Boolean is the DAO's update result, paired with the record it was given.
        updateRedChatInfoToDetailResult.value = Pair(dao(context).update(bean), bean)
    }

    /** Red packet opened (redChatInfoBean null) or sent: the red-envelope group reward. */
    fun addRedEnvelopeGroup(swRewardBean: SwRewardBean, redChatInfoBean: RedChatInfoBean? = null) {
        launchOnlyResultBody({ rewardRedEnvelopeGroup(swRewardBean) }, {
            // Balance, gold and red-packet count are stored, and MainViewEvent is posted, only
            // when the reply has a body. The result LiveData is still set, possibly to null.
            it?.let { r ->
                SpUser.setBalance(r.balance)
                SpUser.setGold(r.gold)
                SpUser.setRedPacketVideoTime(r.redCount)
                EventBusHelper.post(MainViewEvent())
            }
            if (redChatInfoBean == null) addRedEnvelopeGroupResult.value = it
            else addRedEnvelopeGroupSendResult.value = Pair(it, redChatInfoBean)
        }, { ToastUtil.show(it.errMsg) }, {}, false)
    }

    /** Gold packet opened (redChatInfoBean null) or sent: add-cash of task type 9 / 6 / 7, which advances task -1 / 0 / 1. */
    fun addCashPacket(swRewardBean: SwRewardBean, type: Int, redChatInfoBean: RedChatInfoBean? = null) {
        launchOnlyResultBody({
            // The ad's eCPM goes with the fixed values isDouble false and gold -1; only type
            // changes between the gold packets.
            taskService().addCash(SpUser.getToken(), hashMapOf("cpm" to swRewardBean.cpm, "type" to type, "isDouble" to false, "gold" to -1))
        }, {
            // Stored gold grows by the reply's getGold, or by 0 when the reply or field is null.
            SpUser.setGold(SpUser.getGold() + (it?.getGold ?: 0))
            // Progress is counted here and not taken from the server. Type 6 moves task 0 from,
            // say, 2 to 3. A type outside 9, 6 and 7 leaves every task untouched.
            mapOf(9 to -1, 6 to 0, 7 to 1)[type]?.let { id -> SpTask.setTaskPro(id, SpTask.getTaskPro(id) + 1) }
            EventBusHelper.post(MainViewEvent())
            if (redChatInfoBean == null) {
                // A null reply posts null. Otherwise a missing cpm becomes 0.0, a missing type
                // becomes the requested type, and missing gold becomes 0.
                addCashGetPacketResult.value = it?.let { b -> RedChatGetPacketBean((b.cpm ?: 0f).toDouble(), b.type ?: type, b.getGold ?: 0) }
            } else {
                addCashSendPacketResult.value = Pair(it, redChatInfoBean)
            }
        }, { ToastUtil.showAtCenter(it.errMsg) }, {}, false)
    }

    /** Diamond packet opened (redChatInfoBean null) or sent. */
    fun addDiamond(swRewardBean: SwRewardBean, redChatInfoBean: RedChatInfoBean? = null) {
        launchOnlyResultBody({ taskService().addDiamond(SpUser.getToken(), hashMapOf("cpm" to swRewardBean.cpm)) }, {
            // Only the day's diamond ad count is stored; unlike the other credits, no balance is
            // updated and no MainViewEvent is posted.
            it?.let { d -> SpUser.setDiamondVideoTime(d.todayCount) }
            if (redChatInfoBean == null) addDiamondResult.value = it
            else addDiamondSendResult.value = Pair(it, redChatInfoBean)
        }, { ToastUtil.showAtCenter(it.errMsg) }, {}, false)
    }

    private suspend fun rewardRedEnvelopeGroup(swRewardBean: SwRewardBean): CommonResult<AddRedBean> {
        val token = SpUser.getToken()
        // The sign is the token encrypted with the build's RSA key and then read as a String
        // through fromData.
        val sign = Gson().fromData(CryptoUtils.getInstance()?.encrypt(token, BuildConfig.RSA_KEY), String::class.java)
        // reportKey ties the reward to the ad's showId, and isAd 1 marks the reward as ad-earned.
        return RetrofitUtils.getService(VideoService::class.java).rewardRedEnvelopeGroup(token, hashMapOf(
            "appId" to ConfigManager.getInstance().AD_ID, "wxId" to SpUser.getUserInfo().wxId, "isAd" to 1,
            "reportKey" to swRewardBean.showId, "sign" to sign))
    }

    companion object {
        /**
         * This is the page size for both the newest page and older pages.
         */
        private const val PAGE = 20
    }
}
