package com.zaltenia.chatgpt.interface_

/** The chat side's two-button listener is the app's own. */
typealias OppositeListener = com.zaltenia.interface_.OppositeListener
