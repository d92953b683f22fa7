/*
 * Provides a shared zero-argument callback that does nothing when it is invoked.
 */
package com.zaltenia.chatgpt.core.main.tool

object LoginEmptyHandler : Function0<Unit> {

    override fun invoke() {
        //do nothing
    }
}
