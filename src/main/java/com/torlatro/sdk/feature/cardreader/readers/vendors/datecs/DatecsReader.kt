/*
 * Declares the Datecs reader type and, nested in it, the immutable state values its state machine
 * moves through. These cover the link and sleep, pairing and key checks, configuration and stats
 * fetching, and software update. They also cover a card transaction from its start through
 * gratuity, installments, descriptor fetching, payment-app choice, PIN entry, authorization,
 * validation, signature, card removal, result messages and completion or cancellation. The classes
 * hold data and a log label but no logic, so the transitions live in the code that builds and
 * reads these values. Each class also implements shared interfaces from the reader core and
 * payment packages, so generic configurator, gratuity, installment, authorizer and validator code
 * can match Datecs states through those contracts. Transaction states carry info, stats,
 * configuration and transaction, and later groups add descriptors and context or a
 * TransactionConfig and payload, so a new state has to be handed those values again.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.feature.cardreader.payment.GratuityManager
import com.torlatro.sdk.feature.cardreader.payment.GratuityValueError
import com.torlatro.sdk.feature.cardreader.payment.InstallmentManager
import com.torlatro.sdk.feature.cardreader.payment.InstallmentOption
import com.torlatro.sdk.feature.cardreader.payment.MerchantInfo
import com.torlatro.sdk.feature.cardreader.payment.PaymentCanceledMessageState
import com.torlatro.sdk.feature.cardreader.payment.PaymentMethod
import com.torlatro.sdk.feature.cardreader.payment.RemoveCardCommand
import com.torlatro.sdk.feature.cardreader.payment.RemoveCardState
import com.torlatro.sdk.feature.cardreader.payment.Signature
import com.torlatro.sdk.feature.cardreader.payment.ThankYouMessageState
import com.torlatro.sdk.feature.cardreader.payment.TransactionApprovedMessageState
import com.torlatro.sdk.feature.cardreader.payment.TransactionApprovedPayload
import com.torlatro.sdk.feature.cardreader.payment.TransactionAuthorizerState
import com.torlatro.sdk.feature.cardreader.payment.TransactionConfig
import com.torlatro.sdk.feature.cardreader.payment.TransactionFailureReason
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo
import com.torlatro.sdk.feature.cardreader.payment.TransactionReaderStates
import com.torlatro.sdk.feature.cardreader.payment.TransactionSignatureCollectorState
import com.torlatro.sdk.feature.cardreader.payment.TransactionValidatorState
import com.torlatro.sdk.feature.cardreader.payment.TransactionsInitializer.State.InitializationFailed
import com.torlatro.sdk.feature.cardreader.payment.TransactionsInitializer.State.Initialized
import com.torlatro.sdk.feature.cardreader.payment.TransactionsInitializer.State.SelectExtApp
import com.torlatro.sdk.feature.cardreader.payment.network.TransactionDeclinedPayload
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.DatecsDescriptorsFetcher
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.DatecsDescriptorsFetcherStates
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.DatecsTransactionsInitializer.State.TransactionCanceled
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.DatecsTransactionsInitializer.State.TransactionConfirmed
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.TransactionPaymentMessagesManager
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.TransactionPaymentMessagesManager.State.MessageFromReader
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeConfig
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderStats
import com.torlatro.sdk.feature.cardreader.readers.core.NamedCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ParametrisedCommand
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.PinByPassSupported
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderConfiguration
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate
import com.torlatro.sdk.feature.cardreader.readers.core.update.UpdateReaderError
import com.torlatro.sdk.feature.cardreader.readers.core.update.UpdateReaderStates
import com.torlatro.sdk.feature.cardreader.readers.storage.ChannelEncryption
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.DatecsCardPaymentApp
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsUpdateDescriptorsFetcher
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType
import com.torlatro.sdk.feature.tipping.core.v3.TippingCompletedEvent
import com.torlatro.sdk.feature.tipping.core.v3.TippingEvent
import com.torlatro.sdk.feature.tipping.core.v3.TippingEventTagError
import com.torlatro.sdk.feature.tipping.core.v3.TippingEventTagStyle

/**
 * The body of this interface declares only the nested State hierarchy, so vendor states are
 * referred to as DatecsReader.State.X.
 */
internal interface DatecsReader : Reader {
    /**
     * Because the class is sealed, a when over State is exhaustive only across the nested classes
     * that call State(). Nested classes that implement other state interfaces without extending
     * State fall outside that check. None of the subclasses is a data class, so equality is by
     * identity. The objects equal only themselves, and two class instances with the same fields
     * are not equal. ByteArray fields also compare by reference.
     */
    public sealed class State : ReaderState {
        /**
         * This singleton can be matched with == or is, and it reports the ReaderState.Invalid
         * category to generic code.
         */
        object Invalid : State(), ReaderState.Invalid {
            /**
             * Each toString in this hierarchy returns a fixed label instead of the default
             * ClassName@hash form, so logs show a readable state name. Only a few labels below add
             * a field value.
             */
            override fun toString() = "Invalid"
        }

        /**
         * This singleton has no fields, so it holds nothing from any earlier session.
         */
        object Initial : State(), ReaderState.Initial {
            override fun toString() = "Initial"
        }

        /**
         * This state reports ReaderState.Disconnecting without a cause. Resetting,
         * CheckValueTimeout and PairingFailed report the same category, so an observer that checks
         * only the category cannot tell these four apart.
         */
        object Disconnecting : State(), ReaderState.Disconnecting {
            override fun toString() = "Disconnecting"
        }

