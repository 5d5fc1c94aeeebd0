package com.torlatro.sdk.commons.util

/**
 * Tagged logger of the SDK. Children made with [get] carry the tag "parent:child" and follow their
 * parent's [enabled] and [strategy] until they set their own. The companion is the root log.
 */
public interface Log {
    public var strategy: Strategy
    public var enabled: Boolean

    public fun i(message: String? = null, throwable: Throwable? = null)
    public fun w(message: String? = null, throwable: Throwable? = null)
    public fun d(message: String? = null, throwable: Throwable? = null)
    public fun e(message: String? = null, throwable: Throwable? = null)

    public operator fun get(name: String): Log

    public enum class Priority { INFO, WARN, DEBUG, ERROR }

    public fun interface Strategy {
        public fun log(priority: Priority, tag: String, message: String, throwable: Throwable?)
    }

    public companion object : Log by root
}

private fun childLog(tag: String, parent: Log): Log = LogImpl(tag, parent, ::childLog)

private val root: Log = LogImpl("TorlatroSDK", null, ::childLog)

/**
 * Writes to the Android log under the entry's tag.
 */
internal val DEFAULT_LOG_STRATEGY: Log.Strategy = Log.Strategy { priority, tag, message, throwable ->
    when (priority) {
        Log.Priority.INFO -> android.util.Log.i(tag, message, throwable)
        Log.Priority.WARN -> android.util.Log.w(tag, message, throwable)
        Log.Priority.DEBUG -> android.util.Log.d(tag, message, throwable)
        Log.Priority.ERROR -> android.util.Log.e(tag, message, throwable)
    }
}
