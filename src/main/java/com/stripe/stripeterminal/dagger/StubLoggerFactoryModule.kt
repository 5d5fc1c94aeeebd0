/*
 * Supplies one shared LoggerFactory whose lambda returns a SimpleLogger with empty bodies.
 * Logging, flushing, shutdown and operation-tracking calls all return at once with no effect.
 */
package com.stripe.stripeterminal.dagger

import com.stripe.logging.terminal.log.LoggerFactory
import com.stripe.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Provides a stub [LoggerFactory] that discards all log events.
 */
@Module
internal object StubLoggerFactoryModule {

    @Provides
    @Singleton
    fun provideLoggerFactory(): LoggerFactory = LoggerFactory {
        object : SimpleLogger<ApplicationTrace, ApplicationTraceResult> {
            /**
             * Every log level and overload, with or without a Throwable, drops its message and
             * key-value pairs.
             */
            override fun d(message: String?, vararg keyValuePairs: Pair<String, Any>) {}
            override fun e(message: String?, t: Throwable, vararg keyValuePairs: Pair<String, Any>) {}
            override fun e(message: String, vararg keyValuePairs: Pair<String, Any>) {}
            override fun i(message: String?, vararg keyValuePairs: Pair<String, Any>) {}
            override fun w(message: String?, vararg keyValuePairs: Pair<String, Any>) {}
            override fun w(t: Throwable, message: String?, vararg keyValuePairs: Pair<String, Any>) {}

            /**
             * The lifecycle hooks are empty too, so shutdown or flush paths can call them in any
             * order with no effect.
             */
            override fun flushPending() {}
            override fun onShutDown() {}
            override fun endAllOperations() {}
            override fun endLongRunningOperations() {}
            /**
             * Operations are not tracked by identifier, so an unmatched or repeated start or end
             * call changes nothing.
             */
            override fun startOperation(applicationTrace: ApplicationTrace, identifier: String) {}
            override fun endOperation(applicationTraceResult: ApplicationTraceResult, identifier: String) {}
        }
    }
}
