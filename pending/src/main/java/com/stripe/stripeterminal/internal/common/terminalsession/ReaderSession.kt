/*
 * A contract for reader-level recovery and upkeep: rebooting or force-disconnecting the reader,
 * and syncing simulated offline mode and device updates for a connected Reader.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.stripeterminal.external.models.DisconnectReason
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.internal.common.TerminalStatusManager

internal interface ReaderSession {

    val statusManager: TerminalStatusManager

    fun emergencyRebootReader()

    fun emergencyDisconnectReader(
        disconnectReason: DisconnectReason,
        doFinally: () -> Unit = {}
    )

    fun synchronizeSimulatedOfflineMode(connectedReader: Reader)

    fun handleMposDeviceUpdates(connectedReader: Reader)
}
