package com.zaltenia.base

object StatusBarConst {
    /** Name of the platform dimen holding the status bar height. */
    const val STATUS_BAR_HEIGHT = "status_bar_height"
}
