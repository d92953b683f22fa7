package com.zaltenia.chatgpt.util

/** The chat side's image loader is the app's own. */
typealias ImageUtils = com.zaltenia.utils.ImageUtils