        /**
         * displayTextErrorStatus is a nullable Int, and null means no status was given. The class
         * reports the Disconnecting category, so generic code treats a reset as a disconnect. The
         * label omits the status.
         */
        class Resetting(val displayTextErrorStatus: Int?) : State(), ReaderState.Disconnecting {
            override fun toString() = "Resetting"
        }

        /**
         * This is the only state here in the ReaderState.Disconnected category, and it carries no
         * data.
         */
        object Disconnected : State(), ReaderState.Disconnected {
            override fun toString() = "Disconnected"
        }

        /**
         * AttachedToTransport and Connecting both report ReaderState.Connecting. So do the pairing
         * and check-value states below, apart from CheckValueTimeout and PairingFailed, so the
         * core sees most of the handshake as one Connecting phase.
         */
        object AttachedToTransport : State(), ReaderState.Connecting {
            override fun toString() = "AttachedToTransport"
        }

        object Connecting : State(), ReaderState.Connecting {
            override fun toString() = "Connecting"
        }

        /**
         * FallingInSleep and DeepSleep both report ReaderState.FallingInSleep. Only Sleeping
         * reports ReaderState.Sleeping.
         */
        object FallingInSleep : State(), ReaderState.FallingInSleep {
            override fun toString() = "FallingInSleep"
        }

        object DeepSleep : State(), ReaderState.FallingInSleep {
            override fun toString() = "DeepSleep"
        }

        /**
         * cnValue is internal, so it can be read anywhere in this module. The ByteArray is stored
         * as passed with no copy, so changing the array after construction changes what this state
         * holds.
         */
        class Sleeping(internal val cnValue: ByteArray) : State(), ReaderState.Sleeping {
            override fun toString() = "Sleeping"
        }

        /**
         * This state also carries a cnValue, public here. WakingUp and AwaitingAwake share the
         * ReaderState.WakingUp category.
         */
        class WakingUp(val cnValue: ByteArray) : State(), ReaderState.WakingUp {
            override fun toString() = "WakingUp"
        }

        /**
         * wakeUpChain is a ByteArray kept by reference. The label does not print it.
         */
        class AwaitingAwake(val wakeUpChain: ByteArray) : State(), ReaderState.WakingUp {
            override fun toString() = "AwaitingAwake"
        }

        /**
         * An Unauthorized reader is reported as Connecting rather than Invalid, so generic code
         * treats it as still in the handshake.
         */
        object Unauthorized : State(), ReaderState.Connecting {
            override fun toString() = "Unauthorized"
        }

        /**
         * keyType is private, so code outside the class can read only key. The fixed label prints
         * neither, which keeps the key bytes out of any log that prints states.
         */
        class PairingStarted(private val keyType: Byte, val key: ByteArray) : State(), ReaderState.Connecting {
            override fun toString() = "PairingStarted"
        }

        /**
         * confirm is carried as raw bytes, and the label omits it.
         */
        class ConfirmShared(val confirm: ByteArray) : State(), ReaderState.Connecting {
            override fun toString() = "ConfirmShared"
        }

        /**
         * nonce is carried as raw bytes. Like the other byte-array holders, it equals only the
         * same instance.
         */
        class NonceShared(val nonce: ByteArray) : State(), ReaderState.Connecting {
            override fun toString() = "NonceShared"
        }

        /**
         * Apart from Invalid, this is the only state in the ReaderState.Invalid category.
         */
        object InvalidKey : State(), ReaderState.Invalid {
            override fun toString() = "InvalidKey"
        }

        /**
         * DisplayingCheckValue, CheckValueConfirmed and CheckValueRejected all stay in the
         * Connecting category. Even a rejection is not reported as a disconnect.
         */
        object DisplayingCheckValue : State(), ReaderState.Connecting {
            override fun toString() = "DisplayingCheckValue"
        }

        object CheckValueConfirmed : State(), ReaderState.Connecting {
            override fun toString() = "CheckValueConfirmed"
        }

        object CheckValueRejected : State(), ReaderState.Connecting {
            override fun toString() = "CheckValueRejected"
        }

        /**
         * Unlike CheckValueRejected, a timeout on the check value reports Disconnecting.
         */
        object CheckValueTimeout : State(), ReaderState.Disconnecting {
            override fun toString() = "CheckValueTimeout"
        }

        /**
         * A pairing failure reports Disconnecting, while PairingFinished reports Connecting.
         */
        object PairingFailed : State(), ReaderState.Disconnecting {
            override fun toString() = "PairingFailed"
        }

        object PairingFinished : State(), ReaderState.Connecting {
            override fun toString() = "PairingFinished"
        }

        /**
         * This state holds the ChannelEncryption object to verify, and the label does not expose
         * it.
         */
        class VerifyKey(val encryption: ChannelEncryption) : State(), ReaderState.Connecting {
            override fun toString() = "VerifyKey"
        }

        /**
         * ResetState is an object in the Connecting category. It is distinct from Resetting, which
         * is a class in the Disconnecting category and carries a status.
         */
        object ResetState : State(), ReaderState.Connecting {
            override fun toString() = "ResetState"
        }

        /**
         * This is the only state here reporting ReaderState.Unknown.
         */
        object Unknown : State(), ReaderState.Unknown {
            override fun toString() = "Unknown"
        }

