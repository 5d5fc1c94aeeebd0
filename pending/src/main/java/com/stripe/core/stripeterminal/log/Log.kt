package com.stripe.core.stripeterminal.log

import com.stripe.core.stripeterminal.log.writer.AndroidLogWriter
import com.stripe.core.stripeterminal.log.writer.LogWriter
import com.stripe.core.time.Clock
import java.util.regex.Pattern

/**
 * A class for logging both structured data about how the SDK is functioning
 * as well as raw logs.
 */
class Log private constructor(c: Class<*>) {
    companion object {
        private var initialized = false
        private const val TAG = "StripeTerminal"
        private const val FLUSH_IDENTIFIER = "flush_operation"
        /**
         * These maps and the list are only read or changed while holding the companion lock.
         */
        internal var eventsInProgress = mutableMapOf<String, Event>()
        internal var spansInProgress = mutableMapOf<String, Span>()
        internal val pendingLogPoints = mutableListOf<PendingLogPoint>()
        /**
         * The default writer lets log output appear before init is called.
         */
        private var logWriter: LogWriter = AndroidLogWriter
        private var logLevel: LogLevel = LogLevel.VERBOSE
        private var traceFactory: TraceFactory? = null
        private var eventFactory: EventFactory? = null
        private var logFlusher: LogFlusher? = null
        private var clock: Clock? = null

        private const val EVENT_SCOPE = "terminal"
        private const val EVENT_DOMAIN = "terminal_request"

        fun init(
            clock: Clock,
            eFactory: EventFactory,
            tFactory: TraceFactory,
            flusher: LogFlusher,
            level: LogLevel = LogLevel.VERBOSE,
            writer: LogWriter
        ) {
            this.clock = clock
            this.eventFactory = eFactory
            this.traceFactory = tFactory
            this.logWriter = writer
            this.logFlusher = flusher
            this.logLevel = level
            // Set last; until it is true, the log methods only write to the writer and
            // startOperation does nothing.
            this.initialized = true
        }

        fun getLogger(clazz: Class<*>): Log {
            return Log(clazz)
        }

        /**
         * Escapes the given string s, wrapping in quotes if white space is present.
         *
         * @param s the string to check for whitespace, and optionally escape
         *
         * @return the given string wrapped in quotes as an escaped string if it contains whitespace,
         * the string s if not.
         */
        fun escape(s: String?): String? {
            // Only surrounding quotes are added and the content is left as it is, so a b becomes
            // "a b" and null stays null.
            return if (containsWhiteSpace(s)) "\"" + s + "\"" else s
        }

        /**
         * Returns true if the given string s contains whitespace.
         *
         * @param s String to check for whitespace
         *
         * @return true if the given string contains whitespace as matched by the regex \s,
         * false if no whitespace or the given string was null
         */
        private fun containsWhiteSpace(s: String?): Boolean {
            if (s == null) {
                return false
            }
            return WhiteSpacePattern.matcher(s).find()
        }

        /**
         * Gets the trace ID of the span in progress for the given identifier, if there is one.
         *
         * @param identifier the identifier used to start the operation
         *
         * @return the trace ID of the span currently in progress for the given identifier if there is one,
         * null if not
         */
        fun getCurrentSpanId(identifier: String): String? {
            return spansInProgress[identifier]?.traceId
        }

        /**
         * \s matches spaces, tabs and line breaks, so any of them causes quoting.
         */
        private val WhiteSpacePattern = Pattern.compile("\\s")
    }

    /**
     * Class for holding anything that should be logged once an operation is in progress.
     */
    data class PendingLogPoint(
        val message: String?,
        val throwable: Throwable?,
        val logLevel: LogLevel,
        val currentTimeMillis: Long
    )

    /**
     * For an anonymous class, simpleName is an empty string, so the formatted message starts with
     * a bare "class=".
     */
    private val className: String = c.simpleName

