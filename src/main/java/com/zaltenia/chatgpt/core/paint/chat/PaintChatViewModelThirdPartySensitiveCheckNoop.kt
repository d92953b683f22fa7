/*
 * Supplies an empty callback for outcomes that need no handling.
 */
package com.zaltenia.chatgpt.core.paint.chat

fun PaintChatViewModel.thirdPartySensitiveCheckNoop(): () -> Unit = {

}
