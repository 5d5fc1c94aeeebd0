package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.feature.cardreader.payment.TransactionApprovedPayload
import com.torlatro.sdk.feature.cardreader.payment.TransactionAuthorizerState
import com.torlatro.sdk.feature.cardreader.payment.TransactionConfig
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo
import com.torlatro.sdk.feature.cardreader.payment.TransactionReaderStates
import com.torlatro.sdk.feature.cardreader.payment.network.TransactionDeclinedPayload
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderStats
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderConfiguration
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand

/**
 * Datecs card reader and its states, among them PIN entry and transaction authorization.
 */
interface DatecsReader : Reader {

    /**
     * Sealed, so every State subclass is declared here, and a when over State can be exhaustive
     * without an else branch.
     */
    sealed class State : ReaderState {

        /**
         * Here context is non-null, unlike in the PIN cancel states, where it may be null.
         */
        class WrongPinEntered(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val lastAttempt: Boolean,
            val descriptors: List<String>,
            val context: String
        ) : State(), TransactionReaderStates.WrongPin {
            /**
             * These are not data classes, so the default toString would give the class name plus a
             * hash code. This override and those below return only the state name.
             */
            override fun toString() = "WrongPinEntered"
        }

        internal class OnlinePinEntrance(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val digits: Int,
            val transactionConfig: TransactionConfig
        ) : State(), TransactionReaderStates.OnlinePinEntrance {
            override fun toString() = "OnlinePinEntrance"
        }
        
        /**
         * App and reader cancellations implement the same PinEntrance interface, so only the
         * concrete class tells them apart. These offline cancel states carry descriptors and a
         * nullable context, where the online ones carry a TransactionConfig.
         */
        internal class PinEntranceCanceledByApp(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val digits: Int,
            val descriptors: List<String>,
            val context: String?
        ) : State(), TransactionReaderStates.PinEntrance {
            override fun toString() = "PinEntranceCanceledByApp"
        }

        /**
         * Shares the OnlinePinEntrance interface with active online PIN entry. A consumer that
         * checks only the interface cannot tell this cancellation from entry in progress.
         */
        internal class OnlinePinEntranceCanceledByApp(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val digits: Int,
            val transactionConfig: TransactionConfig,
        ) : State(), TransactionReaderStates.OnlinePinEntrance {
            override fun toString() = "OnlinePinEntranceCanceledByApp"
        }

        internal class PinEntranceCanceledByReader(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val digits: Int,
            val descriptors: List<String>,
            val context: String?
        ) : State(), TransactionReaderStates.PinEntrance {
            override fun toString() = "PinEntranceCanceledByReader"
        }

        internal class OnlinePinEntranceCanceledByReader(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val digits: Int,
            val transactionConfig: TransactionConfig,
        ) : State(), TransactionReaderStates.OnlinePinEntrance {
            override fun toString() = "OnlinePinEntranceCanceledByReader"
        }

        class TransactionAuthRequired(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val transactionConfig: TransactionConfig,
            override val response: List<CroneCommand>,
            val isTxStopped: Boolean = false
        ) : State(), TransactionAuthorizerState.Required {
            override fun toString() = "TransactionAuthRequired"
        }

        /**
         * Implements the base TransactionAuthorizerState rather than Required, so handlers keyed
         * on TransactionAuthorizerState.Required do not react to this state.
         */
        class TransactionAuthFastContactlessRequestSent(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val transactionConfig: TransactionConfig,
            val isDetachedFromReader: Boolean = false,
            val isTxStopped: Boolean = false
        ) : State(), TransactionAuthorizerState {

            override fun toString() = "TransactionAuthFastContactlessRequestSent"
        }

        class TransactionAuthCanceled(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val transactionConfig: TransactionConfig,
            val event: CroneCommand
        ) : State(), TransactionAuthorizerState {
            override fun toString() = "TransactionAuthCanceled"
        }

        /**
         * A public type with an internal constructor: code outside the module can read it, but
         * only this module can create it. Both payloads default to null, so a batch may carry
         * neither.
         */
        class TransactionAuthBatch internal constructor(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val transactionConfig: TransactionConfig,
            override val commands: List<CroneCommand>,
            override val results: List<CroneCommand>,
            val events: List<CroneCommand>,
            override val approvedPayload: TransactionApprovedPayload? = null,
            override val declinedPayload: TransactionDeclinedPayload? = null,
            private val isDetachedFromReader: Boolean = false

        ) : State(), TransactionAuthorizerState.Batch {
            override fun toString() = "TransactionAuthBatch"
        }

        /**
         * Implements only the base TransactionAuthorizerState, not Batch. Code that matches on
         * TransactionAuthorizerState.Batch skips this state even though it holds the same command,
         * result and event lists. Unlike TransactionAuthBatch, its constructor is public.
         */
        class TransactionAuthBatchStandby : State, TransactionAuthorizerState {

            override val info: CardReaderInfo
            override val stats: CardReaderStats
            override val configuration: ReaderConfiguration
            override val transaction: TransactionInfo
            override val transactionConfig: TransactionConfig
            val commands: List<CroneCommand>
            val results: List<CroneCommand>
            val events: List<CroneCommand>
            val approvedPayload: TransactionApprovedPayload?
            val declinedPayload: TransactionDeclinedPayload?

            constructor(
                info: CardReaderInfo,
                stats: CardReaderStats,
                configuration: ReaderConfiguration,
                transaction: TransactionInfo,
                transactionConfig: TransactionConfig,
                commands: List<CroneCommand>,
                results: List<CroneCommand>,
                events: List<CroneCommand>,
                approvedPayload: TransactionApprovedPayload? = null,
                declinedPayload: TransactionDeclinedPayload? = null
            ) : super() {
                // Every val declared above must be assigned exactly once in this constructor. A
                // new property needs its own assignment here or the class will not compile.
                this.info = info
                this.stats = stats
                this.configuration = configuration
                this.transaction = transaction
                this.transactionConfig = transactionConfig
                this.commands = commands
                this.results = results
                this.events = events
                this.approvedPayload = approvedPayload
                this.declinedPayload = declinedPayload
            }

            override fun toString() = "TransactionAuthBatchStandby"
        }

    }
}
