/*
 * Cold flow producing one OfflineRequestsToSync per upstream list of payment-intent request
 * entities. On collection, it runs the upstream through an
 * OfflinePaymentRequestsToSyncMappedCollector built with the shared repository and error message.
 */
package com.stripe.offlinemode.storage

import com.stripe.offlinemode.models.OfflineRequestsToSync
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class OfflinePaymentRequestsToSyncMappedFlow(
    private val upstream: Flow<List<OfflinePaymentIntentRequestEntity>>,
    private val repository: DefaultOfflineRepository,
    private val errorMessage: String
) : Flow<OfflineRequestsToSync> {
    /**
     * Exceptions raised while mapping propagate out of this collect call to the caller.
     */
    override suspend fun collect(collector: FlowCollector<OfflineRequestsToSync>) {
        upstream.collect(
            OfflinePaymentRequestsToSyncMappedCollector(
                collector = collector,
                repository = repository,
                errorMessage = errorMessage
            )
        )
    }
}
