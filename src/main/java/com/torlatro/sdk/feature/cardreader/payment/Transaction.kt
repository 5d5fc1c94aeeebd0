package com.torlatro.sdk.feature.cardreader.payment

import android.os.Parcelable
import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfiguration
import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfigurationManager
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeConfig
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderConnectionAvailabilityChecker
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.feature.cardreader.readers.core.update.UpdateReaderError
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType
import com.torlatro.sdk.meta.Platform
import java.util.UUID

/**
 * An instance of [Transaction] is used when taking a [PurchaseInfo] through a payment.
 */
interface Transaction {

    val id: UUID

    val reference: TransactionReference

    /**
     * Current [state] of this [Transaction]
     */
    val state: com.torlatro.sdk.commons.state.State<State>

    /**
     * Immutable representation of [Transaction]'s [State]
     */
    sealed class State {

        /**
         * Initial state of the transaction, before provided [PurchaseInfo] was successfully verified
         */
        object Initial : State() {

            /**
             * Each state overrides toString with a fixed name. These classes are not data classes,
             * so Kotlin's default would print the class name plus an identity hash that changes
             * between runs.
             */
            override fun toString() = "Initial"
        }

        // reason is private here, while Failed exposes the same field, so no code outside this
        // class can read it in this state.
        internal class CompletingFailedTransaction(
                val readerInfo: SelectedReaderInfo?,
                val info: PurchaseInfo,
                private val reason: TransactionFailureReason,
                val reader: Reader?
        ) : State() {

            override fun toString() = "CompletingFailedTransaction"
        }

        // Holds a PurchaseInfo rather than a TransactionInfo, as do CompletingFailedTransaction
        // and BluetoothDisabled.
        internal class Failed(
                val readerInfo: SelectedReaderInfo?,
                val info: PurchaseInfo,
                val reason: TransactionFailureReason,
                val reader: Reader?
        ) : State() {

            override fun toString() = "Failed"
        }

        internal class BluetoothDisabled(
                val readerInfo: SelectedReaderInfo?,
                val info: PurchaseInfo
        ) : State() {

            override fun toString() = "BluetoothDisabled"
        }

        /**
         * [Transaction] is waiting for payments information
         */
        internal class LoadingPaymentInfo(
                val info: PurchaseInfo,
                val directPairUri: String? = null
        ) : State() {

            override fun toString() = "LoadingPaymentInfo"
        }

        /**
         * [Transaction] is populating the list of available card readers
         *
         * May transform into [SelectReader] when one(or more) available reader is found
         */
        internal class LoadingReaders(
                val info: TransactionInfo,
                internal val excludedReaders: Set<String>,
                val directPairUri: String? = null
        ) : State() {

            override fun toString() = "LoadingReaders"
        }

        /**
         * There are no available card readers found
         */
        internal class NoReaderAvailable(
                val info: TransactionInfo,
                internal val excludedReaders: Set<String>,
                val directPairUri: String? = null
        ) : State() {

            override fun toString() = "NoReaderAvailable"
        }

        /**
         * List of available readers have been found
         *
         * @see Transaction.Action.SelectReader
         */
        internal class SelectReader(
                val info: TransactionInfo,
                val readers: List<AvailableReader>,
                internal val excludedReaders: Set<String>
        ) : State() {

            override fun toString() = "SelectReader"
        }

        /**
         * Transaction is waiting for a reservation of the selected reader to perform the transaction
         */
        internal class ReservingReader(
                val info: TransactionInfo,
                val readerInfo: SelectedReaderInfo,
                internal val excludedReaders: Set<String>,
                internal val reader: Reader
        ) : State() {

            override fun toString() = "ReservingReader"
        }

        /**
         * Waiting for the reserved reader to get connected
         */
        internal class WaitingReaderConnected(
                val info: TransactionInfo,
                val readerInfo: SelectedReaderInfo,
                internal val excludedReaders: Set<String>,
                internal val timeoutAt: Long,
                internal val reader: Reader,
                val configuring: Boolean = false
        ) : State() {

            override fun toString() = "WaitingReaderConnected"
        }

        /**
         * Card reader is not turned on
         */
        internal class WaitingReaderTurnedOn(
                val info: TransactionInfo,
                val readerInfo: SelectedReaderInfo,
                internal val excludedReaders: Set<String>,
                internal val timeoutAt: Long,
                internal val reader: Reader
        ) : State() {

            override fun toString() = "WaitingReaderTurnedOn"
        }

