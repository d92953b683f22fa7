/*
 * Each public method launches one TaskService call through launchOnlyResultBody, passing a success
 * block, an error block, an empty fourth block and false, and writes the outcome to its own
 * LiveData. Success blocks that grant gold call addGold before setting the LiveData, so observers
 * read an already updated balance. Some successes chain a refresh: addCash refetches the daily
 * tasks, addPiggyBank the pool gold, and acceleratePiggyBank the full piggy-bank info. On error a
 * method posts null, toasts the server message, stays silent, or goes through usedUp.
 */
package com.zaltenia.module.main.task.fragment

import androidx.lifecycle.MutableLiveData
import com.zaltenia.base.mvvm.BaseViewModel
import com.zaltenia.event.EventBusHelper
import com.zaltenia.event.MainViewEvent
import com.zaltenia.http.RetrofitUtils
import com.zaltenia.module.main.product.bean.AddDiamondBean
import com.zaltenia.module.main.task.bean.AddCashBean
import com.zaltenia.module.main.task.bean.AddPiggyBankBean
import com.zaltenia.module.main.task.bean.DailyTaskBean
import com.zaltenia.module.main.task.bean.PermissionTaskStatusBean
import com.zaltenia.module.main.task.bean.PigAccelerateInfoBean
import com.zaltenia.module.main.task.bean.PigActiveBean
import com.zaltenia.module.main.task.bean.PigSpeedUpBean
import com.zaltenia.module.main.task.bean.PiggyBankInfoBean
import com.zaltenia.module.main.task.bean.PiggyReceiveInfoBean
import com.zaltenia.module.main.task.bean.ReceivePiggyBankBean
import com.zaltenia.module.main.task.bean.SignBean
import com.zaltenia.module.main.task.bean.WithdrawRecordV1Bean
import com.zaltenia.module.main.task.cache.SpPig
import com.zaltenia.module.main.video.bean.SignInfoBean
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.SwRewardBean
import com.sw.toast.ToastUtil
import com.zaltenia.super_doubling.SuperDoublingHelper

/**
 * The task tab's requests; TaskViewModelHelper reacts to each result. Rewards add to the cached
 * gold (SpUser) before the result is posted. The piggy-bank pairs carry 1 with the reply or 2 when
 * today's count is used up (the server's "次数已用完").
 */
class TaskViewModel : BaseViewModel() {
    /**
     * Set to null after a failed fetch, so observers must handle both a list and null.
     */
    val dailyTaskInfoResult = MutableLiveData<DailyTaskBean?>()
    /** (reward, whether it was already doubled, the gold passed on to GoldRewardDialog). */
    val addCashResult = MutableLiveData<Triple<AddCashBean?, Boolean, Int>>()
    val addDiamondResult = MutableLiveData<AddDiamondBean?>()
    val taskDoubleCardUseResult = MutableLiveData<Boolean?>()
    /** (sign week, whether the dialog shows even when today is signed). */
    val getSignInfoResult = MutableLiveData<Pair<SignInfoBean?, Boolean>>()
    val signResult = MutableLiveData<SignBean?>()
    val getPiggyBankInfoResult = MutableLiveData<PiggyBankInfoBean?>()
    /**
     * A failed full fetch sets this to true and leaves getPiggyBankInfoResult untouched.
     */
    val getPiggyBankInfoErrorResult = MutableLiveData<Boolean>()
    val getPiggyBankInfo1Result = MutableLiveData<PiggyBankInfoBean?>()
    val getReceiveInfoResult = MutableLiveData<PiggyReceiveInfoBean?>()
    val addPiggyBankResult = MutableLiveData<Pair<Int, AddPiggyBankBean?>>()
    val activePiggyBankResult = MutableLiveData<Pair<Int, PigActiveBean?>>()
    /**
     * Same pair as activePiggyBankResult, but set only when activePiggyBank is called with next
     * true.
     */
    val activePiggyBankNextResult = MutableLiveData<Pair<Int, PigActiveBean?>>()
    val receivePiggyBankResult = MutableLiveData<ReceivePiggyBankBean?>()
    val acceleratePiggyBankResult = MutableLiveData<Pair<Int, PigSpeedUpBean?>>()
    val getAcceleratePiggyBankInfoResult = MutableLiveData<PigAccelerateInfoBean?>()
    val getGetWithdrawRecordV1Result = MutableLiveData<WithdrawRecordV1Bean?>()
    val permissionTaskStatusResult = MutableLiveData<PermissionTaskStatusBean?>()

