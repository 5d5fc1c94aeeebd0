/*
 * Cold flow that decrypts lists of stored connection entities. On collection, it runs the upstream
 * through an OfflineConnectionsMappedCollector that uses this flow's error message for logging and
 * for thrown exceptions.
 */
package com.stripe.offlinemode.storage

import com.stripe.proto.model.offline_mode.OfflineConnection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class OfflineConnectionsMappedFlow(
    private val upstream: Flow<List<OfflineConnectionEntity>>,
    private val repository: DefaultOfflineRepository,
    private val errorMessage: String
) : Flow<List<OfflineConnection>> {
    /**
     * A new collector is built for each collection call.
     */
    override suspend fun collect(collector: FlowCollector<List<OfflineConnection>>) {
        upstream.collect(
            OfflineConnectionsMappedCollector(
                collector = collector,
                repository = repository,
                errorMessage = errorMessage
            )
        )
    }
}
