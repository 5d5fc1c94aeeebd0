package com.stripe.stripeterminal.transaction

import com.stripe.core.hardware.ReaderController
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class ReaderInfoHandler @Inject constructor(
    private val readerController: ReaderController
) : TransactionStateHandler(TransactionState.READER_INFO) {
    override fun onEnter(data: ApplicationData?, lastState: TransactionState?) {
        // The info comes back through the reader's status listener, not through this call.
        readerController.requestReaderInfo()
    }
}
