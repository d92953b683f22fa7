package com.zaltenia.chatgpt.core.customer

import android.content.Context
import com.m7.imkfsdk.KfStartHelper
import com.sw.basiclib.cache.user.SpUser

/** Opens the 7moor customer-service chat for the signed-in user. */
class ChatCustomerServerHelper {

    fun startServer(context: Context) {
        KfStartHelper(context).initSdkChat(SpUser.getUserInfo().name, SpUser.getUserInfo().userId.toString())
    }
}
