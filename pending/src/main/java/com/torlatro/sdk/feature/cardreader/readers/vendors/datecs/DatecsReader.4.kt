package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.feature.cardreader.payment.PaymentMethod
import com.torlatro.sdk.feature.cardreader.payment.TransactionFailureReason
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo
import com.torlatro.sdk.feature.cardreader.payment.TransactionReaderStates
import com.torlatro.sdk.feature.cardreader.payment.TransactionsInitializer.State.InitializationFailed
import com.torlatro.sdk.feature.cardreader.payment.TransactionsInitializer.State.Initialized
import com.torlatro.sdk.feature.cardreader.payment.TransactionsInitializer.State.SelectExtApp
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.DatecsDescriptorsFetcher
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.DatecsDescriptorsFetcherStates
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.DatecsTransactionsInitializer.State.TransactionCanceled
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.DatecsTransactionsInitializer.State.TransactionConfirmed
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.TransactionPaymentMessagesManager
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.TransactionPaymentMessagesManager.State.MessageFromReader
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderStats
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderConfiguration
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneData
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneEmvDescriptor

/**
 * Datecs card reader. Its nested state classes describe each step of a
 * transaction, from descriptor fetching through initialization, app selection,
 * reader messages, confirmation and PIN entry.
 */
internal interface DatecsReader : Reader {

    /**
     * Each state repeats info, stats, configuration and transaction so any single state can be
     * handled without looking at earlier ones. Being sealed, a `when` over its subclasses can be
     * exhaustive.
     */
    internal sealed class State(): ReaderState {

        /**
         * Unlike its siblings this class does not extend State, so a `when` over State never
         * covers it; it is handled only as TransactionReaderStates.HasFinalAmount.
         */
        class HasFinalAmount(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo
        ): TransactionReaderStates.HasFinalAmount {
            override fun toString() = "HasFinalAmount"
        }

        /**
         * commands and results are kept side by side so the fetcher can track which batch commands
         * have already produced results.
         */
        class FetchDescriptorsBatch(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val commands: List<CroneCommand>,
            override val results: List<DatecsDescriptorsFetcher.BatchResult>
        ): State(), DatecsDescriptorsFetcherStates.Batch {
            override fun toString() = "FetchDescriptorsBatch"
        }

        /**
         * reason records why descriptor fetching stopped, for the failure that follows.
         */
        class FetchDescriptorsCanceled(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            val reason: TransactionFailureReason
        ): State(), DatecsDescriptorsFetcherStates {
            override fun toString() = "FetchDescriptorsBatch"
        }

        /**
         * From here on the descriptors are carried by every later state, alongside a context
         * string from initialization onward.
         */
        class HasDescriptors(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val descriptors: List<CroneEmvDescriptor.Base>
        ): State(), TransactionReaderStates.HasDescriptors {
            override fun toString() = "HasDescriptors"
        }

        /**
         * scheduledFailure defaults to null here, while TransactionInitializing requires it
         * explicitly, so moving between the two must copy the value forward or it is lost.
         */
        class TransactionFetchingCardState(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            val descriptors: List<CroneEmvDescriptor.Base>,
            val context: String,
            val command: CroneCommand,
            val scheduledFailure: TransactionFailureReason? = null
        ):
            State(), TransactionReaderStates.Preparing {
            override fun toString() = "TransactionInitializing"
        }

        /**
         * Keeps the same descriptors, context and command as the fetching step, so a pending
         * scheduledFailure can still be applied once initialization finishes.
         */
        class TransactionInitializing(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            val descriptors: List<CroneEmvDescriptor.Base>,
            val context: String,
            val command: CroneCommand,
            val scheduledFailure: TransactionFailureReason?
        ): State(), TransactionReaderStates.Preparing {
            override fun toString() = "TransactionInitializing"
        }

        /**
         * Both this and PaymentAppSelected implement Initialized, so code that reacts to
         * Initialized treats a finished app selection the same as a plain initialization.
         */
        class TransactionInitialized(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            val descriptors: List<CroneEmvDescriptor.Base>,
            val context: String
        ): State(), Initialized {
            override fun toString() = "TransactionInitialized"
        }

        class SelectPaymentApp(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val apps: List<CroneEmvDescriptor.App>,
            val descriptors: List<CroneEmvDescriptor.Base>,
            val context: String
        ): State(), SelectExtApp {
            /**
             * Lists the offered apps comma-separated using each App's toString, e.g.
             * "SelectPaymentApp[A,B]"; an empty list prints "SelectPaymentApp[]".
             */
            override fun toString() = "SelectPaymentApp[${apps.joinToString(",")}]"
        }

        class SelectingPaymentApp(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            val command: CroneCommand,
            val descriptors: List<CroneEmvDescriptor.Base>,
            val context: String
        ): State(), TransactionReaderStates.Preparing {
            override fun toString() = "SelectingPaymentApp"
        }

        class PaymentAppSelected(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            val descriptors: List<CroneEmvDescriptor.Base>,
            val context: String
        ): State(), Initialized {
            override fun toString() = "SelectingExtApplication"
        }


        /**
         * The message type is shown in brackets by toString, e.g.
         * "TransactionMessageFromReader[X]" for a message X.
         */
        class TransactionMessageFromReader(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val message: TransactionPaymentMessagesManager.MessageType,
            val descriptors: List<CroneEmvDescriptor.Base>,
            val context: String
        ): State(), MessageFromReader {
            override fun toString() = "TransactionMessageFromReader[$message]"
        }

        /**
         * Carries the same fields as TransactionCanceledByReader, including the reader's raw
         * response; the two outcomes differ only by type.
         */
        class TransactionConfirmedByReader(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val descriptors: List<CroneEmvDescriptor.Base>,
            override val method: PaymentMethod,
            override val response: List<CroneData>,
            override val context: String
        ): State(), TransactionConfirmed {
            override fun toString() = "TransactionConfirmedByReader"
        }

        /**
         * Keeps the payment method and raw response even on cancel, so the reader's data stays
         * available after a rejected transaction.
         */
        class TransactionCanceledByReader(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val descriptors: List<CroneEmvDescriptor.Base>,
            override val method: PaymentMethod,
            override val response: List<CroneData>,
            override val context: String
        ): State(), TransactionCanceled {
            override fun toString() = "TransactionCanceledByReader"
        }

        /**
         * Holds no descriptors or context, so nothing gathered in earlier steps survives into this
         * state.
         */
        class TransactionInitializationFailed(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo
        ): State(), InitializationFailed {
            override fun toString() = "TransactionInitializationFailed"
        }

        /**
         * digits is passed through as given; descriptors and context are kept so the transaction
         * can continue after PIN entry.
         */
        class PinEntrance(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val digits: Int,
            val descriptors: List<CroneEmvDescriptor.Base>,
            val context: String
        ): State(), TransactionReaderStates.PinEntrance {
            override fun toString() = "PinEntrance"
        }

    }

}
