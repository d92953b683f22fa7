/*
 * A no-argument callback; as a fun interface, lambdas implement it.
 */
package com.zaltenia.plug

fun interface CallBack {
    fun call()
}
