package com.zaltenia.module.main.cash.dialog

import androidx.lifecycle.lifecycleScope
import com.zaltenia.event.EventBusHelper
import com.zaltenia.event.MainViewEvent
import com.zaltenia.event.OnlyTodayRedPacketEvent
import com.zaltenia.http.ExceptionHandle
import com.zaltenia.http.RetrofitUtils
import com.zaltenia.module.main.cash.fragment.CashService
import com.sw.basiclib.cache.user.SpUser
import com.sw.toast.ToastUtil
import com.zaltenia.super_doubling.SuperDoublingHelper
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Asks to withdraw [count] yuan of gold from tier [cashId]; confirming sends videoNew/goldWithdraw.
 * Success keeps the new account in SpUser, reloads the lists and reports the gold given back; a
 * refusal by the server (result code 0, e.g. too little gold) is a toast, any other failure onFail.
 */
class GoldWithdrawAskingDialog(private val count: Double, private val cashId: Int) : CashAlertDialog() {
    private var listener: Listener? = null

    override fun title() = "元宝提现"
    override fun content(): CharSequence = "确认提现${count}元到微信？\n将扣除${(count * 100000).toInt()}元宝"
    override fun confirmText() = "确认提现"
    override fun closeOnConfirm() = false
    override fun onConfirm() {
        tvConfirm?.isEnabled = false
        lifecycleScope.launch { withContext(NonCancellable) {
            runCatching {
                SuperDoublingHelper.withdrawTask?.join() // a super round's record is in place first
                RetrofitUtils.getService(CashService::class.java)
                    .goldWithdraw(SpUser.getToken(), hashMapOf("amount" to count, "cashId" to cashId)).resultBody
            }.onSuccess {
                SpUser.setGold(it?.gold ?: SpUser.getGold())
                EventBusHelper.post(MainViewEvent())
                EventBusHelper.post(OnlyTodayRedPacketEvent())
                if (isAdded) dismissAllowingStateLoss()
                listener?.onSuccess(it?.getGold ?: 0)
            }.onFailure {
                if (isAdded) dismissAllowingStateLoss()
                val error = ExceptionHandle.handleException(it)
                if (error.code == 0) ToastUtil.showAtCenter(error.errMsg) else listener?.onFail()
            }
        } }
    }

    fun setListener(listener: Listener): GoldWithdrawAskingDialog {
        this.listener = listener
        return this
    }

    interface Listener {
        fun onSuccess(getGold: Int)
        fun onCheck(balance: Int)
        fun onFail()
    }
}
