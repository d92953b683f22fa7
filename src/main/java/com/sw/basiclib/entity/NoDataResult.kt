package com.sw.basiclib.entity

/** Server reply carrying only a code (1 = success) and message. */
data class NoDataResult(val code: Int, val message: String)