        internal class WakingUpReader(
                val info: TransactionInfo,
                val readerInfo: SelectedReaderInfo,
                internal val reader: Reader
        ) : State() {

            override fun toString() = "WakingUpReader"
        }

        /**
         * Reader is updating
         */
        internal class ReaderUpdating(
                val info: TransactionInfo,
                val readerInfo: SelectedReaderInfo,
                /**
                 * Update progress
                 */
                val progress: Double,
                internal val reader: Reader
        ) : State() {

            /**
             * Includes the progress value, so a log reads, for example, "ReaderUpdating [0.5]".
             */
            override fun toString() = "ReaderUpdating [$progress]"
        }

        /**
         * Reader failed to update
         *
         * @see UpdateReaderError
         */
        internal class UpdateFailed(
                val info: TransactionInfo,
                val readerInfo: SelectedReaderInfo,
                val error: UpdateReaderError,
                internal val reader: Reader
        ) : State() {

            override fun toString() = "UpdateFailed [$error]"
        }

        /**
         * Card reader is rebooting
         */
        internal class ReaderRebooting(
                val info: TransactionInfo,
                val readerInfo: SelectedReaderInfo,
                internal val reader: Reader
        ) : State() {

            override fun toString() = "ReaderRebooting"
        }

        /**
         * Transaction is preparing to execute at the card reader(e.g. some initialization work is being done)
         */
        internal class Preparing(
                val info: TransactionInfo,
                val readerInfo: SelectedReaderInfo,
                internal val reader: Reader
        ) : State() {

            override fun toString() = "Preparing"
        }

        /**
         * Transaction is waiting for a gratuity to be selected
         *
         * @see Action.SelectGratuity
         */
        internal class WaitingForGratuity(
                val info: TransactionInfo,
                val readerInfo: SelectedReaderInfo,
                val mode: GratuityRequestType,
                val maxPercentage: Int,
                val allowCents: Boolean,
                internal val reader: Reader,
                val availableAccessibilityModes: List<AccessibilityModeType>
        ) : State() {

            override fun toString() = "WaitingForGratuity"
        }

        /**
         * Transaction is waiting for the manual gratuity selection
         *
         * @see Action.SelectGratuity
         */
        internal class SelectingGratuity(
                val info: TransactionInfo,
                val readerInfo: SelectedReaderInfo,
                val mode: GratuityRequestType,
                val gratuity: Long?,
                val isFromPreset: Boolean,
                internal val reader: Reader
        ) : State() {

            override fun toString() = "SelectingGratuity"
        }

        /**
         * Wrong gratuity value
         */
        internal class WrongGratuityValue(
                val info: TransactionInfo,
                val readerInfo: SelectedReaderInfo,
                val mode: GratuityRequestType,
                val error: GratuityValueError,
                internal val reader: Reader
        ) : State() {

            override fun toString() = "WrongGratuityValue"
        }

        /**
         * Gratuity is not supported in this operation mode with the current configuration
         *
         * @see Action.SelectAccessibilityMode
         */
        internal class GratuityNotSupported(
                val info: TransactionInfo,
                val readerInfo: SelectedReaderInfo,
                val mode: GratuityRequestType,
                internal val reader: Reader
        ) : State() {

            override fun toString() = "GratuityNotSupported"
        }

        /**
         * Gratuity is being canceled
         */
        internal class CancelingGratuity(
                val info: TransactionInfo,
                val readerInfo: SelectedReaderInfo,
                internal val reader: Reader
        ) : State() {

            override fun toString() = "CancelingGratuity"
        }

        /**
         * [Transaction] is waiting for installment selection
         */
        internal class SelectInstallment(
                val info: TransactionInfo,
                val readerInfo: SelectedReaderInfo,
                val options: List<InstallmentOption>,
                internal val reader: Reader
        ) : State() {

            override fun toString() = "SelectInstallment"
        }

        /**
         * After the installment was selected [Transaction] is waiting for the terminal command confirmation
         */
        internal class SelectingInstallment(
                val info: TransactionInfo,
                val readerInfo: SelectedReaderInfo,
                internal val option: InstallmentOption,
                internal val reader: Reader
        ) : State() {

            override fun toString() = "SelectingInstallment"
        }

        /**
         * [Reader] card entry operation initialization request has been sent to the [Reader], [Transaction] is waiting for the response
         */
        internal class Initializing(
                val info: TransactionInfo,
                val readerInfo: SelectedReaderInfo,
                internal val reader: Reader
        ) : State() {

            override fun toString() = "Initializing"
        }

