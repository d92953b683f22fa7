package com.zaltenia.utils

import android.content.Context
import com.m7.imkfsdk.KfStartHelper

/** Opens the 7moor customer-service chat for a user, known to 7moor by name and id. */
class CustomerServerHelper(private val context: Context) {

    fun startServer(name: String, userId: String) {
        KfStartHelper(context).initSdkChat(name, userId)
    }
}
