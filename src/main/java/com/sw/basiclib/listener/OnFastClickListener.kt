package com.sw.basiclib.listener

/** The library's name for the app's debounced click listener. */
typealias OnFastClickListener = com.zaltenia.widget.OnFastClickListener
