/*
 * A no-op callback: calling invoke does nothing and returns Unit.
 */
package com.zaltenia.chatgpt.core.photo_album

object GetModelPicChildEmptyAction : () -> Unit {
    override fun invoke() {
    }

}