        /**
         * [Transaction] is waiting for the card/wallet to be presented to the reader,
         * or for another entry mode to be chosen
         *
         * @see Action.SelectAccessibilityMode
         */
        internal class PresentCard(
                val info: TransactionInfo,
                val readerInfo: SelectedReaderInfo,
                val availableAccessibilityModes: List<AccessibilityModeType>,
                internal val reader: Reader
        ) : State() {

            override fun toString() = "PresentCard"
        }

        /**
         * An accessibility mode was selected and its configuration is being prepared
         * @see Action.SelectAccessibilityMode
         */
        internal class PreparingAccessibilityConfiguration(
                val info: TransactionInfo,
                val readerInfo: SelectedReaderInfo,
                val accessibilityMode: AccessibilityModeType,
                internal val reader: Reader
        ) : State() {

            override fun toString() = "PreparingAccessibilityConfiguration"
        }

        /**
         * Transaction is waiting for the [AccessibilityModeConfig]s for selected [AccessibilityModeType]
         * @see Action.ConfigureAccessibilityMode
         */
        internal class AccessibilityConfiguration(
                val info: TransactionInfo,
                val readerInfo: SelectedReaderInfo,
                val accessibilityMode: AccessibilityModeType,
                val configuration: List<AccessibilityModeConfig>,
                internal val reader: Reader
        ) : State() {

            override fun toString() = "AccessibilityConfiguration"
        }

        /**
         * The configuration for the selected accessibility mode is being applied
         * @see Action.ConfigureAccessibilityMode
         */
        internal class ConfiguringAccessibilityMode(
                val info: TransactionInfo,
                val readerInfo: SelectedReaderInfo,
                val accessibilityMode: AccessibilityModeType,
                val accessibilityConfiguration: AccessibilityModeConfig,
                internal val reader: Reader
        ) : State() {

            /**
             * The printed name matches AccessibilityConfiguration's, so a log line alone does not
             * show which of the two states was active.
             */
            override fun toString() = "AccessibilityConfiguration"
        }

        /**
         * The accessibility mode configuration is being canceled
         * @see Action.CancelAccessibilityConfiguration
         */
        internal class CancelingAccessibilityMode(
                val info: TransactionInfo,
                val readerInfo: SelectedReaderInfo,
                internal val reader: Reader
        ) : State() {

            override fun toString() = "CancelAccessibilityMode"
        }

        /**
         * Transaction presented credit card with the [CardEntryMode] to the card reader(and the reader have read the card data)
         * and is waiting for additional user input based on the [CardEntryMode]
         */
        internal class CardPresented(
                val info: TransactionInfo,
                val readerInfo: SelectedReaderInfo,
                val cardEntryMode: CardEntryMode,
                internal val reader: Reader
        ) : State() {

            override fun toString() = "CardPresented"
        }

        internal class PaymentAppList(
                val info: TransactionInfo,
                val readerInfo: SelectedReaderInfo,
                val cardEntryMode: CardEntryMode,
                val apps: List<CardPaymentApp>,
                internal val reader: Reader
        ) : State() {

            override fun toString() = "PaymentAppList"
        }

        internal class SelectingPaymentApp(
                val info: TransactionInfo,
                val readerInfo: SelectedReaderInfo,
                val cardEntryMode: CardEntryMode,
                val app: CardPaymentApp,
                internal val reader: Reader
        ) : State() {

            override fun toString() = "SelectingPaymentApp"
        }

        /**
         * [Reader] is waiting for the transaction to continue after the PIN input
         */
        internal class PinEntrance(
                val info: TransactionInfo,
                val readerInfo: SelectedReaderInfo,
                val cardEntryMode: CardEntryMode,
                /**
                 * Can user skip PIN entry
                 */
                val canSkipPin: Boolean,
                /**
                 * Number of PIN digits entered
                 */
                val digits: Int,
                internal val reader: Reader
        ) : State() {

            /**
             * This state holds no PIN value, only the count of digits entered. A log line reads,
             * for example, "PinEntrance [4]".
             */
            override fun toString() = "PinEntrance [$digits]"
        }

        /**
         * A wrong PIN was entered, the client can enter the pin again
         */
        internal class WrongPinEntered(
                val info: TransactionInfo,
                val readerInfo: SelectedReaderInfo,
                val cardEntryMode: CardEntryMode,
                val lastAttempt: Boolean,
                val canSkipPin: Boolean,
                internal val reader: Reader
        ) : State() {

            /**
             * The printed name is shorter than the class name, so search logs for "WrongPin".
             */
            override fun toString() = "WrongPin"
        }

