package com.zaltenia.chatgpt.core.main.chat

import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.cache.user.ValidLoginDayBean

// ChatViewModel's reward-side calls in the older argument form, joined to the pieces beside them.

suspend fun ChatService.getValidLoginDay(wxId: String?, token: String?, cashCount: Int) = fetchValidLoginDay(cashCount)
suspend fun ChatService.getTurntableInfo1(wxId: String?, token: String?) = fetchTurntableInfo1()

/** The valid-login-day reply, published through validLoginDayCallback for the step it was asked for. */
fun publishValidLoginDay(bean: ValidLoginDayBean, vm: ChatViewModel) = vm.validLoginDayCallback(bean.count)(bean)

private fun videoService() = com.zaltenia.http.RetrofitUtils.getService(com.zaltenia.module.main.video.fragment.VideoService::class.java)
private fun cashService() = com.zaltenia.http.RetrofitUtils.getService(com.zaltenia.module.main.cash.fragment.CashService::class.java)

suspend fun ChatService.getGoldWithdrawalList(wxId: String?, token: String?) = cashService().getGoldWithdrawalList(token)
suspend fun ChatService.getBoxCount(wxId: String?, token: String?) = videoService().getBoxCount(token ?: "")
suspend fun ChatService.rewardRedEnvelopeGroup(appId: String, wxId: String?, isAd: Int, reportKey: String?, token: String, sign: String) =
    videoService().rewardRedEnvelopeGroup(token, hashMapOf("appId" to appId, "wxId" to wxId, "isAd" to isAd, "reportKey" to reportKey, "sign" to sign))

/** Credits a watched ad (type 1 red packet, 3 double reward, 4 box) and posts the reply with the isDouble and gold asked for. */
suspend fun addCashErrorTask(type: Int, swRewardBean: com.sw.basiclib.entity.SwRewardBean, vm: ChatViewModel, isDouble: Boolean, gold: Int) {
    try {
        val reply = cashService().addCash(SpUser.getToken(),
            hashMapOf("cpm" to swRewardBean.cpm, "type" to type, "isDouble" to isDouble, "gold" to gold))
        reply.resultBody?.let {
            // Kept at once, as the video page's reward does.
            SpUser.setGold(SpUser.getGold() + (it.getGold ?: 0))
            SpUser.setBalance(SpUser.getBalance() + (it.getAmount ?: 0f))
            SpUser.setScore(SpUser.getScore() + (it.getIntegral ?: 0))
            vm.addCashResult.value = Triple(it, isDouble, gold)
        } ?: com.sw.toast.ToastUtil.showAtCenter(reply.resultMsg ?: "")
    } catch (e: Exception) {
        com.sw.toast.ToastUtil.showAtCenter(com.zaltenia.http.ExceptionHandle.handleException(e).errMsg)
    } finally {
        vm.jobError = null // the next reward may be credited
    }
}
