/*
 * Cleans up after a cancelled transaction and then returns the state machine to EMPTY. On entry it
 * picks what to stop from the previous state: tip selection, the reader transaction, an update
 * install, or discovery. The steps run in order, and the transition comes last.
 */
package com.stripe.stripeterminal.transaction

import com.stripe.core.hardware.DiscoveryController
import com.stripe.core.hardware.ReaderController
import com.stripe.core.readerupdate.UpdateInstaller
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class CancelledHandler @Inject constructor(
    private val discoveryController: DiscoveryController,
    private val readerController: ReaderController,
    private val updateInstaller: UpdateInstaller,
) : TransactionStateHandler(TransactionState.CANCELLED) {

    /**
     * A null lastState is not in the list, so it falls to readerController.cancel(). REMOVE,
     * START_SESSION and CHECK_FOR_UPDATE stop nothing in this chain.
     */
    override fun onEnter(data: ApplicationData?, lastState: TransactionState?) {
        // stop Transaction or related background task
        if (lastState == TransactionState.TIPPING_SELECTION) {
            readerController.stopTippingSelection()
        } else if (
            lastState !in listOf(
                TransactionState.REMOVE,
                TransactionState.DISCOVER,
                TransactionState.CONNECT,
                TransactionState.DISCONNECT,
                TransactionState.READER_INFO,
                TransactionState.CHECK_FOR_UPDATE,
                TransactionState.INSTALL_UPDATES,
                TransactionState.START_SESSION
            )
        ) {
            // For example, cancelling from COLLECT lands here.
            readerController.cancel()
        } else if (lastState == TransactionState.INSTALL_UPDATES) {
            updateInstaller.cancel()
        }

        // stop Discovery Action if necessary
        if (lastState in
            listOf(
                    TransactionState.DISCOVER,
                    TransactionState.CONNECT,
                    TransactionState.DISCONNECT,
                    TransactionState.READER_INFO
                )
        ) {
            // For example, cancelling from CONNECT skips the first chain and only stops discovery.
            discoveryController.stopDiscover()
        }
        // The transition runs after every cleanup, so CANCELLED is left right away.
        transitionTo(TransactionState.EMPTY, "Transaction cancelled")
    }
}
