/*
 * Builds the reader's SetSimulatedOfflineModeRequest proto from the SDK's SimulatedOfflineMode
 * choice. setSimulatedOfflineMode wraps the result of a private extension, which maps each of the
 * four SDK values to its matching proto enum constant.
 */
package com.stripe.jvmcore.terminal.requestfactories.simoffline

import com.stripe.proto.api.sdk.SetSimulatedOfflineModeRequest
import com.stripe.stripeterminal.external.models.SimulatedOfflineMode

class DefaultSimulatedOfflineJackRabbitApiFactory : SimulatedOfflineJackRabbitApiFactory {
    override fun setSimulatedOfflineMode(readerOfflineMode: SimulatedOfflineMode): SetSimulatedOfflineModeRequest {
        return SetSimulatedOfflineModeRequest(
            simulated_offline_mode = readerOfflineMode.toProto(),
        )
    }

    private fun SimulatedOfflineMode.toProto(): SetSimulatedOfflineModeRequest.SimulatedOfflineMode {
        // The when has no else branch, so any new SDK enum value stops compilation here until it
        // gets a mapping.
        return when (this) {
            SimulatedOfflineMode.DISABLED -> SetSimulatedOfflineModeRequest.SimulatedOfflineMode.SIMULATED_OFFLINE_MODE_DISABLED
            SimulatedOfflineMode.OFFLINE_TIMEOUT -> SetSimulatedOfflineModeRequest.SimulatedOfflineMode.SIMULATED_OFFLINE_MODE_TIMEOUT
            SimulatedOfflineMode.OFFLINE_INTERMITTENT -> SetSimulatedOfflineModeRequest.SimulatedOfflineMode.SIMULATED_OFFLINE_MODE_INTERMITTENT
            SimulatedOfflineMode.OFFLINE_IMMEDIATE -> SetSimulatedOfflineModeRequest.SimulatedOfflineMode.SIMULATED_OFFLINE_MODE_IMMEDIATE
        }
    }
}
