/*
 * Injectable no-op version of the network hooks, so calling them in any order or repeatedly has no
 * effect.
 */
package com.fenvevo.fiscalizationeventjournal.contract

import javax.inject.Inject

internal class NetworkEventUseCaseStub @Inject constructor() : NetworkEventUseCase {

    override suspend fun startListeningToNetworkUpdates() {
        // no-op
    }

    override suspend fun stopListeningToNetworkUpdates() {
        // no-op
    }
}
