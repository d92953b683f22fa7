/*
 * A zero-argument callback whose invoke does nothing and returns Unit.
 */
package com.zaltenia.chatgpt.core.main.voice

class LimitCountNoOp : () -> Unit {
    override fun invoke() {
    }
}
