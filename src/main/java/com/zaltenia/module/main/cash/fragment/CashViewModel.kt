package com.zaltenia.module.main.cash.fragment

import androidx.lifecycle.MutableLiveData
import com.zaltenia.base.mvvm.BaseViewModel
import com.zaltenia.event.EventBusHelper
import com.zaltenia.event.MainViewEvent
import com.zaltenia.http.ResponseThrowable
import com.zaltenia.http.RetrofitUtils
import com.zaltenia.module.main.cash.bean.BindNotifyBean
import com.zaltenia.module.main.cash.bean.GoldWithdrawListBean
import com.zaltenia.module.main.cash.bean.RedWithdrawListBean
import com.zaltenia.module.main.task.bean.AddCashBean
import com.zaltenia.module.main.task.cache.SpTask
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.SwRewardBean
import com.sw.toast.ToastUtil

/**
 * The cash tab's requests. Lists and the QQ-group binding go to LiveData for CashFragment and
 * CashViewModelHelper; rewards and withdrawals refresh the account (SpUser) afterwards.
 */
class CashViewModel : BaseViewModel() {
    /** (reward, whether it was already doubled, the gold passed on to GoldRewardDialog). */
    val addCashResult = MutableLiveData<Triple<AddCashBean?, Boolean, Int>>()
    val bindingNotifyResult = MutableLiveData<BindNotifyBean?>()
    /** True after a red-packet withdrawal while at most three may be waiting. */
    val addSingleResult = MutableLiveData<Boolean>()
    val getRedWithdrawalListResult = MutableLiveData<RedWithdrawListBean?>()
    val getGoldWithdrawalListResult = MutableLiveData<GoldWithdrawListBean?>()

    private fun service() = RetrofitUtils.getService(CashService::class.java)

    fun getRedWithdrawalList() {
        launchOnlyResultBody({ service().getRedWithdrawalList(SpUser.getToken()) }, {
            getRedWithdrawalListResult.value = it
        }, {
            getRedWithdrawalListResult.value = null
            ToastUtil.showAtCenter(it.errMsg)
        }, {}, false)
    }

    fun getGoldWithdrawalList() {
        launchOnlyResultBody({ service().getGoldWithdrawalList(SpUser.getToken()) }, {
            getGoldWithdrawalListResult.value = it
        }, {
            getGoldWithdrawalListResult.value = null
            ToastUtil.showAtCenter(it.errMsg)
        }, {}, false)
    }

    fun bindNotify() {
        launchOnlyResultBody({ service().bindNotify(SpUser.getToken()) }, {
            bindingNotifyResult.value = it
        }, {
            bindingNotifyResult.value = null
        }, {}, false)
    }

    /** Keeps today's waiting red-packet sum for MaxThreeRedWithdrawAskingDialog. */
    fun haveRecord() {
        launchOnlyResultBody({ service().haveRecord(SpUser.getToken()) }, {
            SpUser.setRecord_Amount(it?.amount ?: "0")
        }, {}, {}, false)
    }

    /** Credits a watched ad; types 9 / 6 / 7 also advance the task -1 / 0 / 1 they were played for. */
    fun addCash(swRewardBean: SwRewardBean, type: Int, isDouble: Boolean, gold: Int) {
        launchOnlyResultBody({
            service().addCash(SpUser.getToken(), hashMapOf("cpm" to swRewardBean.cpm, "type" to type, "isDouble" to isDouble, "gold" to gold))
        }, {
            mapOf(9 to -1, 6 to 0, 7 to 1)[type]?.let { id -> SpTask.setTaskPro(id, SpTask.getTaskPro(id) + 1) }
            addCashResult.value = Triple(it, isDouble, gold)
            getUserAccount()
        })
    }

    /** Asked from RedWithdrawAskingDialog; success refreshes the lists and the account. */
    fun redWithdraw(amount: Double, success: () -> Unit, error: (ResponseThrowable) -> Unit) {
        launchOnlyResultBody({ service().redWithdraw(SpUser.getToken(), hashMapOf("amount" to amount)) }, {
            SpUser.setBalance(it?.balance ?: SpUser.getBalance())
            success()
            addSingleResult.value = AdConfig.MAX_THREE_WITHDRAWING
            getRedWithdrawalList()
            EventBusHelper.post(MainViewEvent())
        }, error)
    }

    /** Copies the server's account into SpUser and redraws the headers. */
    fun getUserAccount() {
        launchOnlyResultBody({ service().getUserAccount(SpUser.getToken()) }, {
            if (it != null) {
                SpUser.setGold(it.gold)
                SpUser.setBalance(it.balance)
                EventBusHelper.post(MainViewEvent())
            }
        }, {}, {}, false)
    }
}
