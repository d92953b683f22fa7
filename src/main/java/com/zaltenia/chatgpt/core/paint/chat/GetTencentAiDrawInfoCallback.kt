/*
 * Declares a no-argument callback type and an empty default instance.
 */
package com.zaltenia.chatgpt.core.paint.chat

typealias GetTencentAiDrawInfoCallback = () -> Unit

// 空回调
internal val emptyGetTencentAiDrawInfoCallback: GetTencentAiDrawInfoCallback = {}
