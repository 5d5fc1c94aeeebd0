/*
 * Suspending start and stop hooks for listening to network updates.
 */
package com.fenvevo.fiscalizationeventjournal.contract

interface NetworkEventUseCase {

    suspend fun startListeningToNetworkUpdates()

    suspend fun stopListeningToNetworkUpdates()
}