        /**
         * [Reader] have accepted payment information(card data and/or PIN) by the client and communicating with the MPoS backend to authorize the transaction
         */
        internal class Authorizing(
                val info: TransactionInfo,
                val readerInfo: SelectedReaderInfo,
                val cardEntryMode: CardEntryMode,
                internal val reader: Reader
        ) : State() {

            override fun toString() = "Authorizing"
        }

        /**
         * The payment requires a signature and [Transaction] is now waiting for a [Signature]
         * to be submitted by calling the [Transaction.action] with [Action.UploadSignature] action
         */
        internal class RequireSignature(
                val info: TransactionInfo,
                val readerInfo: SelectedReaderInfo,
                val cardEntryMode: CardEntryMode,
                val cardInfo: CardInfo,
                val merchantInfo: MerchantInfo,
                internal val reader: Reader
        ) : State() {

            override fun toString() = "RequireSignature"
        }

        /**
         * Provided [Signature] is being uploaded
         */
        internal class UploadingSignature(
                val info: TransactionInfo,
                val readerInfo: SelectedReaderInfo,
                val cardEntryMode: CardEntryMode,
                internal val signature: Signature,
                internal val reader: Reader
        ) : State() {

            override fun toString() = "UploadingSignature"
        }

        /**
         * The payment was approved
         */
        internal class Approved(
                val info: TransactionInfo,
                val readerInfo: SelectedReaderInfo,
                val cardEntryMode: CardEntryMode,
                private val result: ResultPayload,
                /**
                 * Transaction payload that can be sent to backend to report payment result
                 */
                internal val payload: TransactionApprovedPayload,
                internal val reader: Reader
        ) : State() {

            override fun toString() = "Approved"
        }

        // Carries the approved payload but no ResultPayload, unlike Approved and Completed.
        internal class RemoveCard(
                val info: TransactionInfo,
                val readerInfo: SelectedReaderInfo,
                val cardEntryMode: CardEntryMode,
                /**
                 * Transaction payload that can be sent to backend to report payment result
                 */
                internal val payload: TransactionApprovedPayload,
                internal val reader: Reader
        ) : State() {

            override fun toString() = "RemoveCard"
        }

        /**
         * Transaction is being canceled
         */
        internal class Canceling(
                val info: TransactionInfo,
                val readerInfo: SelectedReaderInfo,
                internal val reader: Reader
        ) : State() {

            override fun toString() = "Canceling"
        }

        /**
         * Transaction finished its execution
         *
         * @property result information about the transaction result.
         */
        internal class Completed internal constructor(
                val info: TransactionInfo,
                val readerInfo: SelectedReaderInfo,
                val cardEntryMode: CardEntryMode,
                val result: Transaction.ResultPayload,
                internal val payload: TransactionApprovedPayload,
                val reader: Reader
        ) : State() {

            override fun toString() = "Completed"
        }
    }

    /**
     * Send [action] into the transaction state machine
     *
     * @see Action
     */
    fun action(action: Action)

    /**
     * Immutable representation of [Transaction]'s [Action]
     */
    sealed class Action {

        /**
         * Sent when the transaction is started with the given [PurchaseInfo]
         */
        internal class Start(val info: PurchaseInfo) : Action() {

            override fun toString() = "Start"
        }

        // Prints "PaymentInfo", not the class name.
        internal class PaymentConfigValue(val config: PaymentConfiguration) : Action() {

            override fun toString() = "PaymentInfo"
        }

        // A single object with no data, unlike PaymentConfigValue, which carries a
        // PaymentConfiguration.
        internal object NoPaymentConfig : Action() {

            override fun toString() = "NoPaymentConfig"
        }

        internal class AvailableReaders(val readers: List<AvailableReader>) : Action() {

            /**
             * Logs only the number of readers. An empty list prints "AvailableReaders [0]".
             */
            override fun toString() = "AvailableReaders [${readers.size}]"
        }

        internal class DirectPair(val uri: String) : Action() {

            override fun toString() = "DirectPair [$uri]"
        }

        internal object NotInitialized : Action() {

            /**
             * Prints "NotAuthenticated", which differs from the object name.
             */
            override fun toString() = "NotAuthenticated"
        }

        // Shares its name with State.SelectInstallment, so qualify it as Action.SelectInstallment
        // where both are in scope.
        class SelectInstallment(val option: InstallmentOption) : Action() {

