package com.sw.basiclib.utils.statusbar

/** The library's name for the app's immersive status-bar helper. */
typealias StatusBarHelper = com.zaltenia.base.StatusBarHelper
