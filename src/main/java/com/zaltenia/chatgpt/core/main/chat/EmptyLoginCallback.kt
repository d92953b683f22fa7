/*
 * Does nothing when called, serving as a no-op () -> Unit callback.
 */
package com.zaltenia.chatgpt.core.main.chat

object EmptyLoginCallback : () -> Unit {

    override fun invoke() = Unit
}
