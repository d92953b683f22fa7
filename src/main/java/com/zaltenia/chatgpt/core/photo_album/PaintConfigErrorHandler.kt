/*
 * Receives a ResponseThrowable and ignores it, so failures have no effect.
 */
package com.zaltenia.chatgpt.core.photo_album

import com.zaltenia.http.ResponseThrowable

object PaintConfigErrorHandler : (ResponseThrowable) -> Unit {
    override fun invoke(it: ResponseThrowable) {
    }
}
