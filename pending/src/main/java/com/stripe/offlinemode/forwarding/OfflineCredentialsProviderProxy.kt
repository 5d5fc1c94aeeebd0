/*
 * Chooses which credentials provider serves each fetch and delegates the call to it unchanged.
 */
package com.stripe.offlinemode.forwarding

import com.stripe.proto.model.offline_mode.OfflineConnection
import com.stripe.proto.model.offline_mode.OfflineReader
import com.stripe.stripeterminal.external.models.ConnectionTokenException
import com.stripe.stripeterminal.internal.common.callable.ProxyOfflineListener

internal class OfflineCredentialsProviderProxy(
    private val credentialsProvider: DefaultOfflineCredentialsProvider,
    private val offlineListener: ProxyOfflineListener
) : OfflineCredentialsProvider {
    @Throws(ConnectionTokenException::class)
    override suspend fun fetchOfflineCredentials(
        offlineReader: OfflineReader,
        offlineConnection: OfflineConnection
    ): OfflineCredentials {
        // The listener is read on every call, so a listener that also implements
        // OfflineCredentialsProvider takes over as soon as it is set. A null or non-matching
        // listener falls back to the default provider.
        val provider = offlineListener.listener as? OfflineCredentialsProvider
            ?: credentialsProvider

        return provider.fetchOfflineCredentials(
            offlineReader = offlineReader,
            offlineConnection = offlineConnection
        )
    }
}
