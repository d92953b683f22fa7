/*
 * A shared, stateless callback with no arguments; invoking it does nothing.
 */
package com.zaltenia.chatgpt.core.paint.chat

internal object SendPaintMsgDone : () -> Unit {
    override fun invoke() {

    }
}
