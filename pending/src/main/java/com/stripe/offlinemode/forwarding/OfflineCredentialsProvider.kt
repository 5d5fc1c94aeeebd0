/*
 * Declares how offline credentials are obtained for a given reader and connection; implementations
 * may throw ForwardingApiException or ConnectionTokenException instead of returning credentials.
 */
package com.stripe.offlinemode.forwarding

import com.stripe.proto.model.offline_mode.OfflineConnection
import com.stripe.proto.model.offline_mode.OfflineReader
import com.stripe.stripeterminal.external.models.ConnectionTokenException

internal interface OfflineCredentialsProvider {
    @Throws(ForwardingApiException::class, ConnectionTokenException::class)
    suspend fun fetchOfflineCredentials(
        offlineReader: OfflineReader,
        offlineConnection: OfflineConnection
    ): OfflineCredentials
}
