package com.stripe.stripeterminal.transaction

import com.stripe.core.hardware.ReaderController
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class ConnectHandler @Inject constructor(
    private val readerController: ReaderController
) : TransactionStateHandler(TransactionState.CONNECT) {
    override fun onEnter(data: ApplicationData?, lastState: TransactionState?) {
        // Without a connection summary there is no reader to connect to, which cancels.
        val reader = data?.connectionSummary?.reader
        if (reader != null) {
            readerController.connect(reader)
        } else {
            transitionTo(TransactionState.CANCELLED)
        }
    }
}
