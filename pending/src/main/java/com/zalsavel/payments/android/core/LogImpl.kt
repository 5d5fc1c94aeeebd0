/*
 * Implements a tree of loggers whose enabled flag and strategy fall back to the parent's when not
 * set locally. Entries reach the strategy only while the log is enabled.
 */
package com.zalsavel.payments.android.core

internal class LogImpl(
    private val tag: String,
    private val parentLog: Log?,
    private val factory: (tag: String, log: Log) -> Log) : Log {

    override var enabled: Boolean
        get() = _enabled ?: parentLog?.enabled == true
        set(value) {
            _enabled = value
        }

    override var strategy: Log.Strategy
        get() = _strategy ?: parentLog?.strategy ?: DEFAULT_LOG_STRATEGY
        set(value) {
            _strategy = value
        }

    private var _enabled: Boolean? = null
    private var _strategy: Log.Strategy? = null

    override fun d(message: String?, throwable: Throwable?) {
        prepareLog(Log.Priority.DEBUG, message, throwable)
    }

    override fun w(message: String?, throwable: Throwable?) {
        prepareLog(Log.Priority.WARN, message, throwable)
    }

    override fun e(message: String?, throwable: Throwable?) {
        prepareLog(Log.Priority.ERROR, message, throwable)
    }

    /**
     * A child's tag adds ":subTag", so "net" with "http" gives "net:http", and the child takes
     * this log as its parent.
     */
    override fun get(subTag: String): Log = factory(tag.plus(":$subTag"), this)

    private fun prepareLog(priority: Log.Priority, message: String?, throwable: Throwable?) {
        // Entries with neither a message nor a throwable are skipped; a null message that comes
        // with a throwable is sent as "".
        if (enabled && (message != null || throwable != null)) {
            strategy.log(priority, tag, message ?: "", throwable)
        }
    }
}
