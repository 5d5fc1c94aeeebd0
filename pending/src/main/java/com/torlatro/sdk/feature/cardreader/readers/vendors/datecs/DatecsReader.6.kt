package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.feature.cardreader.payment.TransactionApprovedPayload
import com.torlatro.sdk.feature.cardreader.payment.TransactionAuthorizerState
import com.torlatro.sdk.feature.cardreader.payment.TransactionConfig
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo
import com.torlatro.sdk.feature.cardreader.payment.TransactionReaderStates
import com.torlatro.sdk.feature.cardreader.payment.TransactionValidatorState
import com.torlatro.sdk.feature.cardreader.payment.network.TransactionDeclinedPayload
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderStats
import com.torlatro.sdk.feature.cardreader.readers.core.ParametrisedCommand
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderConfiguration

/*
 * Nested reader state classes used for transaction authorization and
 * validation.
 */
internal interface DatecsReader : Reader {

    /**
     * Sealed, so a `when` over State is exhaustive across the classes in this file. Each class
     * also implements a shared authorizer, validator or reader-state interface, so generic code
     * can handle it without knowing the vendor.
     */
    sealed class State : ReaderState {

        /**
         * Carries only the common fields. A failed command leaves no approved or declined payload
         * to hold.
         */
        class TransactionAuthFastContactlessCommandFailed(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val transactionConfig: TransactionConfig,
        ) : State(),
            TransactionAuthorizerState.FastContactlessCommandFailed {

            /**
             * Returns a fixed name only, as every state here does, so logging a state never prints
             * its transaction, configuration or payload fields.
             */
            override fun toString(): String = "TransactionAuthFastContactlessCommandFailed"
        }

        /**
         * Implements only the base TransactionAuthorizerState, not FastContactlessDeclined. Code
         * matching that interface will not see this state, and its payload and detach flag are
         * plain properties rather than overrides.
         */
        class TransactionAuthFastContactlessDeclinedOnHold(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val transactionConfig: TransactionConfig,
            val declinedPayload: TransactionDeclinedPayload,
            val isDetachedFromReader: Boolean,
        ) : State(),
            TransactionAuthorizerState {

            override fun toString(): String =
                "TransactionAuthFastContactlessDeclinedOnHold"
        }

        /**
         * Same fields as the on-hold variant, but exposed through FastContactlessDeclined, so
         * matching on that interface picks this one.
         */
        class TransactionAuthFastContactlessDeclined(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val transactionConfig: TransactionConfig,
            override val declinedPayload: TransactionDeclinedPayload,
            override val isDetachedFromReader: Boolean,
        ) : State(),
            TransactionAuthorizerState.FastContactlessDeclined {

            override fun toString(): String = "TransactionAuthFastContactlessDeclined"
        }

        /**
         * Implements only the base TransactionAuthorizerState, not FastContactlessApproved. Code
         * matching that interface will not see this state, and its payload and detach flag are
         * plain properties rather than overrides.
         */
        class TransactionAuthFastContactlessApproveOnHold(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val transactionConfig: TransactionConfig,
            val approvedPayload: TransactionApprovedPayload,
            val isDetachedFromReader: Boolean,
        ) : State(),
            TransactionAuthorizerState {

            override fun toString(): String =
                "TransactionAuthFastContactlessApproveOnHold"
        }

        class TransactionAuthFastContactlessApproved(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val transactionConfig: TransactionConfig,
            override val approvedPayload: TransactionApprovedPayload,
            override val isDetachedFromReader: Boolean,
        ) : State(),
            TransactionAuthorizerState.FastContactlessApproved {

            override fun toString(): String = "TransactionAuthFastContactlessApproved"
        }

        /**
         * Keeps the approved payload but has no detach flag, unlike the other fast contactless
         * approval states.
         */
        class TransactionAuthFcDisplayApprovedMessageFailed(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val transactionConfig: TransactionConfig,
            override val approvedPayload: TransactionApprovedPayload,
        ) : State(),
            TransactionAuthorizerState.FastContactlessDisplayApprovedMessageFailed {

            override fun toString(): String = "TransactionAuthFcDisplayApprovedMessageFailed"
        }

        @Suppress("LongParameterList")
        class TransactionAuthBatchDone(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val transactionConfig: TransactionConfig,
        ) : State(),
            TransactionAuthorizerState {

            override fun toString(): String = "TransactionAuthBatchDone"
        }

        /**
         * Both payloads default to null, so a waiting batch may hold an approval, a decline, or
         * neither. The commands, results and events lists travel with the command builder from
         * state to state.
         */
        @Suppress("LongParameterList")
        class TransactionAuthBatchWaiting(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val transactionConfig: TransactionConfig,
            val commands: List<Command>,
            val results: List<CommandResult>,
            val events: List<Event>,
            val command: ParametrisedCommand.Builder,
            val approvedPayload: TransactionApprovedPayload? = null,
            val declinedPayload: TransactionDeclinedPayload? = null,
        ) : State(),
            TransactionAuthorizerState {

            override fun toString(): String = "TransactionAuthBatchWaiting"
        }

        /**
         * The response commands are what gets validated. On success they give way to a single
         * approved payload in TransactionValidated.
         */
        class TransactionValidating(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val transactionConfig: TransactionConfig,
            override val response: List<Command>,
            override val isDetachedFromReader: Boolean,
        ) : State(),
            TransactionValidatorState.Validating {

            override fun toString(): String = "TransactionValidating"
        }

        class TransactionValidated(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val transactionConfig: TransactionConfig,
            override val payload: TransactionApprovedPayload,
            override val isDetachedFromReader: Boolean,
        ) : State(), TransactionValidatorState.Validated {

            override fun toString(): String = "TransactionValidated"
        }

        /**
         * isFastContactlessTx defaults to false, so any caller that omits it marks the approval as
         * not fast contactless.
         */
        class TransactionApproved(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val transactionConfig: TransactionConfig,
            override val payload: TransactionApprovedPayload,
            override val isDetachedFromReader: Boolean,
            val isFastContactlessTx: Boolean = false,
        ) : State(), TransactionReaderStates.Approved {

            override fun toString(): String = "TransactionApproved"
        }
    }
}
