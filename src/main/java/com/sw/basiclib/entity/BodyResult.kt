package com.sw.basiclib.entity

/** Server reply with a body; resultCode 1 means success. */
data class BodyResult<T>(val resultCode: Int, val resultMsg: String, val resultBody: T)
