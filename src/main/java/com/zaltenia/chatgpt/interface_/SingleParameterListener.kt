package com.zaltenia.chatgpt.interface_

/** A dialog listener handing back one value on confirm. */
fun interface SingleParameterListener<T> {
    fun onConfirm(t: T)
}
