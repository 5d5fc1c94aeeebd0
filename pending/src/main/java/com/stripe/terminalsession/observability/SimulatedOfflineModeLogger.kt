/*
 * Receives simulated offline mode configuration changes and livemode reader connections so they
 * can be logged.
 */
package com.stripe.terminalsession.observability

import com.stripe.stripeterminal.external.models.SimulatedOfflineModeConfiguration

interface SimulatedOfflineModeLogger {
    fun onConfigurationChanged(configuration: SimulatedOfflineModeConfiguration)

    fun onLivemodeReaderConnected()
}
