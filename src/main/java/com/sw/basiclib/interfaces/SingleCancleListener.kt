package com.sw.basiclib.interfaces

/** Told when a dialog is cancelled. */
fun interface SingleCancleListener {
    fun onCancle()
}