        /**
         * From this state on, every class carries a CardReaderInfo, overridden from its interface.
         */
        class NotConfigured(override val info: CardReaderInfo) : State(), ReaderState.NotConfigured {
            override fun toString() = "NotConfigured"
        }

        /**
         * configurationContext is a plain val here, but an override in ConfigurationStarted. This
         * class implements only ReaderState.Configuring, which does not declare it. message is a
         * free String that the label omits.
         */
        class ConfigurationStarting(
            override val info: CardReaderInfo,
            val message: String,
            val configurationContext: ReaderConfigurator.ConfigurationContext,
        ) : State(), ReaderState.Configuring {
            override fun toString() = "ConfigurationStarting"
        }

        class ConfigurationStarted(
            override val info: CardReaderInfo,
            override val configurationContext: ReaderConfigurator.ConfigurationContext,
        ) : State(), ReaderConfigurator.State.Started {
            /**
             * ReaderConfigurator.State.Started declares both info and configurationContext, so the
             * configurator can read them without knowing this type.
             */
            override fun toString() = "ConfigurationStarted"
        }

        /**
         * commands are unbuilt ParametrisedCommand.Builder values, whereas
         * FetchUpdateDescriptorsBatch and FetchDescriptorsBatch hold built ParametrisedCommand
         * lists. configurationContext is a plain val here, but ConfigurationResult overrides it.
         */
        class ConfigurationBatch(
            override val info: CardReaderInfo,
            val configurationContext: ReaderConfigurator.ConfigurationContext,
            override val commands: List<ParametrisedCommand.Builder>,
            override val results: List<ByteArray>,
            override val context: String,
        ) : State(), ReaderConfigurator.State.Batch {
            override fun toString() = "ConfigurationBatch"
        }

        class ConfigurationResult(
            override val info: CardReaderInfo,
            override val configurationContext: ReaderConfigurator.ConfigurationContext,
            override val results: List<ByteArray>,
            override val context: String,
        ) : State(), ReaderConfigurator.State.BatchResult {
            /**
             * The result state keeps results and context, drops commands, and keeps
             * configurationContext as an interface member.
             */
            override fun toString() = "ConfigurationResult"
        }

        /**
         * This state has no configurationContext and no stats. It holds namedCommands keyed by
         * String, the ReaderSoftwareUpdate and the PinByPassSupported value, all required by
         * ReaderConfigurator.State.CommunicationFinished.
         */
        class ConfigurationCommunicationFinished(
            override val info: CardReaderInfo,
            override val namedCommands: Map<String, NamedCommand>,
            override val softwareUpdate: ReaderSoftwareUpdate,
            override val pinByPassSupport: PinByPassSupported,
        ) : State(), ReaderConfigurator.State.CommunicationFinished {
            override fun toString() = "ConfigurationCommunicationFinished"
        }

        /**
         * This class does not extend State, so it is not part of the sealed set. It is seen only
         * through ReaderState.Configuring. error and message are plain vals.
         */
        class ConfigurationFailing(
            override val info: CardReaderInfo,
            val error: ReaderConfigurator.Error,
            val message: String,
        ) : ReaderState.Configuring {
            /**
             * The label includes the error name. For example, an error whose name is X prints as
             * ConfigurationFailing(X).
             */
            override fun toString() = "ConfigurationFailing(${error.name})"
        }

        class ConfigurationFailed(
            override val info: CardReaderInfo,
            override val error: ReaderConfigurator.Error,
        ) : ReaderConfigurator.State.Failed {
            /**
             * This class does not extend State either. It reports through
             * ReaderConfigurator.State.Failed, whose contract declares the error, and the label
             * shows error.name in the same form.
             */
            override fun toString() = "ConfigurationFailed(${error.name})"
        }

        /**
         * This class is not a State subclass. It implements the update-descriptor fetcher's Fetch
         * contract with info and a ReaderConfiguration, but no stats yet.
         */
        class FetchUpdateDescriptors(
            override val info: CardReaderInfo,
            override val configuration: ReaderConfiguration,
        ) : DatecsUpdateDescriptorsFetcher.State.Fetch {
            override fun toString() = "FetchUpdateDescriptors"
        }

        /**
         * commands here are built ParametrisedCommand values, not builders, and they come with
         * results and a context string.
         */
        class FetchUpdateDescriptorsBatch(
            override val info: CardReaderInfo,
            override val configuration: ReaderConfiguration,
            override val commands: List<ParametrisedCommand>,
            override val results: List<ByteArray>,
            override val context: String,
        ) : DatecsUpdateDescriptorsFetcher.State.Batch {
            override fun toString() = "FetchUpdateDescriptorsBatch"
        }

        /**
         * This is the first class here to carry CardReaderStats. It does not extend State and
         * reports only ReaderState.Configuring.
         */
        class FetchingBatteryStats(
            override val info: CardReaderInfo,
            val configuration: ReaderConfiguration,
            val stats: CardReaderStats,
        ) : ReaderState.Configuring {
            override fun toString() = "FetchingBatteryStats"
        }

        /**
         * This class has the same three fields as FetchingBatteryStats and the same category. Only
         * the concrete type tells the two steps apart.
         */
        class FetchingCardPresenceStats(
            override val info: CardReaderInfo,
            val configuration: ReaderConfiguration,
            val stats: CardReaderStats,
        ) : ReaderState.Configuring {
            override fun toString() = "FetchingCardPresenceStats"
        }