    /**
     * The service is looked up on every call rather than stored.
     */
    private fun service() = RetrofitUtils.getService(TaskService::class.java)

    /**
     * Adds to the cached total and posts MainViewEvent; for example, 1200 cached plus 300 stores
     * 1500.
     */
    private fun addGold(gold: Int) {
        SpUser.setGold(SpUser.getGold() + gold)
        EventBusHelper.post(MainViewEvent())
    }

    fun getDailyTaskInfo() {
        // A failure posts null instead of keeping the old list.
        launchOnlyResultBody({ service().getDailyTaskInfo(SpUser.getToken()) }, {
            dailyTaskInfoResult.value = it
        }, { dailyTaskInfoResult.value = null }, {}, false)
    }

    /** Credits a watched task ad of the given type (6, 7, 8, 9, 10, 12). */
    fun addCash(swRewardBean: SwRewardBean, type: Int, isDouble: Boolean, gold: Int) {
        launchOnlyResultBody({
            // isDouble and gold are sent and are also carried unchanged into the posted Triple.
            service().addCash(SpUser.getToken(), hashMapOf("cpm" to swRewardBean.cpm, "type" to type, "isDouble" to isDouble, "gold" to gold))
        }, {
            // A null body adds 0 gold but is still posted and still triggers a task refetch.
            addGold(it?.getGold ?: 0)
            addCashResult.value = Triple(it, isDouble, gold)
            getDailyTaskInfo()
        }, {
            // A failure still posts a Triple, with a null reward, and toasts the server message.
            addCashResult.value = Triple(null, isDouble, gold)
            ToastUtil.showAtCenter(it.errMsg)
        }, {}, false)
    }

    fun addDiamond(swRewardBean: SwRewardBean) {
        // Diamonds go to no cache here; the observer receives the bean as it is.
        launchOnlyResultBody({ service().addDiamond(SpUser.getToken(), hashMapOf("cpm" to swRewardBean.cpm)) }, {
            addDiamondResult.value = it
        }, { ToastUtil.showAtCenter(it.errMsg) }, {}, false)
    }

    fun getSignInfo(show: Boolean) {
        launchOnlyResultBody({ service().getSignInfo(SpUser.getToken()) }, {
            // show is true when the call comes from the sign button and false when it comes from
            // TaskFragment's resume.
            getSignInfoResult.value = Pair(it, show)
        }, { ToastUtil.showAtCenter(it.errMsg) }, {}, false)
    }

    fun sign(swRewardBean: SwRewardBean) {
        launchOnlyResultBody({
            // With a null withdrawTask the request is sent without waiting.
            SuperDoublingHelper.withdrawTask?.join() // a super round's record is in place first
            service().sign(SpUser.getToken(), hashMapOf("cpm" to swRewardBean.cpm))
        }, {
            // Gold is credited before signResult is set.
            addGold(it?.getGold ?: 0)
            signResult.value = it
        }, { ToastUtil.showAtCenter(it.errMsg) }, {}, false)
    }

    fun getPiggyBankInfo() {
        launchOnlyResultBody({ service().getPiggyBankInfo(SpUser.getToken()) }, {
            // Pool gold is cached before the LiveData is posted; a null body skips the cache
            // write.
            it?.let { SpPig.setPoolGold(it.poolGold) }
            getPiggyBankInfoResult.value = it
        }, { getPiggyBankInfoErrorResult.value = true }, {}, false)
    }

    /** Refreshes only the pool gold. */
    fun getPiggyBankInfo1() {
        // Same request as getPiggyBankInfo, but errors are ignored and the result goes to its own
        // LiveData.
        launchOnlyResultBody({ service().getPiggyBankInfo(SpUser.getToken()) }, {
            it?.let { SpPig.setPoolGold(it.poolGold) }
            getPiggyBankInfo1Result.value = it
        }, {}, {}, false)
    }

