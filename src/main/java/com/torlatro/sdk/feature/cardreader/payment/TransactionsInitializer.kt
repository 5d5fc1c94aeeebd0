/*
 * Declares the reader states reported while a transaction is being initialized, and the command
 * that picks an external payment app.
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand

import java.util.UUID

internal interface TransactionsInitializer {
    interface State {
        interface Initialized : TransactionReaderStates.Preparing

        interface SelectExtApp : TransactionReaderStates.Preparing {
            val apps: List<CardPaymentApp>
        }

        interface InitializationFailed : TransactionReaderStates.Preparing
    }

    sealed class Command : ReaderCommand {
        /**
         * Ties the chosen app to one transaction through its UUID.
         */
        class SelectExtApp(
            val transactionId: UUID,
            @Datecs.ExternalApp val appId: Int
        ) : Command()
    }
}
