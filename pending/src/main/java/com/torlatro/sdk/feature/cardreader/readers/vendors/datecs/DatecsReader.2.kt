package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.feature.cardreader.payment.GratuityManager
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo
import com.torlatro.sdk.feature.cardreader.payment.TransactionReaderStates
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderStats
import com.torlatro.sdk.feature.cardreader.readers.core.ParametrisedCommand
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderConfiguration
import com.torlatro.sdk.feature.cardreader.readers.core.update.UpdateReaderError
import com.torlatro.sdk.feature.cardreader.readers.core.update.UpdateReaderStates
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType
import com.torlatro.sdk.feature.tipping.core.v3.TippingEvent
import com.torlatro.sdk.feature.tipping.core.v3.TippingEventTagError
import com.torlatro.sdk.feature.tipping.core.v3.TippingEventTagStyle

/**
 * Reader type whose whole state machine is nested below. Every state overrides toString with a
 * fixed label, so logs show the state name rather than the field values.
 */
internal interface DatecsReader : Reader {
    sealed class State : ReaderState {
        class SwitchingToReady(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            val configuration: ReaderConfiguration,
            val message: String,
            private val readerPrompt: ReaderPrompt? = null
        ) : State(), ReaderState.Ready {
            override fun toString() = "SwitchingToReady"
        }

        /**
         * Holds the state to move to after the brightness level is applied. nextState may be any
         * ReaderState, not only a State.
         */
        class SwitchingBrightness(
            val level: Byte,
            val nextState: ReaderState
        ): State() {
            override fun toString() = "SwitchingBrightness"
        }

        /**
         * Unlike SwitchingToReady, this also implements ReadyForTransaction, so only the settled
         * state passes a ReadyForTransaction check.
         */
        class Ready(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            val configuration: ReaderConfiguration
        ) : State(), ReaderState.Ready, TransactionReaderStates.ReadyForTransaction {
            override fun toString() = "Ready"
        }

        class SwitchingToWaitingForAmount(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            val configuration: ReaderConfiguration,
            val message: String,
            private val readerPrompt: ReaderPrompt? = null
        ) : State(), ReaderState.WaitingForAmount {
            override fun toString() = "SwitchingToWaitingForAmount"
        }

        /**
         * Same split as Ready: only the settled state implements ReadyForTransaction.
         */
        class WaitingForAmount(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            val configuration: ReaderConfiguration
        ): State(), ReaderState.WaitingForAmount, TransactionReaderStates.ReadyForTransaction {
            override fun toString() = "WaitingForAmount"
        }

        class SwitchingToUpdating(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            val message: String,
            private val readerPrompt: ReaderPrompt? = null
        ) : State(), ReaderState.Updating {
            override fun toString() = "SwitchingToUpdating"
        }

        /**
         * UpdateStarted, UpdateBatch, UpdateBatching and UpdateFailed all implement
         * ReadyForTransaction. UpdateRebooting, UpdateApplying and UpdateReconnecting do not, so a
         * ReadyForTransaction check passes before or after a failed update but not while the
         * reader reboots.
         */
        class UpdateStarted(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration
        ) : State(), UpdateReaderStates.Started, TransactionReaderStates.ReadyForTransaction {
            /**
             * The update states add stats.updateStatus to their label so progress shows in logs.
             */
            override fun toString() = "UpdateStarted [${stats.updateStatus}]"
        }
        class UpdateBatch(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration
        ) : State(), UpdateReaderStates.Started,
            TransactionReaderStates.ReadyForTransaction {
                override fun toString() = "UpdateBatch [${stats.updateStatus}]"
        }
        /**
         * The transaction is null unless one is attached while batching.
         */
        class UpdateBatching(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            val command: ParametrisedCommand.Builder,
            val transaction: TransactionInfo? = null
        ) : State(), UpdateReaderStates.Started,
            TransactionReaderStates.ReadyForTransaction {
                override fun toString() = "UpdateBatching [${stats.updateStatus}]"
        }
        class UpdateFailed(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val error: UpdateReaderError
        ) : State(), UpdateReaderStates.Failed, TransactionReaderStates.ReadyForTransaction {
            override fun toString() = "UpdateFailed [${stats.updateStatus}]"
        }
        /**
         * Keeps the command builder across the reboot, which UpdateApplying and UpdateReconnecting
         * no longer carry.
         */
        class UpdateRebooting(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            val command: ParametrisedCommand.Builder
        ) : State(), UpdateReaderStates.Rebooting {
            override fun toString() = "UpdateRebooting"
        }
        class UpdateApplying(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration
        ) : State(), UpdateReaderStates.Rebooting {
            override fun toString() = "UpdateApplying"
        }
        class UpdateReconnecting(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration
        ) : State(), UpdateReaderStates.Rebooting {
            override fun toString() = "UpdateReconnecting"
        }

        class TransactionStarted(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo
        ) : State(), TransactionReaderStates.TransactionStarted {
            override fun toString(): String = "TransactionStarted"
        }

        /**
         * Implements only the base TransactionReaderStates, so it does not match
         * TransactionReaderStates.SelectingAccessibilityMode. mode and configs are plain fields
         * here and become overrides once SelectingAccessibilityMode is reached.
         */
        class TransactionStoppingToSelectAccessibilityMode(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            val mode: AccessibilityModeType,
            val configs: List<*>
        ) : State(), TransactionReaderStates {
            override fun toString() = "TransactionStoppingToSelectAccessibilityMode"
        }

        class SelectingAccessibilityMode(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val mode: AccessibilityModeType,
            override val configs: List<*>
        ) : State(), TransactionReaderStates.SelectingAccessibilityMode {
            override fun toString() = "SelectingAccessibilityMode"
        }

        /**
         * Unlike the other states, this does not extend State but implements
         * GratuityManager.State.WaitingForGratuity directly. A when over State therefore never
         * reaches it. tippingEvent stays null until an event is attached.
         */
        class WaitingForGratuity(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val requestType: GratuityRequestType,
            override val maxPercentage: Int,
            override val allowCents: Boolean,
            val command: CroneCommand,
            override val tippingEvent: TippingEvent? = null
        ): GratuityManager.State.WaitingForGratuity {
            override fun toString(): String = "WaitingForGratuity"
        }

        /**
         * Also outside State. It repeats every WaitingForGratuity field except tippingEvent,
         * including the same CroneCommand, and adds the reported error and its style.
         */
        class TippingAmountErrorReceived(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val requestType: GratuityRequestType,
            override val maxPercentage: Int,
            override val allowCents: Boolean,
            val command: CroneCommand,
            override val error: TippingEventTagError,
            override val style: TippingEventTagStyle,
        ): GratuityManager.State.TippingAmountErrorReceived {
            override fun toString(): String = "TippingAmountErrorReceived"
        }
    }
}
