/*
 * Declares the contract between a card payment screen and its view model. It has a set of state
 * interfaces, each naming one stage such as reader connection, firmware update, installments,
 * gratuity, card presentation, PIN entry, authorization, signature, and the final result, plus a
 * sealed set of intents the view sends back. Three mixin interfaces group the states:
 * CancelableState, StateWithTransactionInfo and StateWithReaderInfo. The view can therefore read
 * the transaction or reader data, or offer cancelation, by checking one supertype instead of
 * matching every state. Callers get an instance only through the companion factory, which wraps a
 * TransactionsManager.
 */
package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.models.ViewModel
import com.torlatro.sdk.feature.cardreader.payment.CardEntryMode
import com.torlatro.sdk.feature.cardreader.payment.CardInfo
import com.torlatro.sdk.feature.cardreader.payment.GratuityValueError
import com.torlatro.sdk.feature.cardreader.payment.InstallmentOption
import com.torlatro.sdk.feature.cardreader.payment.InternalTippingConfiguration
import com.torlatro.sdk.feature.cardreader.payment.MerchantInfo
import com.torlatro.sdk.feature.cardreader.payment.SelectedReaderInfo
import com.torlatro.sdk.feature.cardreader.payment.Signature
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionFailureReason
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeConfig
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType

/**
 * The ViewModel supertype is bound to the nested State and ViewIntent types, so this interface
 * fixes both what the view observes and what it may send.
 */
internal interface PaymentViewModel : ViewModel<PaymentViewModel.State, PaymentViewModel.ViewIntent> {
    /**
     * State is a plain interface, not a sealed type, so a Kotlin when over states cannot be
     * checked for exhaustiveness and needs an else branch.
     */
    interface State {
        interface Initial : State
        interface Loading : State
        /**
         * This state carries neither transaction nor reader data, so views that read those through
         * the mixins must not expect them here.
         */
        interface BluetoothDisabled : State, CancelableState
        interface ConnectReader : State, CancelableState, StateWithTransactionInfo {
            /**
             * This is nullable, so the view must also handle a ConnectReader state that has no
             * pairing URI.
             */
            val directPairUri: String?
        }
        interface ConnectingToReader :
            State,
            CancelableState,
            StateWithReaderInfo,
            StateWithTransactionInfo {
            override val cardReaderInfo: SelectedReaderInfo
            val configuring: Boolean
            override val info: TransactionInfo
        }
        interface ReaderIsSwitchedOff : State, CancelableState, StateWithReaderInfo, StateWithTransactionInfo {
            override val cardReaderInfo: SelectedReaderInfo
        }
        interface WaitingForReader : State, CancelableState, StateWithReaderInfo, StateWithTransactionInfo

        /**
         * This declares its own cardReaderInfo but does not implement StateWithReaderInfo, so code
         * that finds reader data through that mixin skips this state.
         */
        interface WakingUpReader : State, CancelableState, StateWithTransactionInfo {
            val cardReaderInfo: SelectedReaderInfo
            override val info: TransactionInfo
        }

        interface ReaderUpdating : State, CancelableState, StateWithReaderInfo, StateWithTransactionInfo {
            override val cardReaderInfo: SelectedReaderInfo
            val progress: Int
        }

        interface UpdateFailed : State, CancelableState, StateWithReaderInfo, StateWithTransactionInfo {
            override val cardReaderInfo: SelectedReaderInfo
        }
        interface ReaderRebooting : State, CancelableState, StateWithReaderInfo, StateWithTransactionInfo {
            override val cardReaderInfo: SelectedReaderInfo
        }
        /**
         * This state has no reader data, and its options are the values
         * ViewIntent.SelectInstallment carries back.
         */
        interface SelectInstallment : State, CancelableState, StateWithTransactionInfo {
            override val info: TransactionInfo
            val options: List<InstallmentOption>
        }

        /**
         * The mode field has the same GratuityRequestType that ViewIntent.SelectGratuity sends
         * back alongside the chosen amount.
         */
        interface WaitingForGratuity :
            State,
            CancelableState,
            StateWithReaderInfo,
            StateWithTransactionInfo {
            val allowCents: Boolean
            override val cardReaderInfo: SelectedReaderInfo
            override val info: TransactionInfo
            val maxPercentage: Int
            val mode: GratuityRequestType
            val supportedAccessibilityModes: List<AccessibilityModeType>
        }

