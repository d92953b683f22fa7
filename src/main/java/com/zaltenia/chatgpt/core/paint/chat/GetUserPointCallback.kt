/*
 * Declares a no-argument callback type plus a no-op default value.
 */
package com.zaltenia.chatgpt.core.paint.chat

typealias GetUserPointCallback = () -> Unit

// 空回调
internal val emptyGetUserPointCallback: GetUserPointCallback = {}
