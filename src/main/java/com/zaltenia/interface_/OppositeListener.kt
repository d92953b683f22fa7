package com.zaltenia.interface_

/** Two-button dialog listener. */
interface OppositeListener {
    fun onConfirm()
    fun onCancel()
}
