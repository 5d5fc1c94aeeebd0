/*
 * Starts the reader configuration update check when Core reports it is checking for updates, and
 * cancels the transaction otherwise.
 */
package com.stripe.stripeterminal.transaction

import com.stripe.core.hardware.updates.ReaderConfigurationUpdateController
import com.stripe.core.readerupdate.UpdateState
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class CheckForUpdateHandler @Inject constructor(
    private val readerConfigurationUpdateController: ReaderConfigurationUpdateController
) : TransactionStateHandler(
    TransactionState.CHECK_FOR_UPDATE
) {
    override fun onEnter(data: ApplicationData?, lastState: TransactionState?) {
        // Null data or a null update summary gives a null state, which leads to cancellation.
        val state = data?.updateSummary?.state
        if (state == UpdateState.CHECKING_FOR_UPDATE) {
            // Asks for configurations, blacklisted cards and the international cache list all at
            // once. No transition is made here, so the state stays CHECK_FOR_UPDATE.
            readerConfigurationUpdateController.readSettings(
                shouldUpdateConfigurations = true,
                shouldUpdateBlacklistedCards = true,
                shouldUpdateInternationalCacheList = true
            )
        } else {
            transitionTo(TransactionState.CANCELLED)
        }
    }
}
