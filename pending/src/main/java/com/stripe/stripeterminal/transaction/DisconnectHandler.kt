package com.stripe.stripeterminal.transaction

import com.stripe.core.hardware.ReaderController
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class DisconnectHandler @Inject constructor(
    private val readerController: ReaderController
) : TransactionStateHandler(TransactionState.DISCONNECT) {
    override fun onEnter(data: ApplicationData?, lastState: TransactionState?) {
        // Without a connection summary there is no reader to disconnect from, which cancels.
        val reader = data?.connectionSummary?.reader
        if (reader != null) {
            readerController.disconnect(reader)
        } else {
            transitionTo(TransactionState.CANCELLED)
        }
    }
}