        interface GratuityNotSupported : State, CancelableState, StateWithReaderInfo, StateWithTransactionInfo {
            override val cardReaderInfo: SelectedReaderInfo
        }
        /**
         * Unlike the other gratuity states, this one implements StateWithTransactionInfo but not
         * StateWithReaderInfo.
         */
        interface CancelingGratuity : State, CancelableState, StateWithTransactionInfo
        interface SelectingGratuity : State, CancelableState, StateWithReaderInfo, StateWithTransactionInfo
        interface WrongGratuityValue : State, CancelableState, StateWithReaderInfo, StateWithTransactionInfo {
            override val cardReaderInfo: SelectedReaderInfo
            val error: GratuityValueError
        }

        interface StartingTransaction : State, CancelableState, StateWithReaderInfo, StateWithTransactionInfo
        interface PresentCard : State, CancelableState, StateWithReaderInfo, StateWithTransactionInfo {
            override val cardReaderInfo: SelectedReaderInfo
            val hasAccessibilitySupport: Boolean
            override val info: TransactionInfo
        }

        /**
         * This state is not a CancelableState, as is true of every state from here through
         * Canceling except PaymentAppsList, PinEntrance and RequireSignature, so logic keyed on
         * that mixin offers no cancelation in these stages.
         */
        interface SelectAccessibilityMode : State, StateWithReaderInfo, StateWithTransactionInfo {
            val supportedAccessibilityModes: List<AccessibilityModeType>
        }

        interface ConfigureAccessibilityMode : State, StateWithReaderInfo, StateWithTransactionInfo {
            val mode: AccessibilityModeType
            /**
             * The element type is erased to List<*>, so each consumer must cast the entries
             * itself.
             */
            val configurations: List<*>
        }

        interface CardPresented : State, StateWithReaderInfo, StateWithTransactionInfo {
            val cardEntryMode: CardEntryMode
            override val cardReaderInfo: SelectedReaderInfo
            override val info: TransactionInfo
        }

        interface PaymentAppsList : State, CancelableState, StateWithReaderInfo, StateWithTransactionInfo {
            /**
             * The apps list is untyped; ViewIntent.SelectApp answers it with a plain Int.
             */
            val apps: List<*>
            override val cardReaderInfo: SelectedReaderInfo
            override val info: TransactionInfo
        }

        interface PinEntrance : State, CancelableState, StateWithReaderInfo, StateWithTransactionInfo {
            /**
             * When this is false the view should not offer a way to skip PIN entry; digits gives
             * the count the reader expects.
             */
            val canSkipPinEntrance: Boolean
            override val cardReaderInfo: SelectedReaderInfo
            val digits: Int
            override val info: TransactionInfo
        }

        interface WrongPinEntered : State, StateWithReaderInfo, StateWithTransactionInfo {
            val lastAttempt: Boolean
        }

        interface Authorizing : State, StateWithReaderInfo, StateWithTransactionInfo {
            val cardEntryMode: CardEntryMode
            override val cardReaderInfo: SelectedReaderInfo
            override val info: TransactionInfo
        }

        interface RequireSignature : State, CancelableState, StateWithReaderInfo, StateWithTransactionInfo {
            val cardInfo: CardInfo
            override val cardReaderInfo: SelectedReaderInfo
            override val info: TransactionInfo
            val merchantInfo: MerchantInfo
        }

        interface UploadingSignature : State, StateWithReaderInfo, StateWithTransactionInfo
        interface WaitingCardRemoval : State, StateWithReaderInfo, StateWithTransactionInfo

        interface Approved : State, StateWithReaderInfo, StateWithTransactionInfo {
            override val info: TransactionInfo
        }

        interface Completed : State, StateWithReaderInfo, StateWithTransactionInfo {
            val cardEntryMode: CardEntryMode
            override val cardReaderInfo: SelectedReaderInfo
            override val info: TransactionInfo
            val result: Transaction.ResultPayload
            val readerConnectionType: String?
        }

