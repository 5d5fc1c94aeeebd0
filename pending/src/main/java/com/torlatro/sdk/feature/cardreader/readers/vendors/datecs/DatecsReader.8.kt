package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.feature.cardreader.payment.PaymentCanceledMessageState
import com.torlatro.sdk.feature.cardreader.payment.ThankYouMessageState
import com.torlatro.sdk.feature.cardreader.payment.TransactionApprovedMessageState
import com.torlatro.sdk.feature.cardreader.payment.TransactionApprovedPayload
import com.torlatro.sdk.feature.cardreader.payment.TransactionConfig
import com.torlatro.sdk.feature.cardreader.payment.TransactionFailureReason
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo
import com.torlatro.sdk.feature.cardreader.payment.TransactionReaderStates
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderStats
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderConfiguration
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand

// States of the reader's transaction and message stages.
internal interface DatecsReader : Reader {

    /**
     * Sealed, so every subclass lives in this file and a when over State that lists all cases
     * needs no else branch.
     */
    sealed class State : ReaderState {

        /**
         * Unlike ShowingApprovedMessage, this keeps the message text and holds transactionConfig
         * and payload as plain fields rather than through an approved-message interface;
         * isFastContactlessTx stays false unless a caller sets it.
         */
        internal class DisplayApprovedMessage(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            val transactionConfig: TransactionConfig,
            val payload: TransactionApprovedPayload,
            val message: String,
            private val readerPrompt: ReaderPrompt? = null,
            val isFastContactlessTx: Boolean = false,
        ) : State(), TransactionReaderStates {
            /**
             * Returns only the state name, so logging a state never prints its payload,
             * transaction or configuration; every other state here follows the same rule.
             */
            override fun toString(): String {
                return "DisplayApprovedMessage"
            }
        }

        /**
         * Exposes transactionConfig and payload through TransactionApprovedMessageState, so code
         * typed against that interface can read them; ApprovedMessageShown carries the same
         * fields.
         */
        internal class ShowingApprovedMessage(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val transactionConfig: TransactionConfig,
            override val payload: TransactionApprovedPayload,
        ) : State(), TransactionApprovedMessageState.ShowingApprovedMessage {
            override fun toString(): String {
                return "ShowingApprovedMessage"
            }
        }

        internal class ApprovedMessageShown(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val transactionConfig: TransactionConfig,
            override val payload: TransactionApprovedPayload,
        ) : State(), TransactionApprovedMessageState.ApprovedMessageShown {
            override fun toString(): String {
                return "ApprovedMessageShown"
            }
        }

        internal class ShowingThankYouMessage(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            val transactionConfig: TransactionConfig,
            val payload: TransactionApprovedPayload,
            val message: String,
            private val readerPrompt: ReaderPrompt? = null,
        ) : State(), TransactionReaderStates {
            override fun toString(): String {
                return "ShowingThankYouMessage"
            }
        }

        /**
         * transactionConfig is private here, so from outside only payload and the base reader
         * fields are reachable.
         */
        internal class ThankYouMessageShown(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            private val transactionConfig: TransactionConfig,
            override val payload: TransactionApprovedPayload,
        ) : State(), ThankYouMessageState.ThankYouMessageShown {
            override fun toString(): String {
                return "ThankYouMessageShown"
            }
        }

        /**
         * reason is exposed through TransactionReaderStates.Failing; the message text exists only
         * on this state, not on PaymentCanceledMessageShown.
         */
        internal class ShowingPaymentCanceledMessage(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val reason: TransactionFailureReason,
            val message: String,
            private val readerPrompt: ReaderPrompt? = null,
        ) : State(), TransactionReaderStates.Failing {
            override fun toString(): String {
                return "ShowingPaymentCanceledMessage"
            }
        }

        internal class PaymentCanceledMessageShown(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val reason: TransactionFailureReason
        ) : State(), PaymentCanceledMessageState.PaymentCanceledMessageShown {
            override fun toString(): String {
                return "PaymentCanceledMessageShown"
            }
        }

        /**
         * Reports as Completing and keeps the approved payload; transactionConfig stays private.
         */
        internal class TransactionCompletedDetachedFromReader(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            private val transactionConfig: TransactionConfig,
            override val payload: TransactionApprovedPayload,
        ) : State(), TransactionReaderStates.Completing {
            override fun toString(): String {
                return "TransactionCompletedDetachedFromReader"
            }
        }

        /**
         * Reports as Declined and exposes both the failure reason and transactionConfig.
         */
        internal class TransactionFailedDetachedFromReader(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val transactionConfig: TransactionConfig,
            override val reason: TransactionFailureReason
        ) : State(), TransactionReaderStates.Declined {
            override fun toString(): String {
                return "TransactionFailedDetachedFromReader"
            }
        }

        /**
         * Carries no payload or transactionConfig, only the base reader and transaction fields.
         */
        internal class TransactionCompleted(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
        ) : State(), TransactionReaderStates.Completed {
            override fun toString(): String {
                return "TransactionCompleted"
            }
        }

        /**
         * completeEvent and transactionConfig default to null, so a cancel can be built without a
         * command or config, and readers of this state must handle both being absent.
         */
        internal class TransactionCanceling(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            val reason: TransactionFailureReason,
            val showFailureMessage: Boolean,
            val completeEvent: CroneCommand? = null,
            val transactionConfig: TransactionConfig? = null,
        ) : State(), TransactionReaderStates {
            override fun toString(): String {
                return "TransactionCanceling"
            }
        }

        /**
         * Keeps reason, showFailureMessage and transactionConfig from TransactionCanceling but
         * drops completeEvent.
         */
        internal class TransactionCanceled(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            val reason: TransactionFailureReason,
            val showFailureMessage: Boolean,
            val transactionConfig: TransactionConfig? = null,
        ) : State(), TransactionReaderStates {
            override fun toString(): String {
                return "TransactionCanceled"
            }
        }

        /**
         * A singleton with no fields, so every invalid state is the same instance and can be
         * compared by identity.
         */
        internal object Invalid : State(), ReaderState.Invalid {
            override fun toString(): String {
                return "Invalid"
            }
        }
    }
}
