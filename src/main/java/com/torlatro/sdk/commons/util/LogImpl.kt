/*
 * Logs messages at four priorities through a tree of loggers. Each logger falls back to its parent
 * for its strategy and enabled flag when it has no value of its own. get makes a child through the
 * factory, which receives the combined tag and this logger as the child's parent.
 */
package com.torlatro.sdk.commons.util

internal class LogImpl(private val tag: String, private val parentLog: Log?, private val factory: (String, Log) -> Log) : Log {

    private var _strategy: Log.Strategy? = null
    override var strategy: Log.Strategy
        get() = _strategy ?: parentLog?.strategy ?: DEFAULT_LOG_STRATEGY
        set(value) { _strategy = value }

    private var _enabled: Boolean? = null
    override var enabled: Boolean
        get() {
            // Elvis binds tighter than ==, so a local value wins. Otherwise the parent's flag is
            // used, and with no parent the logger is off.
            return _enabled ?: parentLog?.enabled == true
        }
        set(value) { _enabled = value }

    private fun prepareLog(priority: Log.Priority, message: String?, throwable: Throwable?) {
        if (enabled) {
            // A throwable with no message is still logged, with an empty message.
            if (throwable == null && message == null) {
                return
            }

            strategy.log(
                priority = priority,
                tag = tag,
                message = message ?: "",
                throwable = throwable
            )
        }
    }

    override fun i(message: String?, throwable: Throwable?) {
        prepareLog(Log.Priority.INFO, message, throwable)
    }

    override fun w(message: String?, throwable: Throwable?) {
        prepareLog(Log.Priority.WARN, message, throwable)
    }

    override fun d(message: String?, throwable: Throwable?) {
        prepareLog(Log.Priority.DEBUG, message, throwable)
    }

    override fun e(message: String?, throwable: Throwable?) {
        prepareLog(Log.Priority.ERROR, message, throwable)
    }

    /**
     * For example, tag "sdk" and name "net" give a child tagged "sdk:net".
     */
    override fun get(name: String) = factory("$tag:$name", this)
}