        /**
         * Failed implements none of the mixins, so it keeps no transaction or reader data, only
         * the reason and the connection type.
         */
        interface Failed : State {
            val reason: TransactionFailureReason
            val readerConnectionType: String?
        }

        /**
         * Canceling also has no mixins and no fields, so a view showing it has nothing from the
         * transaction to display.
         */
        interface Canceling : State
    }

    /**
     * ViewIntent is sealed, so a when over intents in the same module can be exhaustive without an
     * else branch.
     */
    sealed class ViewIntent {
        /**
         * Each intent overrides toString to return only its name, so logging an intent never
         * prints the amount, reference, signature, gratuity or accessibility settings it carries.
         */
        class Start(
            val amount: Long,
            val reference: TransactionReference,
            val tippingConfiguration: InternalTippingConfiguration?,
            val features: Long
        ) : ViewIntent() {
            override fun toString(): String = "Start"
        }

        /**
         * Intents without data are objects, so each is a single instance and can be matched by
         * identity.
         */
        object Stop : ViewIntent() {
            override fun toString(): String = "Stop"
        }

        class UploadSignature(val signature: Signature) : ViewIntent() {
            override fun toString(): String = "UploadSignature"
        }

        class SelectInstallment(val option: InstallmentOption) : ViewIntent() {
            override fun toString(): String = "SelectInstallment"
        }

        object Cancel : ViewIntent() {
            override fun toString(): String = "Cancel"
        }

        class SelectApp(val app: Int) : ViewIntent() {
            override fun toString(): String = "SelectApp"
        }

        /**
         * isPreset is kept apart from the amount, so the receiver can tell a preset choice from a
         * typed value of the same size.
         */
        class SelectGratuity(
            val gratuity: Long,
            val mode: GratuityRequestType,
            val isPreset: Boolean
        ) : ViewIntent() {
            override fun toString(): String = "SelectGratuity"
        }

        object CancelGratuity : ViewIntent() {
            override fun toString(): String = "CancelGratuity"
        }

        object ShowAvailableAccessibilityModes : ViewIntent() {
            override fun toString(): String = "ShowAvailableAccessibilityModes"
        }

        object HideAvailableAccessibilityModes : ViewIntent() {
            override fun toString(): String = "HideAvailableAccessibilityModes"
        }

        object HideAvailableAccessibilityModesInGratuity : ViewIntent() {
            override fun toString(): String = "HideAvailableAccessibilityModes"
        }

        class SelectAccessibilityMode(val mode: AccessibilityModeType) : ViewIntent() {
            override fun toString(): String = "SelectAccessibilityMode"
        }

        /**
         * This pairs a mode with its config, so the receiver does not need the earlier
         * SelectAccessibilityMode to know which mode the config belongs to.
         */
        class ConfigureAccessibilityMode(
            val mode: AccessibilityModeType,
            val config: AccessibilityModeConfig
        ) : ViewIntent() {
            override fun toString(): String = "ConfigureAccessibilityMode"
        }

        object CancelAccessibilityMode : ViewIntent() {
            override fun toString(): String = "CancelAccessibilityMode"
        }

        object CompleteFailedTransaction : ViewIntent() {
            override fun toString(): String = "CompleteFailedTransaction"
        }

        object CancelActiveTransactions : ViewIntent() {
            override fun toString(): String = "CancelActiveTransactions"
        }
    }

    /**
     * CancelableState has no members and works only as a marker that the view tests with an is
     * check.
     */
    interface CancelableState

    /**
     * States that share this mixin expose their transaction data under one property name, so the
     * view can read it without knowing the concrete state.
     */
    interface StateWithTransactionInfo {
        val info: TransactionInfo
    }

    /**
     * Several states redeclare cardReaderInfo with the same type; those overrides narrow nothing,
     * and the property is always non-null.
     */
    interface StateWithReaderInfo {
        val cardReaderInfo: SelectedReaderInfo
    }

    /**
     * The factory returns the interface type, so callers depend only on this contract and never on
     * PaymentViewModelImpl directly.
     */
    companion object {
        /**
         * Creates PaymentViewModel
         */
        fun create(manager: TransactionsManager): PaymentViewModel = PaymentViewModelImpl(manager)
    }
}
