/*
 * Singleton no-argument function object; invoke performs no work when called.
 */
package com.zaltenia.chatgpt.core.paint.paint

/**
 * 次数限制
 */
internal object LimitCountLambda : () -> Unit {
    override fun invoke() {}
}
