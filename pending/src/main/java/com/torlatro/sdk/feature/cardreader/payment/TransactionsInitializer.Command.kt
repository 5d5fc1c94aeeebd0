package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand
import java.util.UUID

internal interface TransactionsInitializer {

    sealed class Command : ReaderCommand {

            /**
             * The command names its transaction by id alongside the chosen appId.
             */
            class SelectExtApp(val transactionId: UUID, val appId: Int) : Command()
    }

    interface State {

        /**
         * Each state here extends TransactionReaderStates.Preparing, so code handling Preparing
         * states also receives these.
         */
        interface InitializationFailed : TransactionReaderStates.Preparing

        interface Initialized : TransactionReaderStates.Preparing

        interface SelectExtApp : TransactionReaderStates.Preparing {
                val apps: List<CardPaymentApp>
            }
    }
}
