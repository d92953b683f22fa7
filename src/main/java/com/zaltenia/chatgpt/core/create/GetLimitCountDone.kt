package com.zaltenia.chatgpt.core.create

// Completion callback for the limit count request; nothing to do here.
internal fun getLimitCountDone() {
}
