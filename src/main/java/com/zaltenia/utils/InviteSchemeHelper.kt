package com.zaltenia.utils

import android.content.ClipboardManager
import com.zaltenia.base.MyApplication

/** The invite code an invitation shared by another user left on the clipboard ("邀请码：123"), or null. */
object InviteSchemeHelper {
    @JvmStatic
    fun getInviteCode(): String? {
        val clipboard = MyApplication.getAppContext().getSystemService(ClipboardManager::class.java)
        val text = clipboard?.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text ?: return null
        return Regex("邀请码[:：]?\\s*(\\d+)").find(text)?.groupValues?.get(1)
    }
}
