/*
 * Singleton no-argument function object whose invoke does nothing when called.
 */
package com.zaltenia.chatgpt.core.main.chat

object GetLimitCountDone : () -> Unit {
    override fun invoke() {
        
    }
}
