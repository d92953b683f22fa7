package com.zaltenia.chatgpt.util

/** The chat side's date helper is basiclib's. */
typealias DateUtil = com.sw.basiclib.utils.DateUtil
