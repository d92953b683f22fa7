/*
 * Singleton no-argument function object; calling invoke has no effect.
 */
package com.zaltenia.chatgpt.core.paint.paint

internal object ImgToImgInfoLambda : () -> Unit {
    override fun invoke() {}
}
