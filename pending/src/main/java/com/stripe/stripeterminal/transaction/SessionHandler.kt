package com.stripe.stripeterminal.transaction

import com.stripe.core.hardware.ReaderController
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class SessionHandler @Inject constructor(
    private val readerController: ReaderController
) : TransactionStateHandler(TransactionState.START_SESSION) {
    override fun onEnter(data: ApplicationData?, lastState: TransactionState?) {
        // Without a connection summary there is no reader to start a session on, which cancels.
        val reader = data?.connectionSummary?.reader
        if (reader != null) {
            readerController.startSession(reader)
        } else {
            transitionTo(TransactionState.CANCELLED)
        }
    }
}
