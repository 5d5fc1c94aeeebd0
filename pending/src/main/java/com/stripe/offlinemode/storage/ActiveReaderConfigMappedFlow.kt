/*
 * Cold flow that turns a stream of nullable reader entities into a stream of reader configs.
 * Nothing runs until it is collected, and then each upstream value yields one config.
 */
package com.stripe.offlinemode.storage

import com.stripe.proto.terminal.terminal.pub.message.config.OfflineConfigPb.ReaderOfflineConfigPb
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class ActiveReaderConfigMappedFlow(
    private val upstream: Flow<OfflineReaderEntity?>,
    private val repository: DefaultOfflineRepository
) : Flow<ReaderOfflineConfigPb> {
    override suspend fun collect(collector: FlowCollector<ReaderOfflineConfigPb>) {
        // Each collection wraps the caller's collector fresh, so concurrent collectors do not
        // share mapping state.
        upstream.collect(
            ActiveReaderConfigMappedCollector(
                collector = collector,
                repository = repository
            )
        )
    }
}
