/*
 * Singleton no-argument function object whose invoke body is empty.
 */
package com.zaltenia.chatgpt.core.paint.paint

/**
 * 获取图生图样式
 */
internal object ImgToImgStylesLambda : () -> Unit {
    override fun invoke() {}
}
