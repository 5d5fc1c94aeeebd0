/*
 * Runs the start-session flow up to its first value and passes any error to startSessionError.
 * Whether or not that fails, it completes the operation, ends it on the connection manager and
 * calls update.
 */
package com.stripe.stripeterminal.adapter

import com.stripe.core.hardware.Reader
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull

internal suspend fun BbposAdapterLegacy.StartSessionOperation.startSessionAndEnd(hardwareReader: Reader, legacy: BbposAdapterLegacy) {
    startSession(hardwareReader)
        .catch { startSessionError(it) }
        .firstOrNull()

    set(Unit)

    legacy.connectionManager.endOperation()
    legacy.update()
}
