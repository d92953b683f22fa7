package com.sw.basiclib.interfaces

/** The library's name for the app's one-action dialog listener. */
typealias SingleListener = com.zaltenia.interface_.SingleListener