        /**
         * Requires stats, and keeps the configuration that the fetch steps carried.
         */
        class Configured(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            val configuration: ReaderConfiguration,
        ) : State(), ReaderState.Configured {
            /**
             * Unlike the two stats-fetching classes, which carry the same three fields, Configured
             * extends State, so a when over State covers it.
             */
            override fun toString() = "Configured"
        }
        /**
         * This state already reports ReaderState.Ready while switching, but it does not implement
         * ReadyForTransaction, which Ready adds. readerPrompt is private and defaults to null, so
         * callers see only message.
         */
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
         * This class extends State but adds no ReaderState category, so category checks see only a
         * plain ReaderState. nextState is typed ReaderState rather than State, so it can hold
         * values outside this sealed set. level is a signed Byte: 200.toByte() gives -56.
         */
        class SwitchingBrightness(
            val level: Byte,
            val nextState: ReaderState
        ): State() {
            override fun toString() = "SwitchingBrightness"
        }

        /**
         * Ready and WaitingForAmount are the non-update states that implement ReadyForTransaction.
         * UpdateStarted, UpdateBatch, UpdateBatching and UpdateFailed implement it as well.
         */
        class Ready(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            val configuration: ReaderConfiguration
        ) : State(), ReaderState.Ready, TransactionReaderStates.ReadyForTransaction {
            override fun toString() = "Ready"
        }

        /**
         * This class mirrors SwitchingToReady but reports ReaderState.WaitingForAmount.
         * readerPrompt is again private with a null default.
         */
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
         * This state carries the same three fields as Ready and also accepts a transaction through
         * ReadyForTransaction.
         */
        class WaitingForAmount(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            val configuration: ReaderConfiguration
        ): State(), ReaderState.WaitingForAmount, TransactionReaderStates.ReadyForTransaction {
            override fun toString() = "WaitingForAmount"
        }

        /**
         * configuration is an override here, because ReaderState.Updating declares it. In
         * SwitchingToReady and SwitchingToWaitingForAmount it is a plain val.
         */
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
         * This update state also implements ReadyForTransaction, so code that checks that
         * interface accepts it.
         */
        class UpdateStarted(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration
        ) : State(), UpdateReaderStates.Started, TransactionReaderStates.ReadyForTransaction {
            /**
             * The label appends stats.updateStatus after a space. If updateStatus prints as S, the
             * result is "UpdateStarted [S]".
             */
            override fun toString() = "UpdateStarted [${stats.updateStatus}]"
        }
        /**
         * This state has the same fields and interfaces as UpdateStarted and differs only in type
         * and label.
         */
        class UpdateBatch(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration
        ) : State(), UpdateReaderStates.Started,
            TransactionReaderStates.ReadyForTransaction {
                override fun toString() = "UpdateBatch [${stats.updateStatus}]"
        }
        /**
         * command is a single unbuilt Builder. transaction defaults to null, so this update state
         * can exist with or without a transaction attached.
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
        /**
         * UpdateFailed keeps ReadyForTransaction and overrides error from
         * UpdateReaderStates.Failed. The label shows the update status in the same bracket form.
         */
        class UpdateFailed(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val error: UpdateReaderError
        ) : State(), UpdateReaderStates.Failed, TransactionReaderStates.ReadyForTransaction {
            override fun toString() = "UpdateFailed [${stats.updateStatus}]"
        }
        /**
         * UpdateRebooting, UpdateApplying and UpdateReconnecting report
         * UpdateReaderStates.Rebooting and, unlike the states above, do not implement
         * ReadyForTransaction.
         */
        class UpdateRebooting(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            val command: ParametrisedCommand.Builder
        ) : State(), UpdateReaderStates.Rebooting {
            override fun toString() = "UpdateRebooting"
        }
        /**
         * This state holds no command, only the three shared fields.
         */
        class UpdateApplying(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration
        ) : State(), UpdateReaderStates.Rebooting {
            override fun toString() = "UpdateApplying"
        }
        /**
         * The label has no status suffix, unlike the started, batch and failed update states.
         */
        class UpdateReconnecting(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration
        ) : State(), UpdateReaderStates.Rebooting {
            override fun toString() = "UpdateReconnecting"
        }

        /**
         * From this class to the end of the hierarchy, every class also carries a TransactionInfo
         * beside info, stats and configuration.
         */
        class TransactionStarted(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo
        ) : State(), TransactionReaderStates.TransactionStarted {
            override fun toString(): String = "TransactionStarted"
        }

        /**
         * This class implements the bare TransactionReaderStates, so mode and configs are plain
         * vals. SelectingAccessibilityMode declares the same two as overrides.
         */
        class TransactionStoppingToSelectAccessibilityMode(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            val mode: AccessibilityModeType,
            val configs: List<AccessibilityModeConfig>
        ) : State(), TransactionReaderStates {
            override fun toString() = "TransactionStoppingToSelectAccessibilityMode"
        }

        /**
         * This class exposes mode and configs through
         * TransactionReaderStates.SelectingAccessibilityMode, so generic code can read the chosen
         * mode and its config list.
         */
        class SelectingAccessibilityMode(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val mode: AccessibilityModeType,
            override val configs: List<AccessibilityModeConfig>
        ) : State(), TransactionReaderStates.SelectingAccessibilityMode {
            override fun toString() = "SelectingAccessibilityMode"
        }

