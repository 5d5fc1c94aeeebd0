/*
 * Signs data on the reader by trying each encryption method the controller offers, one after
 * another, until one yields a result. For each attempt, signData arms a future, asks the
 * controller to sign, and blocks until the listener's stream completes that future on the IO
 * scheduler. The first non-null result is returned, tagged with the method that produced it. The
 * whole run is timed in health logs, ending as success or GenericError.
 */
package com.stripe.core.hardware.reactive.management

import com.google.common.util.concurrent.SettableFuture
import com.stripe.core.hardware.Optional
import com.stripe.core.hardware.ReaderManagementController
import com.stripe.core.hardware.management.SignedDataListener
import com.stripe.jvmcore.dagger.IO
import com.stripe.jvmcore.logging.HealthLoggerBuilder
import com.stripe.jvmcore.logging.terminal.log.Log
import com.stripe.loggingmodels.Outcome
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.bbpos.BbposDomain
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.bbpos.ReaderScope
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ReaderManagementHandler @Inject constructor(
    @IO private val scheduler: Scheduler,
    reactiveReaderManagementListener: ReactiveReaderManagementListener,
    private val readerManagementController: ReaderManagementController,
    healthLoggerBuilder: HealthLoggerBuilder
) {

    /**
     * This future is shared between the synchronized caller and the subscriber thread. It is
     * replaced before each attempt and set back to null after a success.
     */
    private var signedDataFuture: SettableFuture<SignedDataListener.SignedData>? = null

    /**
     * The logger is scoped to the BBPOS domain and reader scope, and is used here only to time
     * sign_data.
     */
    private val healthLogger = healthLoggerBuilder
        .DomainedBuilder(
            BbposDomain::class.java,
            BbposDomain.Builder::class.java
        ) { domain -> this.bbpos = domain }
        .ScopedBuilder(
            ReaderScope::class.java,
            ReaderScope.Builder::class.java
        ) { scope -> this.reader_ = scope }
        .build()

    private val compositeDisposable = CompositeDisposable()

    init {
        // Completes the pending signData() wait with the reader's response, if any.
        reactiveReaderManagementListener
            .signedDataObservable
            .observeOn(scheduler)
            .subscribe { signedData ->
                signedDataFuture?.set(
                    when (signedData) {
                        is Optional.Present -> signedData.value
                        is Optional.Absent -> null
                    }
                )
            }
            .addTo(compositeDisposable)
    }

    /**
     * Only one signing run may hold the single shared future at a time.
     */
    @Synchronized
    fun signData(data: ByteArray): SignedDataListener.SignedData? {
        val signTimer = healthLogger.startTimer { timer -> this.sign_data = timer }

        for (method in readerManagementController.encryptionMethodsToTry) {
            LOGGER.i("Sign data with $method")
            // The future is armed before the request is sent, so a fast response is not lost: the
            // subscriber only completes whatever future exists when the response arrives.
            signedDataFuture = SettableFuture.create()
            readerManagementController.signData(data, method)
            val signedData = try {
                // The timeout throws, and so does a failed future. Either way the catch below
                // yields null, and the loop moves on to the next method.
                signedDataFuture?.get(1000, TimeUnit.MILLISECONDS)
            } catch (e: Exception) {
                LOGGER.w(e, "Unable to sign data with $method because ${e.message}")
                null
            }
            if (signedData != null) {
                LOGGER.i("Signing completed")
                signedDataFuture = null
                healthLogger.endTimer(signTimer)
                // The copy records which method succeeded. For methods [A, B], if A times out
                // after 1000 ms and B answers, the result carries method B.
                return signedData.copy(method = method)
            }
        }
        // This is reached when every method fails, or at once with the error outcome if the list
        // is empty.
        healthLogger.endTimer(signTimer, Outcome.GenericError)
        return null
    }

    companion object {
        private val LOGGER = Log.getLogger(ReaderManagementHandler::class.java)
    }
}
