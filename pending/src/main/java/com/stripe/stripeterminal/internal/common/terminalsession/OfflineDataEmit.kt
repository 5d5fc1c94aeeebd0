/*
 * Builds one combined list of OfflineData and emits it once to the given flow collector. Entries
 * built from connections and readers come first, followed by entries built from the offline
 * payment intent requests to sync.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.offlinemode.models.OfflineRequestsToSync
import com.stripe.proto.model.offline_mode.OfflineConnection
import com.stripe.proto.model.offline_mode.OfflineReader
import com.stripe.stripeterminal.internal.common.terminalsession.offline.OfflineData
import com.stripe.stripeterminal.internal.common.terminalsession.offline.OfflineDataFactory

import kotlinx.coroutines.flow.FlowCollector

private suspend fun emitOfflineData(
    offlineData: FlowCollector<List<OfflineData>>,
    offlineReaders: List<OfflineReader>,
    connections: List<OfflineConnection>,
    offlineIntentsToSync: OfflineRequestsToSync
) {
    val computedOfflineData: MutableList<OfflineData> = mutableListOf<OfflineData>()
    computedOfflineData.addAll(OfflineDataFactory.Companion.dataFromConnectionsAndReaders(connections,
            offlineReaders))
    computedOfflineData.addAll(OfflineDataFactory.Companion.dataFromPaymentIntentRequest(offlineIntentsToSync))

    // toList emits a copy that is separate from the mutable list built above, so the collector
    // receives a read-only list.
    offlineData.emit(computedOfflineData.toList())
}
