package com.zaltenia.interface_

/** One-action dialog listener: onConfirm is the action (also as a lambda), onClick an optional extra. */
fun interface SingleListener {
    fun onConfirm()
    fun onClick() {}
}
