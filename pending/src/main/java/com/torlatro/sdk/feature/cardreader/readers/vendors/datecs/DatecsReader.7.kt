package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.feature.cardreader.payment.MerchantInfo
import com.torlatro.sdk.feature.cardreader.payment.RemoveCardCommand
import com.torlatro.sdk.feature.cardreader.payment.RemoveCardState
import com.torlatro.sdk.feature.cardreader.payment.Signature
import com.torlatro.sdk.feature.cardreader.payment.TransactionApprovedPayload
import com.torlatro.sdk.feature.cardreader.payment.TransactionConfig
import com.torlatro.sdk.feature.cardreader.payment.TransactionFailureReason
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo
import com.torlatro.sdk.feature.cardreader.payment.TransactionReaderStates
import com.torlatro.sdk.feature.cardreader.payment.TransactionSignatureCollectorState
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderStats
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderConfiguration

// Nested state classes for transaction declines, signature collection and card removal,
// each holding the data of one state.
interface DatecsReader : Reader {
    /**
     * Sealed, so a when over State can be exhaustive. A new subclass makes such whens fail to
     * compile until they handle it.
     */
    sealed class State : ReaderState {
        /**
         * showFailureMessage defaults to true, so a decline is shown unless the creator passes
         * false.
         */
        class TransactionDeclined(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val transactionConfig: TransactionConfig,
            override val reason: TransactionFailureReason,
            val showFailureMessage: Boolean = true
        ) : State(), TransactionReaderStates.Declined {
            /**
             * Only the failure reason goes into the string. Transaction, config and reader data
             * stay out of logs that print the state.
             */
            override fun toString() = "TransactionDeclined($reason)"
        }

        /**
         * readerPrompt is private and nullable, defaulting to null. Callers only see message,
         * never the prompt.
         */
        class SignatureCollecting(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val transactionConfig: TransactionConfig,
            override val merchantInfo: MerchantInfo,
            override val payload: TransactionApprovedPayload,
            val message: String,
            private val readerPrompt: ReaderPrompt? = null
        ) : State(), TransactionSignatureCollectorState.Collecting {
            /**
             * Prints the bare state name only, so merchant info, payload and message never reach
             * string output. The other signature and card-removal states follow the same rule.
             */
            override fun toString() = "SignatureCollecting"
        }

        class SignatureCollected(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val transactionConfig: TransactionConfig,
            override val merchantInfo: MerchantInfo,
            override val payload: TransactionApprovedPayload,
            override val signature: Signature,
            override val isDetachedFromReader: Boolean
        ) : State(), TransactionSignatureCollectorState.Collected {
            /**
             * isDetachedFromReader has no default, so every creator must state it explicitly.
             */
            override fun toString() = "SignatureCollected"
        }

        class SignatureCanceled(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val transactionConfig: TransactionConfig,
            override val merchantInfo: MerchantInfo,
            override val payload: TransactionApprovedPayload
        ) : State(), TransactionSignatureCollectorState.Canceled {
            override fun toString() = "SignatureCanceled"
        }

        /**
         * WaitingCardStatus and CardPresentStatus carry the same fields and differ only in the
         * RemoveCardState interface they implement.
         */
        class WaitingCardStatus(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val transactionConfig: TransactionConfig,
            override val payload: TransactionApprovedPayload
        ) : State(), RemoveCardState.WaitingCardStatus {
            override fun toString() = "WaitingCardStatus"
        }

        class CardPresentStatus(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val transactionConfig: TransactionConfig,
            override val payload: TransactionApprovedPayload
        ) : State(), RemoveCardState.CardStatus {
            override fun toString() = "CardPresentStatus"
        }

        /**
         * The Showing/Shown pairs split what they implement. Showing states are
         * TransactionReaderStates.RemoveCard, and Shown states are RemoveCardState members. Both
         * keep the same ShowRemoveCardMessage command.
         */
        class ShowingRemoveCardApprovedWithTip(override val info: CardReaderInfo,
                                               override val stats: CardReaderStats,
                                               override val configuration: ReaderConfiguration,
                                               override val transaction: TransactionInfo,
                                               override val transactionConfig: TransactionConfig,
                                               override val payload: TransactionApprovedPayload,
                                               val command: RemoveCardCommand.ShowRemoveCardMessage) : State(), TransactionReaderStates.RemoveCard {
            override fun toString() = "ShowingRemoveCardApprovedWithTip"
        }

        class ShownRemoveCardApprovedWithTip(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val transactionConfig: TransactionConfig,
            override val payload: TransactionApprovedPayload,
            val command: RemoveCardCommand.ShowRemoveCardMessage
        ) : State(), RemoveCardState.ShownRemoveCardApprovedWithTip {
            override fun toString() = "ShownRemoveCardApprovedWithTip"
        }

        /**
         * This shares TransactionReaderStates.RemoveCard with ShowingRemoveCardApprovedWithTip.
         * Telling the two apart needs the concrete type, not the interface.
         */
        class ShowingRemoveCardMessage(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val transactionConfig: TransactionConfig,
            override val payload: TransactionApprovedPayload,
            val command: RemoveCardCommand.ShowRemoveCardMessage
        ) : State(), TransactionReaderStates.RemoveCard {
            override fun toString(): String = "ShowingRemoveCardMessage"
        }

        /**
         * Unlike RemoveCardApprovedWithTip, this Shown state drops the ShowRemoveCardMessage
         * command. Anything needing it afterwards must keep it from ShowingRemoveCardMessage.
         */
        class RemoveCardMessageShown(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val transactionConfig: TransactionConfig,
            override val payload: TransactionApprovedPayload
        ) : State(), RemoveCardState.RemoveCardMessageShown {
            override fun toString(): String = "RemoveCardMessageShown"
        }

        /**
         * transactionConfig here is a plain property, not an override, so
         * RemoveCardState.CardIsRemoved cannot declare it. Kotlin rejects a same-named member
         * without override, so adding it to that interface means marking this one override.
         */
        class CardIsRemoved(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            val transactionConfig: TransactionConfig,
            override val payload: TransactionApprovedPayload
        ) : State(), RemoveCardState.CardIsRemoved {
            override fun toString(): String = "CardIsRemoved"
        }
    }
}