    /**
     * Starts a new operation with the given identifier. This will trigger new traces and/or events
     * to be started, should the SDK be instrumented to do so.
     *
     * @param request the ApplicationTrace that represents a method in a class in the SDK
     * @param identifier the identifier of the span. If it is a duplicate of an in-progress span, we
     * will end the previous span with an error.
     */
    fun startOperation(request: ApplicationTrace, identifier: String) {
        // Every Log instance shares the companion's static maps, so all of them lock on the
        // companion rather than on themselves.
        synchronized(lock = Companion) {
            if (!initialized) return
            // A duplicate identifier means the previous operation was never ended; close it as a failure.
            if (spansInProgress.containsKey(identifier) || eventsInProgress.containsKey(identifier)) {
                // JVM monitors are reentrant, so calling endOperation while already holding the
                // companion lock does not deadlock.
                endOperation(ApplicationTraceResult.failure("Started new $identifier operation without ending old one"), identifier)
            }

            traceFactory?.create(request)?.let {
                spansInProgress[identifier] = it
            }
            eventFactory?.create(request.method, EVENT_SCOPE, EVENT_DOMAIN)?.let {
                eventsInProgress[identifier] = it
            }
            // Pending points are replayed into every span now in progress, keeping their original
            // timestamps rather than the replay time.
            for (pendingMessage in pendingLogPoints) {
                for (value in spansInProgress.values) {
                    value.log(pendingMessage.message, pendingMessage.throwable, pendingMessage.logLevel, pendingMessage.currentTimeMillis)
                }
            }
            // The list is cleared even when neither factory produced a span, so in that case the
            // buffered points are dropped.
            pendingLogPoints.clear()
        }
    }

    /**
     * Logs an exception at level ERROR.
     *
     * @param t the exception
     */
    fun e(t: Throwable) {
        e(null, t)
    }

    /**
     * Logs an exception at level ERROR, with an accompanying message.
     *
     * @param message the message accompanying the exception
     * @param t the exception
     */
    fun e(message: String?, t: Throwable) {
        synchronized(lock = Companion) {
            if (logLevel >= LogLevel.ERROR) {
                // The writer receives the exception's own message; the message argument only
                // reaches spans and pending points.
                logWriter.e(TAG, t.message, t)
            }
            // Writer output happens before this check, so plain logging works before init; spans
            // and pending points are only touched after init.
            if (!initialized) return
            when {
                spansInProgress.isNotEmpty() -> {
                    spansInProgress.values.forEach {
                        // init always sets clock, and initialized is only ever set by init, so
                        // clock is non-null once this line is reached.
                        it.log(message, t, LogLevel.ERROR, clock!!.currentTimeMillis())
                    }
                }
                else -> {
                    // With no span open, the point is held until the next startOperation or
                    // flushPending attaches it to a span.
                    pendingLogPoints.add(PendingLogPoint(message, t, LogLevel.ERROR, clock!!.currentTimeMillis()))
                }
            }
        }
    }

    /**
     * Logs a message at level ERROR.
     *
     * @param message the message to log
     * @param args (optional) A sequence to string values to log.
     */
    fun e(message: String?, vararg args: String) {
        synchronized(lock = Companion) {
            val formattedMessage = formatMessage(message, *args)
            if (logLevel >= LogLevel.ERROR) {
                logWriter.e(TAG, formattedMessage)
            }
            if (!initialized) return
            when {
                spansInProgress.isNotEmpty() -> {
                    spansInProgress.values.forEach {
                        it.log(formattedMessage, null, LogLevel.ERROR, clock!!.currentTimeMillis())
                    }
                }
                else -> {
                    pendingLogPoints.add(PendingLogPoint(formattedMessage, null, LogLevel.ERROR, clock!!.currentTimeMillis()))
                }
            }
        }
    }

    /**
     * Logs an exception at level WARNING, with an optional message.
     *
     * @param t the exception
     * @param message the message to log
     */
    fun w(t: Throwable, message: String? = null) {
        synchronized(lock = Companion) {
            if (logLevel >= LogLevel.WARNING) {
                logWriter.w(TAG, message, t)
            }
            if (!initialized) return
            when {
                spansInProgress.isNotEmpty() -> {
                    spansInProgress.values.forEach {
                        it.log(message, t, LogLevel.WARNING, clock!!.currentTimeMillis())
                    }
                }
                else -> {
                    pendingLogPoints.add(PendingLogPoint(message, t, LogLevel.WARNING, clock!!.currentTimeMillis()))
                }
            }
        }
    }

    /**
     * Logs a message at level WARNING.
     *
     * @param message the message to log
     * @param args (optional) A sequence to string values to log.
     */
    fun w(message: String?, vararg args: String) {
        synchronized(lock = Companion) {
            val formattedMessage = formatMessage(message, *args)
            if (logLevel >= LogLevel.WARNING) {
                logWriter.w(TAG, formattedMessage)
            }
            if (!initialized) return
            when {
                spansInProgress.isNotEmpty() -> {
                    spansInProgress.values.forEach {
                        it.log(formattedMessage, null, LogLevel.WARNING, clock!!.currentTimeMillis())
                    }
                }
                else -> {
                    pendingLogPoints.add(PendingLogPoint(formattedMessage, null, LogLevel.WARNING, clock!!.currentTimeMillis()))
                }
            }
        }
    }

