package com.zaltenia.utils

import android.util.Log
import com.sw.log.KLog

/**
 * Logs an uncaught exception, then hands it on to the handler that was the default when this one
 * was made (crash reporting, then the system's), so the crash still ends as it would have.
 */
class MyUncaughtExceptionHandler : Thread.UncaughtExceptionHandler {
    private val previous: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        KLog.e("uncaught exception in ${thread.name}: ${Log.getStackTraceString(throwable)}")
        previous?.uncaughtException(thread, throwable)
    }
}
