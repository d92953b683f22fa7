/*
 * A no-op callback: calling invoke does nothing and returns Unit.
 */
package com.zaltenia.chatgpt.core.photo_album

object GetPaintConfigEmptyAction : () -> Unit {
    override fun invoke() {
    }

}
