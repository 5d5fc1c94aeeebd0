package com.stripe.jvmcore.logging

import com.stripe.jvmcore.batchdispatcher.Dispatcher
import com.stripe.jvmcore.featureflag.FeatureFlagsRepository

/**
 * Sends each batch to the client logger when the reader's enable_client_logger_dispatcher flag is
 * on, and to Gator otherwise. The flag is read again for every batch.
 */
class CompositeDispatcher<T>(
    private val clientLogger: Dispatcher<T>,
    private val gator: Dispatcher<T>,
    private val flagsRepository: FeatureFlagsRepository,
) : Dispatcher<T> {
    override fun dispatch(batch: List<T>): Dispatcher.Result =
        if (flagsRepository.featureFlags.enable_client_logger_dispatcher) {
            clientLogger.dispatch(batch)
        } else {
            gator.dispatch(batch)
        }
}
