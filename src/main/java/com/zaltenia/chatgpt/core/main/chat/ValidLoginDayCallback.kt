/*
 * Returns a lambda that overwrites the received bean's count and todayCount, then publishes the
 * bean through getValidLoginDayResult.
 */
package com.zaltenia.chatgpt.core.main.chat

import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.cache.user.ValidLoginDayBean

fun ChatViewModel.validLoginDayCallback(
    cashCount: Int
): (ValidLoginDayBean) -> Unit {
    return {
        it.count = cashCount
        it.todayCount = SpUser.getTodayCount()
        getValidLoginDayResult.value = it
    }
}