        /**
         * This class is not a State subclass. It belongs to the GratuityManager.State hierarchy,
         * so a when over DatecsReader.State does not list it, nor any of the gratuity and
         * installment classes up to HasFinalAmount. command may be null, and tippingEvent defaults
         * to null.
         */
        class WaitingForGratuity(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val requestType: GratuityRequestType,
            override val maxPercentage: Int,
            override val allowCents: Boolean,
            val command: CroneCommand?,
            override val tippingEvent: TippingEvent? = null
        ): GratuityManager.State.WaitingForGratuity {
            override fun toString(): String = "WaitingForGratuity"
        }

        /**
         * This class carries the tipping error and its style from the tipping event tag types,
         * plus the same request settings as WaitingForGratuity.
         */
        class TippingAmountErrorReceived(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val requestType: GratuityRequestType,
            override val maxPercentage: Int,
            override val allowCents: Boolean,
            val command: CroneCommand?,
            override val error: TippingEventTagError,
            override val style: TippingEventTagStyle,
        ): GratuityManager.State.TippingAmountErrorReceived {
            override fun toString(): String = "TippingAmountErrorReceived"
        }
        /**
         * reason is private, so it cannot be read through this class. Generic code sees only what
         * GratuityManager.State.CancelGratuityRequested declares.
         */
        internal class CancelGratuityRequested(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val requestType: GratuityRequestType,
            override val maxPercentage: Int,
            override val allowCents: Boolean,
            @Suppress("unused") private val reason: TransactionFailureReason
        ) : GratuityManager.State.CancelGratuityRequested {
            override fun toString() = "CancelGratuityRequested"
        }

        /**
         * This class implements the bare GratuityManager.State. Here reason is public, unlike in
         * CancelGratuityRequested.
         */
        internal class CancelingGratuity(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val requestType: GratuityRequestType,
            override val maxPercentage: Int,
            override val allowCents: Boolean,
            val reason: TransactionFailureReason
        ) : GratuityManager.State {
            override fun toString() = "CancelingGratuity"
        }

        /**
         * gratuity is a Long, and status is a GratuityManager.GratuityStatus.
         * tippingCompletedEvent defaults to null when no tipping event was supplied.
         */
        internal class GratuityProvided(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val requestType: GratuityRequestType,
            override val maxPercentage: Int,
            override val allowCents: Boolean,
            override val gratuity: Long,
            override val status: GratuityManager.GratuityStatus,
            override val tippingCompletedEvent: TippingCompletedEvent? = null,
        ) : GratuityManager.State.GratuityProvided {
            override fun toString() = "GratuityProvided"
        }

        /**
         * This class reports through
         * TransactionReaderStates.RequestingGratuity.GratuityNotSupported only, so the gratuity
         * manager contract does not cover it.
         */
        internal class GratuityTypeNotSupported(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val requestType: GratuityRequestType,
            override val maxPercentage: Int,
            override val allowCents: Boolean
        ) : TransactionReaderStates.RequestingGratuity.GratuityNotSupported {

            override fun toString() = "GratuityTypeNotSupported"
        }

        /**
         * This class implements both GratuityManager.State and GratuityValueInvalid. failure and
         * readerPrompt default to null, and message is public.
         */
        internal class ShowingGratuityErrorMessage(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val requestType: GratuityRequestType,
            override val maxPercentage: Int,
            override val allowCents: Boolean,
            override val error: GratuityValueError,
            val message: String,
            val failure: TransactionFailureReason? = null,
            val readerPrompt: ReaderPrompt? = null
        ) : GratuityManager.State, TransactionReaderStates.RequestingGratuity.GratuityValueInvalid {

            override fun toString() = "ShowingGratuityErrorMessage"
        }

        /**
         * message, failure and readerPrompt are private, so only command and the interface fields
         * can be read from outside.
         */
        internal class ShowingTippingAmountError(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val requestType: GratuityRequestType,
            override val maxPercentage: Int,
            override val allowCents: Boolean,
            override val error: GratuityValueError,
            @Suppress("unused") private val message: String,
            @Suppress("unused") private val failure: TransactionFailureReason? = null,
            val command: CroneCommand?,
            @Suppress("unused") private val readerPrompt: ReaderPrompt? = null
        ) : GratuityManager.State, TransactionReaderStates.RequestingGratuity.TippingAmountError {

            override fun toString() = "ShowingTippingAmountError"
        }

