/*
 * A shared, stateless callback taking no arguments; invoking it does nothing.
 */
package com.zaltenia.chatgpt.core.paint.chat

internal object LoginDone : () -> Unit {
    override fun invoke() {
    }

}
