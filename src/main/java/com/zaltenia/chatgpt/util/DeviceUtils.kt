package com.zaltenia.chatgpt.util

/** The chat side's device helper is the app's own. */
typealias DeviceUtils = com.zaltenia.utils.DeviceUtils
