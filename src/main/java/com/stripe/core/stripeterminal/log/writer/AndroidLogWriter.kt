/*
 * Forwards each log call to the matching android.util.Log level. A null message is written as an
 * empty string, and warnings and errors pass the throwable along.
 */
package com.stripe.core.stripeterminal.log.writer

import android.util.Log

/**
 * Writes the log lines to the Android log (logcat).
 */
object AndroidLogWriter : LogWriter {
    override fun d(tag: String, message: String?) {
        Log.d(tag, message.orEmpty())
    }

    override fun i(tag: String, message: String?) {
        Log.i(tag, message.orEmpty())
    }

    override fun w(tag: String, message: String?, throwable: Throwable?) {
        Log.w(tag, message.orEmpty(), throwable)
    }

    override fun e(tag: String, message: String?, throwable: Throwable?) {
        Log.e(tag, message.orEmpty(), throwable)
    }
}