    fun getReceiveInfo(activeId: Int?) {
        // activeId is put into the body as given, even when it is null.
        launchOnlyResultBody({ service().getReceiveInfo(SpUser.getToken(), hashMapOf("activeId" to activeId)) }, {
            getReceiveInfoResult.value = it
        }, { getReceiveInfoResult.value = null }, {}, false)
    }

    fun addPiggyBank(swRewardBean: SwRewardBean) {
        launchOnlyResultBody({ service().addPiggyBank(SpUser.getToken(), hashMapOf("cpm" to swRewardBean.cpm)) }, {
            // Adds the reply's gold to the cached pool at once, and getPiggyBankInfo1 later
            // overwrites it with the server's pool. For example, a pool of 200 plus 50 reads 250
            // until that refresh.
            SpPig.setPoolGold(SpPig.getPoolGold() + (it?.getGold ?: 0))
            addPiggyBankResult.value = Pair(1, it)
            getPiggyBankInfo1()
        }, { usedUp(it.errMsg) { addPiggyBankResult.value = Pair(2, null) } }, {}, false)
    }

    /** next: a new round after a received one (activePiggyBankNextResult). */
    fun activePiggyBank(swRewardBean: SwRewardBean, next: Boolean) {
        // The LiveData is picked before launching, so the success and the used-up error land in
        // the same one.
        val result = if (next) activePiggyBankNextResult else activePiggyBankResult
        launchOnlyResultBody({ service().activePiggyBank(SpUser.getToken(), hashMapOf("cpm" to swRewardBean.cpm)) }, {
            result.value = Pair(1, it)
        }, { usedUp(it.errMsg) { result.value = Pair(2, null) } }, {}, false)
    }

    fun receivePiggyBank(gold: Int, activeId: Int) {
        // Sends the caller's gold with the round's activeId; the gold credited comes from the
        // reply.
        launchOnlyResultBody({ service().receivePiggyBank(SpUser.getToken(), hashMapOf("gold" to gold, "activeId" to activeId)) }, {
            addGold(it?.getGold ?: 0)
            receivePiggyBankResult.value = it
        }, { ToastUtil.showAtCenter(it.errMsg) }, {}, false)
    }

    fun acceleratePiggyBank(swRewardBean: SwRewardBean) {
        launchOnlyResultBody({ service().acceleratePiggyBank(SpUser.getToken(), hashMapOf("cpm" to swRewardBean.cpm)) }, {
            // Posts 1 and then refetches the full piggy-bank info.
            acceleratePiggyBankResult.value = Pair(1, it)
            getPiggyBankInfo()
        }, { usedUp(it.errMsg) { acceleratePiggyBankResult.value = Pair(2, null) } }, {}, false)
    }

    fun getAcceleratePiggyBankInfo() {
        // Errors are ignored, and the LiveData keeps its last value.
        launchOnlyResultBody({ service().getAcceleratePiggyBankInfo(SpUser.getToken()) }, {
            getAcceleratePiggyBankInfoResult.value = it
        }, {}, {}, false)
    }

    fun getGetWithdrawRecordV1() {
        launchOnlyResultBody({ service().getWithdrawRecordV1(SpUser.getToken()) }, {
            getGetWithdrawRecordV1Result.value = it
        }, { getGetWithdrawRecordV1Result.value = null }, {}, false)
    }

    fun getPermissionTaskStatus() {
        launchOnlyResultBody({ service().getPermissionTaskStatus(SpUser.getToken()) }, {
            permissionTaskStatusResult.value = it
        }, { permissionTaskStatusResult.value = null }, {}, false)
    }

    /**
     * Every error is toasted, and onUsedUp runs only when the message contains 次数已用完, so any other
     * failure posts nothing.
     */
    private fun usedUp(msg: String, onUsedUp: () -> Unit) {
        ToastUtil.showAtCenter(msg)
        if (msg.contains("次数已用完")) onUsedUp()
    }
}