    /**
     * Logs a message at level INFO.
     *
     * @param message the message to log
     * @param args (optional) A sequence to string values to log.
     */
    fun i(message: String?, vararg args: String) {
        synchronized(lock = Companion) {
            val formattedMessage = formatMessage(message, *args)
            if (logLevel >= LogLevel.INFO) {
                logWriter.i(TAG, formattedMessage)
            }
            if (!initialized) return
            when {
                spansInProgress.isNotEmpty() -> {
                    spansInProgress.values.forEach {
                        it.log(formattedMessage, null, LogLevel.INFO, clock!!.currentTimeMillis())
                    }
                }
                else -> {
                    pendingLogPoints.add(PendingLogPoint(formattedMessage, null, LogLevel.INFO, clock!!.currentTimeMillis()))
                }
            }
        }
    }

    /**
     * Logs a message at level VERBOSE.
     *
     * @param message the message to log
     * @param args (optional) A sequence to string values to log.
     */
    fun d(message: String?, vararg args: String) {
        synchronized(lock = Companion) {
            val formattedMessage = formatMessage(message, *args)
            if (logLevel >= LogLevel.VERBOSE) {
                logWriter.d(TAG, formattedMessage)
            }
            if (!initialized) return
            when {
                spansInProgress.isNotEmpty() -> {
                    spansInProgress.values.forEach {
                        it.log(formattedMessage, null, LogLevel.VERBOSE, clock!!.currentTimeMillis())
                    }
                }
                else -> {
                    pendingLogPoints.add(PendingLogPoint(formattedMessage, null, LogLevel.VERBOSE, clock!!.currentTimeMillis()))
                }
            }
        }
    }

    /**
     * Ends the operation with given identifier, completing the span and event in-progress (if present).
     *
     * @param response the response representing the result of the operation
     * @param identifier the identifier used to start the operation
     */
    fun endOperation(response: ApplicationTraceResult, identifier: String) {
        synchronized(lock = Companion) {
            // The span is removed before it is closed, so a second endOperation with the same
            // identifier finds nothing and submits nothing.
            spansInProgress.remove(identifier)?.let { span ->
                clock?.let {
                    span.close(response, it.currentTimeMillis())
                }
                logFlusher?.submitTrace(span)
            }

            eventsInProgress.remove(identifier)?.let { event ->
                clock?.let {
                    // The event records the response's error code; endAllOperations ends events
                    // without one.
                    event.end(it.currentTimeMillis(), response.errorCode)
                }
                logFlusher?.submitEvent(event)
            }
        }
    }

    /**
     * Flushes any pending logs
     */
    fun flushPending() {
        synchronized(lock = Companion) {
            // Pending points only build up while no span is open, so this opens and immediately
            // ends a throwaway operation just to carry them to the flusher.
            if (spansInProgress.isEmpty() && pendingLogPoints.isNotEmpty()) {
                startOperation(ApplicationTrace.flush(), FLUSH_IDENTIFIER)
                endOperation(ApplicationTraceResult.success(), FLUSH_IDENTIFIER)
            }
        }
    }

    /**
     * Ends all operations currently in progress
     */
    fun endAllOperations() {
        synchronized(lock = Companion) {
            // Iterating and then clearing, rather than removing during the loop, avoids a
            // ConcurrentModificationException on the map.
            spansInProgress.forEach {
                clock?.let { clock ->
                    it.value.close(ApplicationTraceResult.interrupted(), clock.currentTimeMillis())
                }
                logFlusher?.submitTrace(it.value)
            }
            spansInProgress.clear()

            eventsInProgress.forEach {
                clock?.let { clock ->
                    it.value.end(clock.currentTimeMillis())
                }
                logFlusher?.submitEvent(it.value)
            }
            eventsInProgress.clear()
        }
    }

    // Builds "class=... message=..." followed by the args read as key=value pairs.
    private fun formatMessage(message: String?, vararg args: String): String {
        // For example, formatMessage("Card read", "id", "42", "retry") gives: class=Foo
        // message="Card read" id=42 retry
        val sb = StringBuilder("class=$className")
        if (!message.isNullOrEmpty()) {
            sb.append(" message=").append(escape(message))
        }

        if (!args.isNullOrEmpty()) {
            // Arguments are read in pairs; with an odd count, the last key is written without "=".
            val iterator = args.toList().iterator()
            while (iterator.hasNext()) {
                var key = iterator.next()
                sb.append(" ").append(escape(key))
                if (iterator.hasNext()) {
                    val value = iterator.next()
                    sb.append("=").append(escape(value))
                }
            }
        }
        return sb.toString()
    }
}
