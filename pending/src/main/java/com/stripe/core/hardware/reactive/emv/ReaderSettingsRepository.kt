/*
 * Holds reader settings as observable state, refreshed either fire-and-forget or by suspending for
 * the result.
 */
package com.stripe.core.hardware.reactive.emv

import com.stripe.jvmcore.hardware.emv.ReaderSettings
import kotlinx.coroutines.flow.StateFlow

interface ReaderSettingsRepository {
    val readerSettings: StateFlow<ReaderSettings?>
    fun refresh()
    suspend fun awaitRefresh(): Result<ReaderSettings>
}
