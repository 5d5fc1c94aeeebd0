/*
 * Turns a failure in a reader-config flow into a fallback value: it has the shape of a flow catch
 * action, logs the throwable as a warning and emits the repository's default reader config.
 */
package com.stripe.offlinemode.storage

import com.stripe.proto.terminal.terminal.pub.message.config.OfflineConfigPb.ReaderOfflineConfigPb
import kotlinx.coroutines.flow.FlowCollector

private class ActiveReaderConfigErrorHandler(
    private val repository: DefaultOfflineRepository
) : suspend (FlowCollector<ReaderOfflineConfigPb>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ReaderOfflineConfigPb>, e: Throwable) {
        repository.logger.w(e, "Failed to get active reader offline config.")
        // Emitting to the same collector means downstream still gets one config value after the
        // error instead of seeing the exception.
        collector.emit(repository.defaultOfflineReaderConfig)
    }
}
