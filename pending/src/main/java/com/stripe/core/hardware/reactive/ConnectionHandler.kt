/*
 * Tracks whether a card reader is connected by issuing connect and disconnect commands through the
 * controller and waiting for the matching event from the reactive status listener. Both operations
 * run under one mutex, so they never overlap, and isConnected is written only inside that lock.
 * Each attempt is timed by a health-log timer that ends either with success or with GenericError.
 * Every wait is bounded by a timeout, and a timeout or exception counts as a failed attempt.
 */
package com.stripe.core.hardware.reactive

import com.stripe.core.hardware.Reader
import com.stripe.core.hardware.ReaderConnectionController
import com.stripe.core.hardware.reactive.status.ReactiveReaderStatusListener
import com.stripe.core.stripeterminal.log.AndroidLog
import com.stripe.jvmcore.dagger.IO
import com.stripe.jvmcore.logging.HealthLogger
import com.stripe.jvmcore.logging.HealthLoggerBuilder
import com.stripe.loggingmodels.Outcome
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.bbpos.BbposDomain
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.bbpos.ReaderScope
import io.reactivex.rxjava3.core.Scheduler
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout

/**
 * Connection management layer. Observes connect and disconnect events from [ReactiveReaderStatusListener]
 * to determine connection state. Connections and disconnections are serialized by a mutex.
 */
@Singleton
class ConnectionHandler @Inject constructor(
    @IO private val scheduler: Scheduler,
    private val readerStatusListener: ReactiveReaderStatusListener,
    internal val readerController: ReaderConnectionController,
    healthLoggerBuilder: HealthLoggerBuilder
) {
    /**
     * This is set only by connect and disconnect while they hold connectionMutex, but callers may
     * read it without the lock.
     */
    var isConnected = false
        private set

    /**
     * Events from this logger are recorded under the bbpos domain and the reader scope.
     */
    private val healthLogger = healthLoggerBuilder
        .DomainedBuilder(BbposDomain::class.java, BbposDomain.Builder::class.java) { builder, domain ->
            builder.bbpos = domain
        }
        .ScopedBuilder(ReaderScope::class.java, ReaderScope.Builder::class.java) { builder, scope ->
            builder.reader_ = scope
        }
        .build()

    private val connectionMutex = Mutex()

    /**
     * Attempts to connect to a reader. Will return true if this call connects or reader was already connected.
     */
    @Deprecated("Use SerialPortSessionRepository instead")
    suspend fun connect(
        reader: Reader,
    ): Boolean {
        AndroidLog.i(TAG, "Initializing connention to $reader - acquiring lock")
        return connectionMutex.withLock {
            // When the handler is already connected, a repeat call returns true without calling
            // the controller or starting a timer.
            if (!isConnected) {
                val timer = healthLogger.startTimer { builder, event ->
                    builder.connect_reader = event
                }
                // The flag is assigned from the wait result before branching, so a failed or
                // timed-out attempt leaves the handler disconnected.
                isConnected = awaitConnect(reader)
                if (!isConnected) {
                    AndroidLog.e(TAG, "Failed to connect to $reader")
                    healthLogger.endTimer(timer, Outcome.GenericError)
                } else {
                    AndroidLog.i(TAG, "Successfully connected: $reader")
                    healthLogger.endTimer(timer)
                }

                return@withLock isConnected
            } else {
                AndroidLog.i(TAG, "Already connected: $reader")
                return@withLock true
            }
        }
    }

    /**
     * Attempts to disconnect a reader. Always leaves this handler in the disconnected state.
     */
    @Deprecated("Use SerialPortSessionRepository instead")
    suspend fun disconnect(
        reader: Reader,
    ) = connectionMutex.withLock {
        // This case only logs a warning; the controller disconnect and the timer still run.
        if (!isConnected) {
            AndroidLog.w(TAG, "Disconnect called while reader is not connected: $reader")
        }

        val timer = healthLogger.startTimer { builder, event ->
            builder.disconnect_reader = event
        }
        val result = awaitDisconnect(reader)
        if (!result) {
            AndroidLog.e(TAG, "Failed to disconnect from $reader")
            healthLogger.endTimer(timer, Outcome.GenericError)
        } else {
            healthLogger.endTimer(timer)
        }

        // The flag is cleared even when awaitDisconnect returned false, which is what makes the
        // disconnected state hold after every call.
        isConnected = false
    }

    private suspend fun awaitConnect(reader: Reader): Boolean {
        // runCatching also catches the timeout exception thrown by withTimeout, so a slow connect
        // returns false instead of propagating.
        val result = runCatching {
            AndroidLog.i(TAG, "awaitConnect $reader")
            withTimeout(CONNECT_TIMEOUT_MILLIS) {
                // The controller call runs as the block passed to the helper that waits on
                // readerConnectObservable.
                RxJavaHelper.awaitFirstWithBlock(readerStatusListener.readerConnectObservable, scheduler) {
                    readerController.connect(reader)
                }
            }
        }
        result.exceptionOrNull()?.let {
            AndroidLog.e(TAG, "Exception while awaiting connection", it)
        }
        return result.isSuccess
    }

    private suspend fun awaitDisconnect(reader: Reader): Boolean {
        val result = runCatching {
            withTimeout(DISCONNECT_TIMEOUT_MILLIS) {
                RxJavaHelper.awaitFirstWithBlock(readerStatusListener.readerDisconnectObservable, scheduler) {
                    readerController.disconnect(reader)
                }
            }
        }
        // Unlike awaitConnect, this does not log the exception; the caller only logs the failure.
        return result.isSuccess
    }

    fun setDebugLogEnabled(enabled: Boolean) {
        readerController.setDebugLogEnabled(enabled)
    }

    companion object {
        private val TAG = ConnectionHandler::class.java.simpleName

        /**
         * The connect timeout is 10 seconds (10,000 ms), while a disconnect gets 1,000 ms.
         */
        private val CONNECT_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(10)
        private const val DISCONNECT_TIMEOUT_MILLIS = 1000L
    }
}
