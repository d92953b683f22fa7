package com.zaltenia.chatgpt.util

/** The chat side's name masking is the app's own. */
typealias DesensitizationUtils = com.zaltenia.utils.DesensitizationUtils