        /**
         * requestType is a plain val here, because GratuityManager.State.ShowingError does not
         * declare it, while error is an override.
         */
        internal class GratuityErrorMessageShown(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            val requestType: GratuityRequestType,
            override val error: GratuityValueError
        ) : GratuityManager.State.ShowingError {

            /**
             * This when has no else branch, so it compiles only while TooHigh and TooLow cover
             * every GratuityValueError. A new subtype would need a branch here. A TooLow error
             * prints as GratuityErrorMessageShown[TooLow].
             */
            override fun toString() = "GratuityErrorMessageShown[${when (error) {
                is GratuityValueError.TooHigh -> "TooHigh"
                is GratuityValueError.TooLow -> "TooLow"
            }}]"
        }

        /**
         * tippingCompletedEvent is private and defaults to null. The class reports only through
         * GratuityManager.State.HasGratuityValue.
         */
        internal class HasGratuityValue(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            @Suppress("unused") private val tippingCompletedEvent: TippingCompletedEvent? = null
        ) : GratuityManager.State.HasGratuityValue {

            override fun toString() = "HasGratuityValue"
        }

        /**
         * This class implements the bare TransactionReaderStates, so options is a plain val.
         * failure is nullable but has no default and must be passed explicitly, while readerPrompt
         * defaults to null.
         */
        internal class ShowingWaitingForInstallmentMessage(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            val options: List<InstallmentOption>,
            val message: String,
            val failure: TransactionFailureReason?,
            val readerPrompt: ReaderPrompt? = null
        ) : TransactionReaderStates {

            override fun toString(): String = "ShowingWaitingForInstallmentMessage"
        }

        /**
         * options becomes an interface member here, so the installment manager can read the
         * offered list.
         */
        internal class WaitingForInstallment(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val options: List<InstallmentOption>
        ) : InstallmentManager.State.WaitingForInstallment {

            override fun toString(): String = "WaitingForInstallment"
        }

        /**
         * This state holds the single chosen InstallmentOption in place of the list.
         */
        internal class InstallmentSelected(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val option: InstallmentOption
        ) : InstallmentManager.State.InstallmentSelected {

            override fun toString(): String = "InstallmentSelected"
        }

        /**
         * This class is not a State subclass. It reports only through
         * TransactionReaderStates.HasFinalAmount with the four shared fields.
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
         * This class extends State again and holds built commands with their byte results, as
         * required by DatecsDescriptorsFetcherStates.Batch.
         */
        class FetchDescriptorsBatch(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val commands: List<ParametrisedCommand>,
            override val results: List<ByteArray>
        ): State(), DatecsDescriptorsFetcherStates.Batch {
            override fun toString() = "FetchDescriptorsBatch"
        }

        /**
         * This class implements the bare DatecsDescriptorsFetcherStates, and it carries a
         * TransactionFailureReason in place of commands and results.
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
         * descriptors is a list of raw byte arrays, and equality of the list compares each array
         * by reference. From here, descriptors travel with the initialization, app-selection and
         * PIN states below.
         */
        class HasDescriptors(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            val descriptors: List<ByteArray>
        ): State(), TransactionReaderStates.HasDescriptors {
            override fun toString() = "HasDescriptors"
        }

        /**
         * scheduledFailure defaults to null here. In TransactionInitializing the same nullable
         * field has no default and has to be passed.
         */
        class TransactionFetchingCardState(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            val descriptors: List<ByteArray>,
            val context: String,
            val command: CroneCommand,
            val scheduledFailure: TransactionFailureReason? = null
        ):
            State(), TransactionReaderStates.Preparing {
            override fun toString() = "TransactionInitializing"
        }

        /**
         * This class has the same fields as TransactionFetchingCardState. The two differ only in
         * type, so matching code tells them apart by class.
         */
        class TransactionInitializing(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            val descriptors: List<ByteArray>,
            val context: String,
            val command: CroneCommand,
            val scheduledFailure: TransactionFailureReason?
        ): State(), TransactionReaderStates.Preparing {
            override fun toString() = "TransactionInitializing"
        }

        /**
         * TransactionInitialized and PaymentAppSelected both implement TransactionsInitializer's
         * Initialized, so code matching Initialized treats them alike.
         */
        class TransactionInitialized(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            val descriptors: List<ByteArray>,
            val context: String
        ): State(), Initialized {
            override fun toString() = "TransactionInitialized"
        }

        class SelectPaymentApp(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val apps: List<DatecsCardPaymentApp>,
            val descriptors: List<ByteArray>,
            val context: String
        ): State(), SelectExtApp {
            /**
             * The apps are joined with a comma and no space. Two apps printing as a and b give
             * "SelectPaymentApp[a,b]", and an empty list gives "SelectPaymentApp[]".
             */
            override fun toString() = "SelectPaymentApp[${apps.joinToString(",")}]"
        }

        /**
         * This state holds the CroneCommand for the selection along with descriptors and context,
         * but not the apps list.
         */
        class SelectingPaymentApp(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            val command: CroneCommand,
            val descriptors: List<ByteArray>,
            val context: String
        ): State(), TransactionReaderStates.Preparing {
            override fun toString() = "SelectingPaymentApp"
        }

        /**
         * This class has the same fields as TransactionInitialized and implements the same
         * Initialized interface.
         */
        class PaymentAppSelected(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            val descriptors: List<ByteArray>,
            val context: String
        ): State(), Initialized {
            override fun toString() = "SelectingExtApplication"
        }

        class TransactionMessageFromReader(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val message: TransactionPaymentMessagesManager.MessageType,
            val descriptors: List<ByteArray>,
            val context: String
        ): State(), MessageFromReader {
            /**
             * The label embeds the message type. A message printing as M gives
             * "TransactionMessageFromReader[M]".
             */
            override fun toString() = "TransactionMessageFromReader[$message]"
        }

        /**
         * The confirmed and canceled states have identical fields, including method and response.
         * Only the implemented interface separates them.
         */
        class TransactionConfirmedByReader(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val descriptors: List<ByteArray>,
            override val method: PaymentMethod,
            override val response: List<ByteArray>,
            override val context: String
        ): State(), TransactionConfirmed {
            override fun toString() = "TransactionConfirmedByReader"
        }

        /**
         * The interface is spelled out in full because, inside State, the simple name
         * TransactionCanceled resolves to the nested class declared further down. That nested
         * class shadows the imported interface, so the short name would pick the wrong type.
         */
        class TransactionCanceledByReader(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val descriptors: List<ByteArray>,
            override val method: PaymentMethod,
            override val response: List<ByteArray>,
            override val context: String
        ): State(), com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.DatecsTransactionsInitializer.State.TransactionCanceled {
            override fun toString() = "TransactionCanceledByReader"
        }

        /**
         * This state carries only the four shared fields and reports through InitializationFailed.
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
         * digits is an Int from TransactionReaderStates.PinEntrance. descriptors and context are
         * plain vals.
         */
        class PinEntrance(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val digits: Int,
            val descriptors: List<ByteArray>,
            val context: String
        ): State(), TransactionReaderStates.PinEntrance {
            override fun toString() = "PinEntrance"
        }

        /**
         * Carries the descriptors and context of the PIN entry, as the PIN cancel states do.
         */
        class WrongPinEntered(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val lastAttempt: Boolean,
            val descriptors: List<ByteArray>,
            val context: String
        ) : State(), TransactionReaderStates.WrongPin {
            /**
             * lastAttempt is the Boolean that TransactionReaderStates.WrongPin declares, so
             * generic code can read it.
             */
            override fun toString() = "WrongPinEntered"
        }

        /**
         * The online PIN states carry a TransactionConfig in place of descriptors and context, and
         * report TransactionReaderStates.OnlinePinEntrance.
         */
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
         * context, where the online ones carry a TransactionConfig.
         */
        internal class PinEntranceCanceledByApp(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val digits: Int,
            val descriptors: List<ByteArray>,
            val context: String
        ) : State(), TransactionReaderStates.PinEntrance {
            override fun toString() = "PinEntranceCanceledByApp"
        }

        /**
         * This class has the same fields and interface as OnlinePinEntrance. It is distinguished
         * only by its type.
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

        /**
         * This class has the same shape as PinEntranceCanceledByApp. Only the class name records
         * that the reader ended the entry.
         */
        internal class PinEntranceCanceledByReader(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val digits: Int,
            val descriptors: List<ByteArray>,
            val context: String
        ) : State(), TransactionReaderStates.PinEntrance {
            override fun toString() = "PinEntranceCanceledByReader"
        }

        /**
         * This class has the same shape as OnlinePinEntranceCanceledByApp. Only the class name
         * records that the reader ended the entry.
         */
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

        /**
         * isTxStopped defaults to false. The response byte arrays and the config are exposed
         * through TransactionAuthorizerState.Required.
         */
        class TransactionAuthRequired(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val transactionConfig: TransactionConfig,
            override val response: List<ByteArray>,
            val isTxStopped: Boolean = false
        ) : State(), TransactionAuthorizerState.Required {
            override fun toString() = "TransactionAuthRequired"
        }

        /**
         * Both flags default to false. The class implements only the bare
         * TransactionAuthorizerState.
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

        /**
         * event is a non-null CroneCommand, so a canceled authorization always has a command
         * attached.
         */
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
         * The constructor is internal. Both payloads default to null, and nothing in this class
         * links them, so either, both or neither may be set.
         */
        class TransactionAuthBatch internal constructor(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val transactionConfig: TransactionConfig,
            override val commands: List<ParametrisedCommand>,
            override val results: List<ByteArray>,
            val events: List<CroneCommand>,
            override val approvedPayload: TransactionApprovedPayload? = null,
            override val declinedPayload: TransactionDeclinedPayload? = null,
            val isDetachedFromReader: Boolean = false

        ) : State(), TransactionAuthorizerState.Batch {
            override fun toString() = "TransactionAuthBatch"
        }

        /**
         * This class has only a secondary constructor, so the supertype is written without
         * parentheses and the constructor calls super(). It implements the bare
         * TransactionAuthorizerState rather than its Batch subtype, so code matching Batch does
         * not see it.
         */
        class TransactionAuthBatchStandby : State, TransactionAuthorizerState {

            /**
             * Every val below is declared without an initializer. The constructor therefore has to
             * assign each one, and Kotlin rejects a constructor path that leaves one unset.
             */
            override val info: CardReaderInfo
            override val stats: CardReaderStats
            override val configuration: ReaderConfiguration
            override val transaction: TransactionInfo
            override val transactionConfig: TransactionConfig
            /**
             * These are not overrides. Kotlin would require the override keyword if
             * TransactionAuthorizerState declared them, so that interface does not expose
             * commands, results, events or the payloads.
             */
            val commands: List<ParametrisedCommand>
            val results: List<ByteArray>
            val events: List<CroneCommand>
            val approvedPayload: TransactionApprovedPayload?
            val declinedPayload: TransactionDeclinedPayload?

            constructor(
                info: CardReaderInfo,
                stats: CardReaderStats,
                configuration: ReaderConfiguration,
                transaction: TransactionInfo,
                transactionConfig: TransactionConfig,
                commands: List<ParametrisedCommand>,
                results: List<ByteArray>,
                events: List<CroneCommand>,
                approvedPayload: TransactionApprovedPayload? = null,
                declinedPayload: TransactionDeclinedPayload? = null
            ) : super() {
                // Each parameter is assigned in order. The two payload parameters default to null,
                // so a standby built without them holds null for both.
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

        /**
         * This state carries only the five shared fields and reports through
         * FastContactlessCommandFailed.
         */
        class TransactionAuthFastContactlessCommandFailed(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val transactionConfig: TransactionConfig,
        ) : State(),
            TransactionAuthorizerState.FastContactlessCommandFailed {

            override fun toString(): String = "TransactionAuthFastContactlessCommandFailed"
        }

        /**
         * The OnHold variants implement the bare TransactionAuthorizerState with a non-null
         * payload held as a plain val. The matching final states expose the payload through their
         * specific interfaces. isDetachedFromReader has no default.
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
         * declinedPayload and isDetachedFromReader must both be given. Here the payload is an
         * override from FastContactlessDeclined.
         */
        class TransactionAuthFastContactlessDeclined(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val transactionConfig: TransactionConfig,
            override val declinedPayload: TransactionDeclinedPayload,
            val isDetachedFromReader: Boolean,
        ) : State(),
            TransactionAuthorizerState.FastContactlessDeclined {

            override fun toString(): String = "TransactionAuthFastContactlessDeclined"
        }

        /**
         * approvedPayload is non-null here, unlike the nullable one in the batch states.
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

        /**
         * isDetachedFromReader is an override here, so generic code can read it through
         * FastContactlessApproved.
         */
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
         * This state keeps the approved payload, so code handling a failed approved-message
         * display still has the authorization result.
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

        /**
         * TransactionAuthBatchDone keeps only the five shared fields. The commands, results,
         * events and payloads of the batch states are not carried on.
         */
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
         * This state holds both the built commands list and one unbuilt Builder in command, and
         * both payloads default to null.
         */
        @Suppress("LongParameterList")
        class TransactionAuthBatchWaiting(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val transactionConfig: TransactionConfig,
            val commands: List<ParametrisedCommand>,
            val results: List<ByteArray>,
            val events: List<CroneCommand>,
            val command: ParametrisedCommand.Builder,
            val approvedPayload: TransactionApprovedPayload? = null,
            val declinedPayload: TransactionDeclinedPayload? = null,
        ) : State(),
            TransactionAuthorizerState {

            override fun toString(): String = "TransactionAuthBatchWaiting"
        }

        /**
         * response and isDetachedFromReader are exposed through
         * TransactionValidatorState.Validating.
         */
        class TransactionValidating(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val transactionConfig: TransactionConfig,
            override val response: List<ByteArray>,
            override val isDetachedFromReader: Boolean,
        ) : State(),
            TransactionValidatorState.Validating {

            override fun toString(): String = "TransactionValidating"
        }

        /**
         * payload is a non-null TransactionApprovedPayload, so a validated state always holds an
         * approval.
         */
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
         * isFastContactlessTx defaults to false, so only callers that pass true mark the approval
         * as fast contactless.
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
        /**
         * transactionConfig is nullable, so a decline can be built without a config.
         * showFailureMessage defaults to true.
         */
        class TransactionDeclined(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val transactionConfig: TransactionConfig?,
            override val reason: TransactionFailureReason,
            val showFailureMessage: Boolean = true
        ) : State(), TransactionReaderStates.Declined {
            /**
             * The label embeds the reason. A reason printing as R gives "TransactionDeclined(R)".
             */
            override fun toString() = "TransactionDeclined($reason)"
        }

        /**
         * merchantInfo and payload are both required. readerPrompt is private with a null default,
         * so callers see only message.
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
            override fun toString() = "SignatureCollecting"
        }

        /**
         * This state adds the collected Signature and isDetachedFromReader to the collecting
         * state's fields.
         */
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
            override fun toString() = "SignatureCollected"
        }

        /**
         * This state has no signature field and holds the same data as SignatureCollecting without
         * message or prompt.
         */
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
         * WaitingCardStatus and CardPresentStatus carry identical fields and differ only in their
         * RemoveCardState interface.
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
         * command is a ShowRemoveCardMessage, so the state holds the exact message command to
         * send.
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

        /**
         * This state keeps the same command after it has been shown, unlike
         * RemoveCardMessageShown, which drops it.
         */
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
         * This state reports TransactionReaderStates.RemoveCard, the same interface as
         * ShowingRemoveCardApprovedWithTip.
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
         * No command is kept here, only the approval data needed for the next step.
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
         * transactionConfig is a plain val here, because RemoveCardState.CardIsRemoved does not
         * declare it.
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

        /**
         * This class implements the bare TransactionReaderStates, so transactionConfig and payload
         * are plain vals. isFastContactlessTx defaults to false.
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
             * The block body returns the same kind of fixed label as the expression-bodied
             * toString overrides.
             */
            override fun toString(): String {
                return "DisplayApprovedMessage"
            }
        }

        /**
         * The showing and shown approved-message states expose config and payload through the
         * TransactionApprovedMessageState interfaces.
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

        /**
         * This state mirrors DisplayApprovedMessage without the fast-contactless flag.
         */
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
         * transactionConfig is private here, so generic code reaches only the payload through
         * ThankYouMessageShown.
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
         * reason is an override from TransactionReaderStates.Failing, and readerPrompt is private
         * with a null default.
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

        /**
         * This state keeps the failure reason but drops the message text.
         */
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
         * transactionConfig is private, so only the payload is visible through
         * TransactionReaderStates.Completing.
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
         * This class reports TransactionReaderStates.Declined like TransactionDeclined, but here
         * transactionConfig is non-null.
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
         * The completed state carries only the four shared fields. No payload or config is kept.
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
         * completeEvent and transactionConfig default to null. reason and showFailureMessage must
         * be given.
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
         * This is the nested class that shadows the imported initializer interface of the same
         * name. It carries reason and showFailureMessage, and transactionConfig may be null.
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
    }
}
