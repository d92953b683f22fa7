package com.zaltenia.chatgpt.core.create

// Completion callback for the create list request; nothing to do here.
internal fun getUserAICreateListsDone() {
}
