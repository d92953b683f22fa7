package com.zaltenia.chatgpt.core.photo_album

// Empty callback that does nothing
internal val getLimitCountEmptyCallback: () -> Unit = {}