            /**
             * Logs the card type and number of installments from the option, with no amounts.
             */
            override fun toString() = "SelectInstallment [${option.cardType}, ${option.installments}]"
        }

        // Outside the SDK module this action can be matched on but not constructed, because the
        // constructor is internal. It also shares its name with State.SelectReader.
        class SelectReader internal constructor(
                val tag: String
        ) : Action() {

            override fun toString() = "SelectReader [$tag]"
        }

        class SelectGratuity(
                val gratuity: Long,
                val mode: GratuityRequestType,
                val isFromPreset: Boolean
        ) : Action() {

            /**
             * Prints no gratuity amount or mode, only the action name.
             */
            override fun toString() = "SelectGratuity"
        }

        object CancelGratuity : Action() {

            override fun toString() = "CancelGratuity"
        }

        class UploadSignature(
                val signature: Signature
        ) : Action() {

            override fun toString() = "UploadSignature"
        }

        internal class UpdateReaderState(
                val state: ReaderState
        ) : Action() {

            override fun toString() = "UpdateReaderState [$state]"
        }

        // Shares its name with State.BluetoothDisabled. Unlike the state, this is a single object
        // with no data.
        object BluetoothDisabled : Action() {

            override fun toString() = "BluetoothDisabled"
        }

        object ReaderConnectionAvailable : Action() {

            override fun toString() = "ReaderConnectionAvailable"
        }

        class SelectPaymentsApp(
                val appIndex: Int
        ) : Action() {

            override fun toString() = "SelectPaymentsApp"
        }

        class SelectAccessibilityMode(
                val mode: AccessibilityModeType
        ) : Action() {

            override fun toString() = "SelectAccessibilityMode"
        }

        class ConfigureAccessibilityMode(
                val configuration: AccessibilityModeConfig
        ) : Action() {

            override fun toString() = "ConfigureAccessibilityMode"
        }

        object CancelAccessibilityConfiguration : Action() {

            override fun toString() = "CancelAccessibilityConfiguration"
        }

        /**
         * Force a transaction cancellation
         */
        object Cancel : Action() {

            /**
             * Public and without data, so any holder of a Transaction can send it.
             */
            override fun toString() = "Cancel"
        }

        /**
         * Finish a failed transaction
         */
        internal object CompleteFailedTransaction : Action() {

            /**
             * Internal, so only the SDK module can send it.
             */
            override fun toString() = "CompleteFailedTransaction"
        }
    }

    /**
     * Transaction result
     */
    interface ResultPayload : Parcelable {

        /**
         * Amounts are Long values. A plain conversion to Int would truncate large amounts.
         */
        val amount: Long
        val applicationIdentifier: String?
        val applicationName: String?
        val authorizationCode: String?
        val cardIssuingBank: String?
        val cardPaymentEntryMode: String?
        val cardType: String?
        /**
         * gratuityAmount is nullable, while installmentAmount is not, so code reading the result
         * must handle a missing gratuity.
         */
        val gratuityAmount: Long?
        val installmentAmount: Long
        val maskedPan: String?
        val mxCardType: String?
        val mxFiid: String?
        /**
         * nrOfInstallments is an Int, separate from installmentAmount, which is a Long.
         */
        val nrOfInstallments: Int
        /**
         * Same type as Transaction.reference.
         */
        val reference: TransactionReference?
        val referenceNumber: String?
        val transactionId: String?
        val tsi: String?
        val tvr: String?

    }

    /**
     * create is internal, so code outside the SDK module cannot call it to build a Transaction.
     */
    companion object {

        /**
         * Arguments are positional: reporter goes before provider here, the reverse of this
         * function's own parameter order, so check TransactionImpl's constructor before reordering
         * either list.
         */
        internal fun create(
            uuid: UUID,
            reference: TransactionReference,
            state: com.torlatro.sdk.commons.state.State<PaymentConfigurationManager.State>,
            provider: AvailableReadersProvider,
            reporter: TransactionAnalyticsReporter,
            checker: ReaderConnectionAvailabilityChecker?,
            validator: PaymentMethodValidator,
            gratuityValidator: CardGratuityValidator,
            translations: Translations,
        ): Transaction =
            TransactionImpl(
                uuid,
                reference,
                state,
                reporter,
                provider,
                translations,
                Platform.clock,
                checker,
                validator,
                gratuityValidator,
                TransactionsManager.eventsLoop
            )

    }
}
