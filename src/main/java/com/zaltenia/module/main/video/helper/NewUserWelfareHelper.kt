/*
 * Credits the new-user welfare ad from a coroutine on the main dispatcher, outside any view model.
 * It sends the same addCash request as a feed-video reward and adds the returned gold and amount
 * to SpUser. It then posts MainViewEvent so the main view redraws. Any thrown error is turned by
 * ExceptionHandle into a toast.
 */
package com.zaltenia.module.main.video.helper

import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.SwRewardBean
import com.sw.toast.ToastUtil
import com.zaltenia.event.EventBusHelper
import com.zaltenia.event.MainViewEvent
import com.zaltenia.http.ExceptionHandle
import com.zaltenia.http.RetrofitUtils
import com.zaltenia.module.main.cash.fragment.CashService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The new-user welfare's rewarded ad. */
object NewUserWelfareHelper {
    /** The welfare is reward type 1 (a red packet): credits the watched ad, then redraws the balances. */
    fun addNewUserWelfareAd(swRewardBean: SwRewardBean) {
        // A new scope is created for each call and is never cancelled here, so the request
        // outlives the dialog that started it.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val reply = RetrofitUtils.getService(CashService::class.java).addCash(
                    SpUser.getToken(),
                    hashMapOf("cpm" to swRewardBean.cpm, "type" to 1, "isDouble" to false, "gold" to 0)
                )
                // Only the fields present in the reply are added. The score is left alone here,
                // unlike in VideoViewModel.addCashError.
                reply.resultBody?.getGold?.let { SpUser.setGold(SpUser.getGold() + it) }
                reply.resultBody?.getAmount?.let { SpUser.setBalance(SpUser.getBalance() + it) }
                EventBusHelper.post(MainViewEvent())
            } catch (e: Exception) {
                ToastUtil.showAtCenter(ExceptionHandle.handleException(e).errMsg)
            }
        }
    }
}
