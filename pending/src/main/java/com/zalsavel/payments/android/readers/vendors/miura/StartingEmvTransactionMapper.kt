/*
 * Moves an EMV transaction start into PIN entry when the TLV message carries a PIN event. Every
 * transaction field is copied over and the event code is added.
 */
package com.zalsavel.payments.android.readers.vendors.miura

import com.zalsavel.payments.android.readers.TlvTag
import com.zalsavel.payments.android.readers.core.ReaderState

internal class StartingEmvTransactionMapper(private val transaction: MiuraReader.State.StartingEmvTransaction) : (TlvTag) -> ReaderState {
    override fun invoke(tag: TlvTag) = map(tag)

    fun map(tag: TlvTag): ReaderState {
        val event = toPinEvent(tag)
        return if (event != null) {
            MiuraReader.State.PinEntrance(transaction.info, transaction.stats, transaction.configuration, transaction.transaction, event.code, transaction.transactionConfig, transaction.message, transaction.events)
        } else {
            // With no PIN event, the same state object is returned and the reader stays in the
            // starting state.
            transaction
        }
    }

}
