package com.sw.basiclib.entity

/** Server reply carrying only a result code (1 = success) and message. */
data class NoBodyResult(val resultCode: Int, val resultMsg: String)
