package com.sw.basiclib.entity

/** Server reply whose body is encrypted JSON (CryptoOffsiteUtils.decrypt opens it). */
data class CryptoBean(val data: String)
