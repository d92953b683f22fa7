/*
 * Declares a singleton no-argument function object whose invoke does nothing.
 */
package com.zaltenia.chatgpt.core.paint.paint

/**
 * da获取squar类型
 */
internal object DrawSquareTypeLambda : () -> Unit {
    override fun invoke() {}
}
