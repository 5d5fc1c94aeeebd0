/*
 * Derives the active reader session's connection type on every read, fetching the session from
 * terminalStatusManager and resolving it through readerActivationInfoProvider; nothing is cached.
 */
package com.stripe.stripeterminal.internal.common

import com.stripe.activate.ReaderActivationInfoProvider
import com.stripe.proto.api.rest.ConnectionType
import com.stripe.stripeterminal.external.models.ConnectionConfiguration

/**
 * Provides stateless access to the active connection type.
 */
internal class ActiveConnectionTypeProvider(
        private val terminalStatusManager: TerminalStatusManager,
        private val readerActivationInfoProvider: ReaderActivationInfoProvider
) {
    val connectionConfiguration: ConnectionConfiguration?
        get() {
            return terminalStatusManager.activeReaderSession?.connectionConfiguration
        }

    val activeConnectionType: ConnectionType?
        get() {
            return connectionConfiguration?.let {
                // Any exception from getInfo becomes null rather than propagating.
                kotlin.runCatching {
                    readerActivationInfoProvider.getInfo(it).connectionType
                }.getOrNull()
            }
        }

    fun shouldExpandSetupAttempt(): Boolean {
        // Also true when there is no session or the lookup failed, since null differs from
        // tap_to_verify.
        return activeConnectionType != ConnectionType.tap_to_verify
    }
}
