package com.zaltenia.chatgpt.core.main.chat

import com.sw.basiclib.cache.user.ValidLoginDayBean

// ChatViewModel's reward-side calls in the older argument form, joined to the pieces beside them.

suspend fun ChatService.getValidLoginDay(wxId: String?, token: String?, cashCount: Int) = fetchValidLoginDay(cashCount)
suspend fun ChatService.getTurntableInfo1(wxId: String?, token: String?) = fetchTurntableInfo1()

/** The valid-login-day reply, published through validLoginDayCallback for the step it was asked for. */
fun from20(bean: ValidLoginDayBean, vm: ChatViewModel) = vm.validLoginDayCallback(bean.count)(bean)
