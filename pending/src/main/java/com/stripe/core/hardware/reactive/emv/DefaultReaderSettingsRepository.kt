/*
 * Holds the latest reader settings in a state flow and reads them from the configuration handler
 * on the given dispatcher. refresh starts the read in the background and drops its result, while
 * awaitRefresh suspends and returns it. Both update the flow only on a non-null read, so a failed
 * read keeps the previous value.
 */
package com.stripe.core.hardware.reactive.emv

import com.stripe.jvmcore.hardware.emv.ReaderSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * @param dispatcher Dispatcher used for awaiting/updating settings.
 */
class DefaultReaderSettingsRepository(
    private val dispatcher: CoroutineDispatcher,
    private val configurationHandler: ConfigurationHandler,
) : ReaderSettingsRepository {
    /**
     * SupervisorJob keeps one failed refresh from cancelling the scope, so later refresh calls can
     * still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)

    /**
     * Stays null until the first successful read.
     */
    override val readerSettings: MutableStateFlow<ReaderSettings?> = MutableStateFlow(null)

    override fun refresh() {
        scope.launch {
            awaitRefresh()
        }
    }

    override suspend fun awaitRefresh() = withContext(dispatcher) {
        val settings = configurationHandler.readTerminalSetting(true, true, true, true)
        if (settings != null) {
            readerSettings.value = settings
            Result.success(settings)
        } else {
            Result.failure(Exception("Failed to fetch reader settings"))
        }
    }
}
