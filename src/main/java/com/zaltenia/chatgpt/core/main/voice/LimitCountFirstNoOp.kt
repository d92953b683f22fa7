/*
 * A zero-argument callback whose invoke has an empty body and returns Unit.
 */
package com.zaltenia.chatgpt.core.main.voice

class LimitCountFirstNoOp : () -> Unit {
    override fun invoke() {
    }
}
