/*
 * Drives a card-payment screen as a reducer-based state machine. View intents and updates from the
 * transactions manager, its payment settings and the active transaction are each wrapped in an
 * Action, and action() folds that Action through reduce() into a new PaymentViewModel.State. The
 * state lives in a MutableState created with mutate as its callback. mutate compares the old and
 * new states to add and remove the three observers and to forward user choices to the Transaction.
 * A flow starts with Start in Initial, resolves the payment configuration, then reuses or
 * schedules the transaction whose reference id matches, and mirrors that transaction's states
 * until Completed or Failed. Reducers only return states, except that the PaymentConfigValue
 * reducer also sends the tipping-style selection.
 */
package com.zalsavel.payments.android.models.payment

import com.zalsavel.android.commons.state.MutableState
import com.zalsavel.android.commons.state.StateObserver
import com.zalsavel.android.commons.util.Log
import com.zalsavel.android.tipping.core.GratuityRequestType
import com.zalsavel.payments.android.payment.AvailableReader
import com.zalsavel.payments.android.payment.CardEntryMode
import com.zalsavel.payments.android.payment.CardInfo
import com.zalsavel.payments.android.payment.CardPaymentApp
import com.zalsavel.payments.android.payment.GratuityValueError
import com.zalsavel.payments.android.payment.InstallmentOption
import com.zalsavel.payments.android.payment.MerchantInfo
import com.zalsavel.payments.android.payment.PurchaseInfo
import com.zalsavel.payments.android.payment.SelectedReaderInfo
import com.zalsavel.payments.android.payment.Signature
import com.zalsavel.payments.android.payment.TippingStyle
import com.zalsavel.payments.android.payment.Transaction
import com.zalsavel.payments.android.payment.TransactionFailureReason
import com.zalsavel.payments.android.payment.TransactionInfo
import com.zalsavel.payments.android.payment.TransactionReference
import com.zalsavel.payments.android.payment.TransactionsManager
import com.zalsavel.payments.android.payment.configuration.PaymentConfigurationManager
import com.zalsavel.payments.android.readers.core.AccessibilityModeConfig
import com.zalsavel.payments.android.readers.core.AccessibilityModeType
import com.zalsavel.payments.android.readers.core.Requirement
import com.zalsavel.payments.android.readers.core.update.UpdateReaderError
import kotlin.math.ceil

/**
 * All changes go through action(). Outside code only calls intent() and reads state. Besides
 * _state, the class keeps the three observer objects, which mutate attaches and detaches.
 */
internal class PaymentViewModelImpl(
    private val transactionsManager: TransactionsManager
) : PaymentViewModel {

    /**
     * Starts in Initial. mutate is handed to MutableState here, so state changes can run the side
     * effects below while the reduce overloads only compute the next state.
     */
    private val _state: MutableState<PaymentViewModel.State> = MutableState.create(State.Initial, ::mutate)

    // Side effects of state transitions: (un)registers observers and forwards user choices to the transaction
    internal fun mutate(old: PaymentViewModel.State, state: PaymentViewModel.State) {
        // The blocks below are separate `when`s run in order, so one transition can fire several
        // of them. For example, going from WaitingForReader back to Initial detaches both the
        // configuration observer (first block) and the transaction observer (StateWithTransaction
        // block), while Scheduling to ConnectingToTransaction matches only the
        // StateWithTransaction block.
        when {
            // Any transition back to Initial detaches the configuration observer; the Stop reducer
            // produces Initial from every state.
            old !is State.Initial && state is State.Initial ->
                transactionsManager.paymentSettings.state.removeObserver(paymentConfigurationManagerStateObserver)
            // Only the Start path, Initial to LoadingPaymentConfiguration, subscribes to payment
            // settings. Its updates then come back as PaymentConfigValue or NoPaymentConfig
            // actions.
            old is State.Initial && state is State.LoadingPaymentConfiguration ->
                transactionsManager.paymentSettings.state.addObserver(paymentConfigurationManagerStateObserver)
        }
        when {
            // Entering LoadingPaymentConfiguration from any other state detaches the
            // transactions-manager observer, so manager updates cannot reach the reducer while the
            // configuration step is still open.
            old !is State.LoadingPaymentConfiguration && state is State.LoadingPaymentConfiguration ->
                transactionsManager.state.removeObserver(transactionsManagerStateObserver)
            // The manager observer is attached only after the configuration is resolved.
            // HasTransactions and NoTransactions are then judged against
            // ConnectingToTransactionsManager, which already holds amount, reference, tipping
            // style and features.
            old is State.LoadingPaymentConfiguration && state is State.ConnectingToTransactionsManager ->
                transactionsManager.state.addObserver(transactionsManagerStateObserver)
        }
        when {
            // The chosen installment is forwarded once, on entering SelectingInstallment. Staying
            // in that state sends nothing more.
            old !is State.SelectingInstallment && state is State.SelectingInstallment ->
                state.transaction.action(Transaction.Action.SelectInstallment(state.option))
        }
        when {
            // ReservingReader is produced by the SelectReader reducer without user input, so the
            // auto-chosen reader's tag is sent to the transaction as soon as the transaction lists
            // its readers.
            old !is State.ReservingReader && state is State.ReservingReader ->
                state.transaction.action(Transaction.Action.SelectReader(state.tag))
        }
        when {
            // Scheduling is requested only on the edge from ConnectingToTransactionsManager, which
            // moves to Scheduling when no transaction with the same reference id exists. Later
            // updates that keep Scheduling send nothing, so each pass through this step schedules
            // one transaction.
            old is State.ConnectingToTransactionsManager && state is State.Scheduling ->
                transactionsManager.action(
                    TransactionsManager.Action.ScheduleTransaction(
                        state.amount,
                        state.reference,
                        state.tippingStyle,
                        state.features
                    )
                )
        }
        when {
            // Forwards the user's pick as the index stored in SelectingPaymentsApp. That index
            // points into the name list shown by PaymentAppsList.
            old is State.PaymentAppsList && state is State.SelectingPaymentsApp -> {
                state.transaction.action(Transaction.Action.SelectPaymentsApp(state.appIndex))
            }
        }
        when {
            // The mode is sent only when the picker was open, that is on the edge from
            // SelectAccessibilityMode to SelectingAccessibilityMode.
            old is State.SelectAccessibilityMode && state is State.SelectingAccessibilityMode -> {
                state.transaction.action(Transaction.Action.SelectAccessibilityMode(state.mode))
            }
        }
        when {
            // The chosen configuration is sent only when it follows the ConfigureAccessibilityMode
            // screen. It comes from the intent, not from the listed configurations.
            old is State.ConfigureAccessibilityMode && state is State.ConfiguringAccessibilityMode -> {
                state.transaction.action(Transaction.Action.ConfigureAccessibilityMode(state.configuration))
            }
        }
        when {
            // Leaving the configuration screen is reported to the transaction as its own action,
            // not as a full Cancel of the payment.
            old is State.ConfigureAccessibilityMode && state is State.CancelingAccessibilityMode -> {
                state.transaction.action(Transaction.Action.CancelAccessibilityConfiguration)
            }
        }
        when {
            // Covers each first entry into a transaction-bearing state, normally
            // ConnectingToTransaction from Scheduling or ConnectingToTransactionsManager. The
            // manager observer is swapped for one on the transaction, and from then on the
            // transaction's states drive the reducer. A move between two StateWithTransaction
            // states leaves both subscriptions as they are.
            old !is StateWithTransaction && state is StateWithTransaction -> {
                transactionsManager.state.removeObserver(transactionsManagerStateObserver)
                state.transaction.state.addObserver(transactionStateObserver)
            }
            // Leaving for Completed, Failed, Initial or a loading state detaches the observer from
            // the old state's transaction, because the new state holds none.
            old is StateWithTransaction && state !is StateWithTransaction ->
                old.transaction.state.removeObserver(transactionStateObserver)
        }

        when {
            // At most one branch of this last `when` can match, since each one targets a different
            // new state. The Canceling branch fires from whatever state the Cancel reducer
            // accepted.
            old is State.RequireSignature && state is State.UploadSignature -> {
                state.transaction.action(Transaction.Action.UploadSignature(state.signature))
            }
            // SelectingGratuity carries the amount, mode and preset flag taken from the user's
            // intent. They reach the transaction only on the edge from WaitingForGratuity.
            old is State.WaitingForGratuity && state is State.SelectingGratuity -> {
                state.transaction.action(Transaction.Action.SelectGratuity(state.amount, state.mode, state.isPreset))
            }
            // The only route to CancelingGratuity is the CancelGratuity intent in
            // GratuityNotSupported, so this sends CancelGratuity once per such choice.
            old is State.GratuityNotSupported && state is State.CancelingGratuity -> {
                state.transaction.action(Transaction.Action.CancelGratuity)
            }
            // Cancel is sent once on entry. A repeated Cancel intent while already in Canceling
            // sends nothing, because old is then Canceling.
            old !is State.Canceling && state is State.Canceling -> {
                state.transaction.action(Transaction.Action.Cancel)
            }
        }
    }

    /**
     * Read-only view of _state for the view layer.
     */
    override val state: com.zalsavel.android.commons.state.State<PaymentViewModel.State> = _state

    /**
     * Every state change passes through here: intents and all three observers build an Action and
     * call this method. Each step is logged with the old state, the new state and the action,
     * using the toString overrides below.
     */
    private fun action(action: Action) {
        _state.update { state ->
            val next = reduce(state, action)
            Log.paymentViewModel.d("State: $state -> $next. Action: $action")
            next
        }
    }

    /**
     * Turns manager snapshots into actions. For HasTransaction, the active and finished lists are
     * joined so the reducer finds a transaction with the wanted reference in either list.
     */
    private val transactionsManagerStateObserver = object : StateObserver<TransactionsManager.State> {
        override fun onNext(state: TransactionsManager.State) {
            when (state) {
                is TransactionsManager.State.Empty -> action(Action.NoTransactions)
                is TransactionsManager.State.HasTransaction -> action(Action.HasTransactions(state.active + state.finished))
            }
        }
    }

    /**
     * Maps configuration-manager states onto the two actions that end the
     * LoadingPaymentConfiguration step.
     */
    private val paymentConfigurationManagerStateObserver = object : StateObserver<PaymentConfigurationManager.State> {
        override fun onNext(state: PaymentConfigurationManager.State) {
            // HasConfiguration passes the default gratuity style and the list of available styles.
            // Both are null when the configuration has no gratuity part.
            action(
                when (state) {
                    is PaymentConfigurationManager.State.HasConfiguration -> Action.PaymentConfigValue(
                        state.configuration.gratuityConfiguration?.style,
                        state.configuration.gratuityConfiguration?.availableStyles
                    )
                    // A missing configuration leads to the same action as offline: the flow goes
                    // on and the tipping style in payment settings is left as it is.
                    PaymentConfigurationManager.State.NoConfiguration -> Action.NoPaymentConfig
                    // The three waiting and loading states return from onNext without an action,
                    // so the view model stays in LoadingPaymentConfiguration until one of the
                    // outcomes above arrives.
                    PaymentConfigurationManager.State.Offline -> Action.NoPaymentConfig
                    is PaymentConfigurationManager.State.WaitingForNetwork -> return
                    is PaymentConfigurationManager.State.WaitingForRetry -> return
                    is PaymentConfigurationManager.State.Loading -> return
                }
            )
        }
    }

    // Picks the gratuity style matching the requested tipping style and passes it on to the payment settings
    private fun maybeUpdateGratuityConfigurations(
        state: State.LoadingPaymentConfiguration,
        style: GratuityRequestType?,
        styles: List<GratuityRequestType>?
    ) {
        // Starts from the first listed style and falls back to the single style when the list is
        // null or empty. If both are null, nothing is selected.
        var selectedStyle = styles?.firstOrNull() ?: style
        // Example with styles [P, F], where P is a Percent and F is not: Default keeps P, Amount
        // picks F, Percentage picks P, and None clears the choice. With styles [P] only, Amount
        // finds no non-Percent entry and falls back to P.
        when (state.tippingStyle) {
            TippingStyle.Default -> Unit
            TippingStyle.Amount -> selectedStyle = styles?.firstOrNull { it !is GratuityRequestType.Percent } ?: selectedStyle
            TippingStyle.Percentage -> selectedStyle = styles?.firstOrNull { it is GratuityRequestType.Percent } ?: selectedStyle
            // None leaves selectedStyle null, so the payment settings get no SelectTippingStyle.
            TippingStyle.None -> selectedStyle = null
        }
        // Runs only from the PaymentConfigValue reducer while the state is
        // LoadingPaymentConfiguration. A configuration that arrives after the flow has moved on
        // selects nothing.
        selectedStyle?.let {
            transactionsManager.paymentSettings.action(PaymentConfigurationManager.Action.SelectTippingStyle(it))
        }
    }

    /**
     * Turns each Transaction.State into the matching Action. Several names change on the way:
     * NoReaderAvailable becomes ConnectReader, WaitingReaderTurnedOn becomes PowerOnReader (state
     * ReaderIsSwitchedOff), Initializing becomes StartingTransaction, RemoveCard becomes
     * WaitingCardRemoval, and PaymentAppList becomes SelectPaymentApp (state PaymentAppsList).
     */
    private val transactionStateObserver = object : StateObserver<Transaction.State> {
        override fun onNext(state: Transaction.State) {
            // Branches copy fields across without filtering; the reducers decide whether the
            // current state accepts them. ReaderUpdating progress is rounded up with ceil before
            // becoming an Int, so 42.1 becomes 43 and 99.2 becomes 100. AccessibilityConfiguration
            // only has an effect while the state is SelectingAccessibilityMode.
            when (state) {
                is Transaction.State.RequirementsDenied -> action(
                    Action.RequirementsDenied(
                        state.info,
                        state.requirements
                    )
                )
                is Transaction.State.SelectReader -> action(Action.SelectReader(state.info, state.readers))
                is Transaction.State.NoReaderAvailable -> action(Action.ConnectReader(state.info))
                is Transaction.State.SelectInstallment ->
                    action(
                        Action.SelectInstallment(
                            state.info,
                            state.options
                        )
                    )
                is Transaction.State.ReservingReader -> action(
                    Action.WaitingForReader(
                        state.info,
                        state.readerInfo
                    )
                )
                is Transaction.State.WaitingReaderConnected -> action(
                    Action.ConnectingToReader(
                        state.info,
                        state.readerInfo
                    )
                )
                is Transaction.State.WaitingReaderTurnedOn -> action(
                    Action.PowerOnReader(
                        state.info,
                        state.readerInfo
                    )
                )
                is Transaction.State.WakingUpReader -> action(Action.WakingUpReader(state.info, state.readerInfo))
                is Transaction.State.ReaderUpdating -> action(
                    Action.ReaderUpdating(
                        state.info,
                        state.readerInfo,
                        ceil(state.progress).toInt()
                    )
                )
                is Transaction.State.UpdateFailed -> action(
                    Action.UpdateFailed(
                        state.info,
                        state.readerInfo,
                        state.error
                    )
                )
                is Transaction.State.ReaderRebooting -> action(Action.ReaderRebooting(state.info, state.readerInfo))
                is Transaction.State.WaitingForGratuity -> action(
                    Action.WaitForGratuity(
                        state.info,
                        state.readerInfo,
                        state.mode,
                        state.maxPercentage,
                        state.allowCents,
                        state.availableAccessibilityModes
                    )
                )
                is Transaction.State.WrongGratuityValue -> action(
                    Action.SetWrongGratuityValue(
                        state.info,
                        state.readerInfo,
                        state.mode,
                        state.error
                    )
                )
                is Transaction.State.GratuityNotSupported ->
                    action(Action.ShowGratuityNotSupported(state.info, state.readerInfo, state.mode))
                is Transaction.State.Initializing -> action(Action.Initializing(state.info, state.readerInfo))
                is Transaction.State.PresentCard -> action(
                    Action.PresentCard(
                        state.info,
                        state.readerInfo,
                        state.availableAccessibilityModes
                    )
                )
                is Transaction.State.AccessibilityConfiguration -> action(
                    Action.ConfigureAccessibilityMode(
                        state.accessibilityMode,
                        state.configuration
                    )
                )
                is Transaction.State.CardPresented -> action(
                    Action.CardPresented(
                        state.info,
                        state.readerInfo,
                        state.cardEntryMode
                    )
                )
                is Transaction.State.PaymentAppList -> action(
                    Action.SelectPaymentApp(state.info, state.readerInfo, state.cardEntryMode, state.apps)
                )
                is Transaction.State.PinEntrance -> action(
                    Action.PinEntrance(
                        state.canSkipPin,
                        state.digits,
                        state.info,
                        state.readerInfo
                    )
                )
                is Transaction.State.WrongPinEntered -> action(
                    Action.WrongPinEntered(
                        state.canSkipPin,
                        state.lastAttempt,
                        state.info,
                        state.readerInfo
                    )
                )
                is Transaction.State.Authorizing -> action(
                    Action.Authorizing(
                        state.info,
                        state.readerInfo,
                        state.cardEntryMode
                    )
                )
                is Transaction.State.RequireSignature -> action(
                    Action.RequireSignature(
                        state.info,
                        state.readerInfo,
                        state.cardInfo,
                        state.merchantInfo
                    )
                )
                is Transaction.State.UploadingSignature -> action(Action.UploadingSignature(state.info, state.readerInfo))
                is Transaction.State.RemoveCard -> action(Action.RemoveCard(state.info, state.readerInfo))
                is Transaction.State.Approved -> action(Action.Approved(state.info, state.readerInfo))
                is Transaction.State.Completed -> action(Action.Complete(state.info, state.readerInfo, state.result))
                is Transaction.State.Failed -> action(Action.Failed(state.reason))
            }
        }
    }

    /**
     * Marks states bound to a live Transaction. mutate uses it to decide when to move observers,
     * and most transaction-driven reducers act only when the current state implements it.
     */
    interface StateWithTransaction {
        val transaction: Transaction
    }

    /**
     * Concrete states. Each implements a PaymentViewModel.State interface for the view and, if it
     * holds a transaction, StateWithTransaction for this class's own bookkeeping. The toString
     * overrides feed the log line in action(); most print only the name, and a few add a field
     * such as tag, progress, error or installment details.
     */
    sealed class State {
        /**
         * Singleton start and reset state. Start is accepted only here, and Stop always returns
         * here.
         */
        object Initial : PaymentViewModel.State.Initial {
            override fun toString(): String = "Initial"
        }

        /**
         * The four Start parameters travel unchanged through this state,
         * ConnectingToTransactionsManager and Scheduling. At Scheduling, mutate passes them to
         * ScheduleTransaction.
         */
        class LoadingPaymentConfiguration(
            val amount: Long,
            val reference: TransactionReference,
            val tippingStyle: TippingStyle,
            val features: Long
        ) : PaymentViewModel.State.Loading {
            override fun toString(): String = "LoadingPaymentConfiguration"
        }

        /**
         * Waits for the first manager snapshot. The HasTransactions reducer either reuses a
         * transaction with the same reference id or moves to Scheduling; NoTransactions always
         * moves to Scheduling.
         */
        class ConnectingToTransactionsManager(
            val amount: Long,
            val reference: TransactionReference,
            val tippingStyle: TippingStyle,
            val features: Long
        ) : PaymentViewModel.State.Loading {
            override fun toString(): String = "ConnectingToTransactionsManager"
        }

        /**
         * A schedule request has gone out. The state holds until a HasTransactions snapshot
         * contains the matching reference id.
         */
        class Scheduling(
            val amount: Long,
            val reference: TransactionReference,
            val tippingStyle: TippingStyle,
            val features: Long
        ) : PaymentViewModel.State.Loading {
            override fun toString(): String = "Scheduling"
        }

        /**
         * First state that holds the transaction. Entering it moves observation from the manager
         * to the transaction.
         */
        class ConnectingToTransaction(override val transaction: Transaction) :
            PaymentViewModel.State.Loading, StateWithTransaction {
            override fun toString(): String = "ConnectingToTransaction"
        }

        /**
         * requirements is compared with the next RequirementsDenied action. A repeat whose list
         * holds all of these keeps this same object.
         */
        class RequirementsDenied(
            override val requirements: List<Requirement>,
            override val info: PurchaseInfo,
            override val transaction: Transaction
        ) : PaymentViewModel.State.RequirementsDenied, StateWithTransaction {
            override fun toString(): String = "RequirementsDenied"
        }

        class SelectInstallment(
            override val options: List<InstallmentOption>,
            override val info: TransactionInfo,
            override val transaction: Transaction
        ) : PaymentViewModel.State.SelectInstallment, StateWithTransaction {
            override fun toString(): String = "SelectInstallment"
        }

        class SelectingInstallment(
            override val option: InstallmentOption,
            override val info: TransactionInfo,
            override val transaction: Transaction
        ) : PaymentViewModel.State.SelectingInstallment, StateWithTransaction {
            override fun toString(): String = "SelectingInstallment[${option.cardType}, ${option.installments}]"
        }

        class ConnectReader(
            override val info: TransactionInfo,
            override val transaction: Transaction
        ) :
            PaymentViewModel.State.ConnectReader, StateWithTransaction {
            override fun toString(): String = "ConnectReader"
        }

        /**
         * tag identifies the reader that the SelectReader reducer picked; mutate sends it to the
         * transaction on entry.
         */
        class ReservingReader(
            override val tag: String,
            override val info: TransactionInfo,
            override val transaction: Transaction
        ) : PaymentViewModel.State.ReservingReader, StateWithTransaction {
            override fun toString(): String = "ReservingReader[$tag]"
        }

        class WaitingForReader(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val transaction: Transaction
        ) : PaymentViewModel.State.WaitingForReader, StateWithTransaction {
            override fun toString(): String = "WaitingForReader"
        }

        class ConnectingToReader(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val transaction: Transaction
        ) : PaymentViewModel.State.ConnectingToReader, StateWithTransaction {
            override fun toString(): String = "ConnectingToReader"
        }

        class ReaderIsSwitchedOff(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val transaction: Transaction
        ) : PaymentViewModel.State.ReaderIsSwitchedOff, StateWithTransaction {
            override fun toString(): String = "ReaderIsSwitchedOff"
        }

        class WakingUpReader(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val transaction: Transaction
        ) : PaymentViewModel.State.WakingUpReader, StateWithTransaction {
            override fun toString(): String = "WakingUpReader"
        }

        /**
         * progress is the value rounded up by the transaction observer.
         */
        class ReaderUpdating(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val progress: Int,
            override val transaction: Transaction
        ) : PaymentViewModel.State.ReaderUpdating, StateWithTransaction {
            override fun toString(): String = "ReaderUpdating[$progress]"
        }

        class UpdateFailed(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val error: UpdateReaderError,
            override val transaction: Transaction
        ) : PaymentViewModel.State.UpdateFailed, StateWithTransaction {
            override fun toString(): String = "UpdateFailed[$error]"
        }

        class ReaderRebooting(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val transaction: Transaction
        ) : PaymentViewModel.State.ReaderRebooting, StateWithTransaction {
            override fun toString(): String = "ReaderRebooting"
        }

        /**
         * Keeps the gratuity parameters and accessibility modes, so the accessibility picker can
         * be opened from here and this state rebuilt when it closes.
         */
        class WaitingForGratuity(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val transaction: Transaction,
            override val mode: GratuityRequestType,
            override val maxPercentage: Int,
            override val allowCents: Boolean,
            override val supportedAccessibilityModes: List<AccessibilityModeType>
        ) : PaymentViewModel.State.WaitingForGratuity, StateWithTransaction {
            override fun toString(): String = "WaitingForGratuity"
        }

        /**
         * amount, mode and isPreset come from the SelectGratuity intent, not from the transaction;
         * mutate forwards them on entry.
         */
        class SelectingGratuity(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val transaction: Transaction,
            override val mode: GratuityRequestType,
            override val amount: Long,
            override val isPreset: Boolean
        ) : PaymentViewModel.State.SelectingGratuity, StateWithTransaction {
            override fun toString(): String = "SelectingGratuity"
        }

        /**
         * The only state that accepts CancelGratuity, which leads to CancelingGratuity.
         */
        class GratuityNotSupported(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val transaction: Transaction,
            override val mode: GratuityRequestType,
        ) : PaymentViewModel.State.GratuityNotSupported, StateWithTransaction {
            override fun toString(): String = "GratuityNotSupported"
        }

        class CancelingGratuity(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val transaction: Transaction
        ) : PaymentViewModel.State.CancelingGratuity, StateWithTransaction {
            override fun toString(): String = "CancelingGratuity"
        }

        class WrongGratuityValue(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val transaction: Transaction,
            override val mode: GratuityRequestType,
            override val error: GratuityValueError
        ) : PaymentViewModel.State.WrongGratuityValue, StateWithTransaction {
            override fun toString(): String = "WrongGratuityValue"
        }

        class StartingTransaction(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val transaction: Transaction
        ) : PaymentViewModel.State.StartingTransaction, StateWithTransaction {
            override fun toString(): String = "StartingTransaction"
        }

        /**
         * The mode list is taken once in the constructor. hasAccessibilitySupport is derived from
         * it, so an empty list gives false.
         */
        class PresentCard(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            supportedAccessibilityModes: List<AccessibilityModeType>,
            override val transaction: Transaction
        ) : PaymentViewModel.State.PresentCard, StateWithTransaction {

            override val hasAccessibilitySupport: Boolean = supportedAccessibilityModes.isNotEmpty()
            /**
             * Internal so the accessibility reducers can copy the list into
             * SelectAccessibilityMode and back without exposing it through the view interface.
             */
            internal val supportedAccessibilityModes: List<AccessibilityModeType> = supportedAccessibilityModes

            override fun toString(): String = "PresentCard"
        }

        /**
         * Picker state with two origins. Opened from PresentCard, the three gratuity fields stay
         * null; opened from WaitingForGratuity, they hold its values so
         * HideAvailableAccessibilityModesInGratuity can rebuild that state.
         */
        class SelectAccessibilityMode(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val supportedAccessibilityModes: List<AccessibilityModeType>,
            override val transaction: Transaction,
            val mode: GratuityRequestType? = null,
            val maxPercentage: Int? = null,
            val allowCents: Boolean? = null
        ) : PaymentViewModel.State.SelectAccessibilityMode, StateWithTransaction {
            override fun toString(): String = "SelectAccessibilityMode"
        }

        class SelectingAccessibilityMode(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val mode: AccessibilityModeType,
            override val transaction: Transaction
        ) : PaymentViewModel.State.SelectingAccessibilityMode, StateWithTransaction {
            override fun toString(): String = "SelectingAccessibilityMode"
        }

        /**
         * Entered only from SelectingAccessibilityMode, when the transaction reports its
         * configurations. The ConfigureAccessibilityMode and CancelAccessibilityMode intents act
         * only here.
         */
        class ConfigureAccessibilityMode(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val mode: AccessibilityModeType,
            override val transaction: Transaction,
            configurations: List<AccessibilityModeConfig>
        ) : PaymentViewModel.State.ConfigureAccessibilityMode, StateWithTransaction {
            override val configurations: List<AccessibilityModeConfig> = configurations
            override fun toString(): String = "ConfigureAccessibilityMode"
        }

        class ConfiguringAccessibilityMode(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val mode: AccessibilityModeType,
            override val configuration: AccessibilityModeConfig,
            override val transaction: Transaction
        ) : PaymentViewModel.State.ConfiguringAccessibilityMode, StateWithTransaction {
            override fun toString(): String = "ConfiguringAccessibilityMode"
        }

        class CancelingAccessibilityMode(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val transaction: Transaction
        ) : PaymentViewModel.State.CancelingAccessibilityMode, StateWithTransaction {
            override fun toString(): String = "CancelingAccessibilityMode"
        }

        class CardPresented(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val cardEntryMode: CardEntryMode,
            override val transaction: Transaction
        ) : PaymentViewModel.State.CardPresented, StateWithTransaction {
            override fun toString(): String = "CardPresented"
        }

        /**
         * apps holds only the names of the card payment apps. The user's pick is stored as an
         * index into this list.
         */
        class PaymentAppsList(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val cardEntryMode: CardEntryMode,
            override val apps: List<String>,
            override val transaction: Transaction
        ) : PaymentViewModel.State.PaymentAppsList, StateWithTransaction {
            override fun toString(): String = "PaymentAppsList"
        }

        class SelectingPaymentsApp(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val cardEntryMode: CardEntryMode,
            override val appIndex: Int,
            override val transaction: Transaction
        ) : PaymentViewModel.State.SelectingPaymentsApp, StateWithTransaction {
            override fun toString(): String = "SelectingPaymentsApp"
        }

        class PinEntrance(
            override val canSkipPinEntrance: Boolean,
            override val digits: Int,
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val transaction: Transaction
        ) : PaymentViewModel.State.PinEntrance, StateWithTransaction {
            override fun toString(): String = "PinEntrance"
        }

        class WrongPinEntered(
            override val canSkipPinEntrance: Boolean,
            override val lastAttempt: Boolean,
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val transaction: Transaction
        ) : PaymentViewModel.State.WrongPinEntered, StateWithTransaction {
            override fun toString(): String = "WrongPinEntered"
        }

        class Authorizing(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val cardEntryMode: CardEntryMode,
            override val transaction: Transaction
        ) : PaymentViewModel.State.Authorizing, StateWithTransaction {
            override fun toString(): String = "Authorizing"
        }

        class RequireSignature(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val cardInfo: CardInfo,
            override val merchantInfo: MerchantInfo,
            override val transaction: Transaction
        ) : PaymentViewModel.State.RequireSignature, StateWithTransaction {
            override fun toString(): String = "RequireSignature"
        }

        /**
         * Implements the view's RequireSignature interface with the same card and merchant data,
         * plus the captured signature that mutate uploads on the edge from RequireSignature.
         */
        class UploadSignature(
            val signature: Signature,
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val cardInfo: CardInfo,
            override val merchantInfo: MerchantInfo,
            override val transaction: Transaction
        ) : PaymentViewModel.State.RequireSignature, StateWithTransaction {
            override fun toString(): String = "UploadSignature"
        }

        class UploadingSignature(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val transaction: Transaction
        ) : PaymentViewModel.State.UploadingSignature, StateWithTransaction {
            override fun toString(): String = "UploadingSignature"
        }

        /**
         * Reached from the transaction's RemoveCard state.
         */
        class WaitingCardRemoval(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val transaction: Transaction
        ) : PaymentViewModel.State.WaitingCardRemoval, StateWithTransaction {
            override fun toString(): String = "WaitingCardRemoval"
        }

        class Approved(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val transaction: Transaction
        ) : PaymentViewModel.State.Approved, StateWithTransaction {
            override fun toString(): String = "Approved"
        }

        /**
         * Terminal success state. It holds no transaction and so does not implement
         * StateWithTransaction: mutate detaches the transaction observer on entry, every other
         * action leaves it unchanged, and only Stop leaves it.
         */
        class Completed(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val result: Transaction.ResultPayload
        ) : PaymentViewModel.State.Completed {
            override fun toString(): String = "Completed"
        }

        /**
         * Terminal failure state, also without a transaction; only the reason is kept. Like
         * Completed, only Stop leaves it.
         */
        class Failed(override val reason: TransactionFailureReason) : PaymentViewModel.State.Failed {
            override fun toString(): String = "Failed"
        }

        /**
         * Holds only the transaction. A later transaction state replaces it, because most
         * transaction-driven reducers accept any StateWithTransaction.
         */
        class Canceling(override val transaction: Transaction) : PaymentViewModel.State.Canceling,
            StateWithTransaction {
            override fun toString(): String = "Canceling"
        }
    }

    /**
     * Inputs to reduce(). Intent wraps view input; the rest come from the three observers. The
     * dispatcher below picks one reduce overload for each subclass.
     */
    sealed class Action {
        class Intent(val intent: ViewIntent) : Action() {
            override fun toString(): String = "Intent[$intent]"
        }

        /**
         * Either field may be null when the configuration has no gratuity settings;
         * maybeUpdateGratuityConfigurations handles both nulls.
         */
        class PaymentConfigValue(val style: GratuityRequestType?, val availableStyles: List<GratuityRequestType>?) :
            Action() {
            override fun toString(): String = "PaymentConfigValue"
        }

        object NoPaymentConfig : Action() {
            override fun toString(): String = "NoPaymentConfig"
        }

        object NoTransactions : Action() {
            override fun toString(): String = "NoTransactions"
        }

        /**
         * Active and finished transactions together; the reducer searches them by reference id.
         */
        class HasTransactions(val transactions: List<Transaction>) : Action() {
            override fun toString(): String = "HasTransactions"
        }

        class RequirementsDenied(
            val info: PurchaseInfo,
            val requirements: List<Requirement>
        ) : Action() {
            override fun toString(): String = "RequirementsDenied[$requirements]"
        }

        class SelectInstallment(
            val info: TransactionInfo,
            val options: List<InstallmentOption>
        ) : Action() {
            override fun toString(): String = "SelectInstallment"
        }

        /**
         * The reducer picks from readers without asking the user, preferring one that is online.
         */
        class SelectReader(
            val info: TransactionInfo,
            val readers: List<AvailableReader>
        ) : Action() {
            override fun toString(): String = "SelectReader"
        }

        class ConnectReader(
            val info: TransactionInfo
        ) : Action() {
            override fun toString(): String = "ConnectReader"
        }

        class WaitingForReader(
            val info: TransactionInfo,
            val cardReaderInfo: SelectedReaderInfo
        ) : Action() {
            override fun toString(): String = "WaitingForReader"
        }

        class ConnectingToReader(
            val info: TransactionInfo,
            val cardReaderInfo: SelectedReaderInfo
        ) : Action() {
            override fun toString(): String = "ConnectingToReader"
        }

        class PowerOnReader(
            val info: TransactionInfo,
            val cardReaderInfo: SelectedReaderInfo
        ) : Action() {
            override fun toString(): String = "PowerOnReader"
        }

        class WakingUpReader(
            val info: TransactionInfo,
            val cardReaderInfo: SelectedReaderInfo
        ) : Action() {
            override fun toString(): String = "WakingUpReader"
        }

        /**
         * progress is already rounded up to an Int by the transaction observer.
         */
        class ReaderUpdating(
            val info: TransactionInfo,
            val cardReaderInfo: SelectedReaderInfo,
            val progress: Int
        ) : Action() {
            override fun toString(): String = "ReaderUpdating"
        }

        class UpdateFailed(
            val info: TransactionInfo,
            val cardReaderInfo: SelectedReaderInfo,
            val error: UpdateReaderError
        ) : Action() {
            override fun toString(): String = "UpdateFailed"
        }

        class ReaderRebooting(
            val info: TransactionInfo,
            val cardReaderInfo: SelectedReaderInfo
        ) : Action() {
            override fun toString(): String = "ReaderRebooting"
        }

        /**
         * supportedAccessibilityModes is stored so the picker can be opened from
         * WaitingForGratuity.
         */
        class WaitForGratuity(
            val info: TransactionInfo,
            val cardReaderInfo: SelectedReaderInfo,
            val mode: GratuityRequestType,
            val maxPercentage: Int,
            val allowCents: Boolean,
            val supportedAccessibilityModes: List<AccessibilityModeType>
        ) : Action() {
            override fun toString(): String = "WaitForGratuity"
        }

        class SetWrongGratuityValue(
            val info: TransactionInfo,
            val cardReaderInfo: SelectedReaderInfo,
            val mode: GratuityRequestType,
            val error: GratuityValueError
        ) : Action() {
            override fun toString(): String = "SetWrongGratuityValue"
        }

        class ShowGratuityNotSupported(
            val info: TransactionInfo,
            val cardReaderInfo: SelectedReaderInfo,
            val mode: GratuityRequestType
        ) : Action() {
            override fun toString(): String = "ShowGratuityNotSupported"
        }

        class Initializing(
            val info: TransactionInfo,
            val cardReaderInfo: SelectedReaderInfo
        ) : Action() {
            override fun toString(): String = "Initializing"
        }

        class PresentCard(
            val info: TransactionInfo,
            val cardReaderInfo: SelectedReaderInfo,
            val supportedAccessibilityModes: List<AccessibilityModeType>
        ) : Action() {
            override fun toString(): String = "PresentCard"
        }

        /**
         * Carries no info or reader fields; the reducer reuses them from
         * SelectingAccessibilityMode.
         */
        class ConfigureAccessibilityMode(
            val mode: AccessibilityModeType,
            val configurations: List<AccessibilityModeConfig>
        ) : Action() {
            override fun toString(): String = "ConfigureAccessibilityMode"
        }

        class CardPresented(
            val info: TransactionInfo,
            val cardReaderInfo: SelectedReaderInfo,
            val entryMode: CardEntryMode
        ) : Action() {
            override fun toString(): String = "CardPresented"
        }

        /**
         * apps keeps the full CardPaymentApp objects; the reducer keeps only their names.
         */
        class SelectPaymentApp(
            val info: TransactionInfo,
            val cardReaderInfo: SelectedReaderInfo,
            val entryMode: CardEntryMode,
            val apps : List<CardPaymentApp>
        ) : Action() {
            override fun toString(): String = "SelectPaymentApp"
        }

        class PinEntrance(
            val canSkipPin: Boolean,
            val digits: Int,
            val info: TransactionInfo,
            val cardReaderInfo: SelectedReaderInfo
        ) : Action() {
            override fun toString(): String = "PinEntrance"
        }

        class WrongPinEntered(
            val canSkipPin: Boolean,
            val lastAttempt: Boolean,
            val info: TransactionInfo,
            val cardReaderInfo: SelectedReaderInfo
        ) : Action() {
            override fun toString(): String = "WrongPinEntered"
        }

        class Authorizing(
            val info: TransactionInfo,
            val cardReaderInfo: SelectedReaderInfo,
            val cardEntryMode: CardEntryMode
        ) : Action() {
            override fun toString(): String = "Authorizing"
        }

        /**
         * merchantIno carries the merchant info and ends up as RequireSignature.merchantInfo.
         */
        class RequireSignature(
            val info: TransactionInfo,
            val cardReaderInfo: SelectedReaderInfo,
            val cardInfo: CardInfo,
            val merchantIno: MerchantInfo
        ) : Action() {
            override fun toString(): String = "RequireSignature"
        }

        class UploadingSignature(
            val info: TransactionInfo,
            val cardReaderInfo: SelectedReaderInfo
        ) : Action() {
            override fun toString(): String = "UploadingSignature"
        }

        class RemoveCard(
            val info: TransactionInfo,
            val cardReaderInfo: SelectedReaderInfo
        ) : Action() {
            override fun toString(): String = "RemoveCard"
        }

        class Approved(
            val info: TransactionInfo,
            val cardReaderInfo: SelectedReaderInfo
        ) : Action() {
            override fun toString(): String = "Approved"
        }

        /**
         * payload becomes Completed.result.
         */
        class Complete(
            val info: TransactionInfo,
            val cardReaderInfo: SelectedReaderInfo,
            val payload: Transaction.ResultPayload
        ) : Action() {
            override fun toString(): String = "Complete"
        }

        class Failed(val reason: TransactionFailureReason) : Action() {
            override fun toString(): String = "Failed"
        }
    }

    /**
     * Public entry for the view. Intents take the same action() path as observer updates, so they
     * are reduced and logged the same way.
     */
    override fun intent(intent: PaymentViewModel.ViewIntent) {
        action(Action.Intent(intent))
    }

    /**
     * Dispatcher. Each branch smart-casts the action so the matching private overload is chosen at
     * compile time. Intent is unwrapped and sent to the ViewIntent dispatcher below.
     */
    internal fun reduce(current: PaymentViewModel.State, action: Action): PaymentViewModel.State =
        when (action) {
            is Action.Intent -> reduce(current, action.intent)
            is Action.PaymentConfigValue -> reduce(current, action)
            is Action.NoPaymentConfig -> reduce(current, action)
            is Action.NoTransactions -> reduce(current, action)
            is Action.HasTransactions -> reduce(current, action)
            is Action.RequirementsDenied -> reduce(current, action)
            is Action.SelectInstallment -> reduce(current, action)
            is Action.SelectReader -> reduce(current, action)
            is Action.ConnectReader -> reduce(current, action)
            is Action.WaitingForReader -> reduce(current, action)
            is Action.ConnectingToReader -> reduce(current, action)
            is Action.PowerOnReader -> reduce(current, action)
            is Action.WakingUpReader -> reduce(current, action)
            is Action.ReaderUpdating -> reduce(current, action)
            is Action.UpdateFailed -> reduce(current, action)
            is Action.ReaderRebooting -> reduce(current, action)
            is Action.WaitForGratuity -> reduce(current, action)
            is Action.ShowGratuityNotSupported -> reduce(current, action)
            is Action.SetWrongGratuityValue -> reduce(current, action)
            is Action.Initializing -> reduce(current, action)
            is Action.PresentCard -> reduce(current, action)
            is Action.ConfigureAccessibilityMode -> reduce(current, action)
            is Action.CardPresented -> reduce(current, action)
            is Action.SelectPaymentApp -> reduce(current, action)
            is Action.PinEntrance -> reduce(current, action)
            is Action.WrongPinEntered -> reduce(current, action)
            is Action.Authorizing -> reduce(current, action)
            is Action.RequireSignature -> reduce(current, action)
            is Action.UploadingSignature -> reduce(current, action)
            is Action.RemoveCard -> reduce(current, action)
            is Action.Approved -> reduce(current, action)
            is Action.Complete -> reduce(current, action)
            is Action.Failed -> reduce(current, action)
        }

    /**
     * Same pattern for view intents: each smart-cast branch resolves to its own overload.
     */
    private fun reduce(current: PaymentViewModel.State, intent: ViewIntent): PaymentViewModel.State =
        when (intent) {
            is ViewIntent.Start -> reduce(current, intent)
            is ViewIntent.SelectInstallment -> reduce(current, intent)
            is ViewIntent.SelectApp -> reduce(current, intent)
            is ViewIntent.SelectGratuity -> reduce(current, intent)
            is ViewIntent.CancelGratuity -> reduce(current, intent)
            is ViewIntent.Stop -> reduce(current, intent)
            is ViewIntent.UploadSignature -> reduce(current, intent)
            is ViewIntent.Cancel -> reduce(current, intent)
            is ViewIntent.ShowAvailableAccessibilityModes -> reduce(current, intent)
            is ViewIntent.HideAvailableAccessibilityModes -> reduce(current, intent)
            is ViewIntent.SelectAccessibilityMode -> reduce(current, intent)
            is ViewIntent.ConfigureAccessibilityMode -> reduce(current, intent)
            is ViewIntent.CancelAccessibilityMode -> reduce(current, intent)
            is ViewIntent.HideAvailableAccessibilityModesInGratuity -> reduce(current, intent)
        }

    /**
     * Start begins a flow only from Initial and is ignored in any other state, so a running
     * payment has to be stopped before a new Start takes effect.
     */
    private fun reduce(current: PaymentViewModel.State, intent: ViewIntent.Start) =
        if (current is State.Initial) {
            State.LoadingPaymentConfiguration(intent.amount, intent.reference, intent.tippingStyle, intent.features)
        } else {
            current
        }

    /**
     * Stop resets from any state. mutate then detaches the observers that the old state implied.
     */
    private fun reduce(current: PaymentViewModel.State, intent: ViewIntent.Stop) = State.Initial
    /**
     * Only RequireSignature accepts a signature. The new state copies its card and merchant data
     * so the view can keep showing them while mutate uploads.
     */
    private fun reduce(current: PaymentViewModel.State, intent: ViewIntent.UploadSignature) =
        if (current is State.RequireSignature) {
            State.UploadSignature(
                intent.signature,
                current.info,
                current.cardReaderInfo,
                current.cardInfo,
                current.merchantInfo,
                current.transaction
            )
        } else {
            current
        }

    /**
     * An installment choice is accepted only while the options are shown; mutate then forwards the
     * option.
     */
    private fun reduce(current: PaymentViewModel.State, intent: ViewIntent.SelectInstallment) =
        if (current is State.SelectInstallment) {
            State.SelectingInstallment(intent.option, current.info, current.transaction)
        } else {
            current
        }

    /**
     * Cancel needs a state that both holds a transaction and is marked CancelableState for the
     * view; elsewhere it is ignored.
     */
    private fun reduce(current: PaymentViewModel.State, intent: ViewIntent.Cancel): PaymentViewModel.State =
        if (current is StateWithTransaction && current is PaymentViewModel.CancelableState) {
            State.Canceling(current.transaction)
        } else {
            current
        }

    /**
     * Opens the accessibility picker from PresentCard or WaitingForGratuity. The second branch
     * keeps mode, maximum percentage and cents flag so the way back can restore them.
     */
    private fun reduce(current: PaymentViewModel.State, intent: ViewIntent.ShowAvailableAccessibilityModes) =
        when (current) {
            is State.PresentCard -> State.SelectAccessibilityMode(
                current.info,
                current.cardReaderInfo,
                current.supportedAccessibilityModes,
                current.transaction
            )
            is State.WaitingForGratuity -> State.SelectAccessibilityMode(
                current.info,
                current.cardReaderInfo,
                current.supportedAccessibilityModes,
                current.transaction,
                current.mode,
                current.maxPercentage,
                current.allowCents
            )
            else -> current
        }

    /**
     * Closing from the card screen rebuilds PresentCard from the picker's data, so
     * hasAccessibilitySupport is derived again from the same list.
     */
    private fun reduce(current: PaymentViewModel.State, intent: ViewIntent.HideAvailableAccessibilityModes) =
        when (current) {
            is State.SelectAccessibilityMode -> State.PresentCard(
                current.info,
                current.cardReaderInfo,
                current.supportedAccessibilityModes,
                current.transaction
            )
            else -> current
        }

    /**
     * Returns to WaitingForGratuity only if the picker was opened from there, shown by all three
     * gratuity fields being non-null. A picker opened from PresentCard stays open under this
     * intent.
     */
    private fun reduce(current: PaymentViewModel.State, intent: ViewIntent.HideAvailableAccessibilityModesInGratuity) =
        when (current) {
            is State.SelectAccessibilityMode -> {
                // Smart casts on the three nullable vals let them be passed on as non-null
                // arguments.
                if (current.mode != null && current.maxPercentage != null && current.allowCents != null) {
                    State.WaitingForGratuity(
                        current.info,
                        current.cardReaderInfo,
                        current.transaction,
                        current.mode,
                        current.maxPercentage,
                        current.allowCents,
                        current.supportedAccessibilityModes
                    )
                } else current
            }
            else -> current
        }

    /**
     * The chosen mode comes from the intent; mutate forwards it on the edge from
     * SelectAccessibilityMode.
     */
    private fun reduce(current: PaymentViewModel.State, intent: ViewIntent.SelectAccessibilityMode) =
        when (current) {
            is State.SelectAccessibilityMode -> State.SelectingAccessibilityMode(
                current.info,
                current.cardReaderInfo,
                intent.mode,
                current.transaction
            )
            else -> current
        }

    /**
     * Mode and configuration both come from the intent, replacing the mode stored in
     * ConfigureAccessibilityMode.
     */
    private fun reduce(current: PaymentViewModel.State, intent: ViewIntent.ConfigureAccessibilityMode) =
        when (current) {
            is State.ConfigureAccessibilityMode -> State.ConfiguringAccessibilityMode(
                current.info,
                current.cardReaderInfo,
                intent.mode,
                intent.config,
                current.transaction
            )
            else -> current
        }

    /**
     * Only the configuration screen can be cancelled this way; mutate then sends
     * CancelAccessibilityConfiguration.
     */
    private fun reduce(current: PaymentViewModel.State, intent: ViewIntent.CancelAccessibilityMode) =
        when (current) {
            is State.ConfigureAccessibilityMode -> State.CancelingAccessibilityMode(
                current.info, current.cardReaderInfo, current.transaction
            )
            else -> current
        }

    /**
     * Accepted only while the reader reports gratuity as unsupported; mutate then sends
     * CancelGratuity.
     */
    private fun reduce(
        current: PaymentViewModel.State,
        intent: ViewIntent.CancelGratuity
    ) = if (current is State.GratuityNotSupported) {
        State.CancelingGratuity(current.info, current.cardReaderInfo, current.transaction)
    } else {
        current
    }


    /**
     * Applies the tipping-style selection and then moves on. A configuration that arrives in any
     * later state is ignored and selects nothing.
     */
    private fun reduce(current: PaymentViewModel.State, value: Action.PaymentConfigValue) =
        if (current is State.LoadingPaymentConfiguration) {
            maybeUpdateGratuityConfigurations(current, value.style, value.availableStyles)
            State.ConnectingToTransactionsManager(
                current.amount,
                current.reference,
                current.tippingStyle,
                current.features
            )
        } else {
            current
        }

    /**
     * Moves on as a configuration would, but the tipping style in payment settings is left
     * untouched.
     */
    private fun reduce(current: PaymentViewModel.State, config: Action.NoPaymentConfig) =
        if (current is State.LoadingPaymentConfiguration) {
            State.ConnectingToTransactionsManager(
                current.amount,
                current.reference,
                current.tippingStyle,
                current.features
            )
        } else {
            current
        }

    /**
     * An empty manager means there is nothing to resume, so the flow goes on to schedule a new
     * transaction.
     */
    private fun reduce(current: PaymentViewModel.State, transactions: Action.NoTransactions) =
        if (current is State.ConnectingToTransactionsManager) {
            State.Scheduling(current.amount, current.reference, current.tippingStyle, current.features)
        } else {
            current
        }

    /**
     * Matches on reference id only. Example: waiting for id R, a snapshot holding transactions Q
     * and R gives ConnectingToTransaction for R. A snapshot with only Q leaves Scheduling as it
     * is, or turns ConnectingToTransactionsManager into Scheduling, which sends the schedule
     * request.
     */
    private fun reduce(current: PaymentViewModel.State, transactions: Action.HasTransactions) = when (current) {
        is State.Scheduling -> transactions.transactions.firstOrNull { it.reference.id == current.reference.id }
            ?.let { State.ConnectingToTransaction(it) }
            ?: current
        is State.ConnectingToTransactionsManager -> transactions.transactions.firstOrNull { it.reference.id == current.reference.id }
            ?.let { State.ConnectingToTransaction(it) }
            ?: State.Scheduling(current.amount, current.reference, current.tippingStyle, current.features)
        else -> current
    }

    /**
     * Any transaction-bearing state may move to RequirementsDenied; loading states ignore the
     * action.
     */
    private fun reduce(current: PaymentViewModel.State, denied: Action.RequirementsDenied) = when (current) {
        is StateWithTransaction -> {
            // Example: current requirements [A] with new [A, B] keep the current object, so B is
            // not shown; new [B] alone replaces it with [B].
            if (current is State.RequirementsDenied && denied.requirements.containsAll(current.requirements)) {
                current
            } else {
                State.RequirementsDenied(denied.requirements, denied.info, current.transaction)
            }
        }
        else -> current
    }

    /**
     * Any transaction-bearing state may move here. Options and info come straight from the
     * transaction.
     */
    private fun reduce(current: PaymentViewModel.State, installment: Action.SelectInstallment) =
        when (current) {
            is StateWithTransaction -> State.SelectInstallment(
                installment.options,
                installment.info,
                current.transaction
            )
            else -> current
        }

    private fun reduce(current: PaymentViewModel.State, reader: Action.SelectReader) =
        when (current) {
            is StateWithTransaction -> {
                // Takes the first online reader, otherwise the first one listed. On an empty list,
                // first() throws NoSuchElementException.
                val selectedReader = reader.readers.firstOrNull { it.isOnline } ?: reader.readers.first()
                State.ReservingReader(selectedReader.tag, reader.info, current.transaction)
            }
            else -> current
        }

    /**
     * Like the other transaction-driven reducers, this ignores the action unless a transaction is
     * held. Updates after Completed, Failed or Stop therefore change nothing.
     */
    private fun reduce(current: PaymentViewModel.State, reader: Action.ConnectReader) =
        when (current) {
            is StateWithTransaction -> State.ConnectReader(reader.info, current.transaction)
            else -> current
        }

    private fun reduce(current: PaymentViewModel.State, reader: Action.WaitingForReader) =
        when (current) {
            is StateWithTransaction -> State.WaitingForReader(reader.info, reader.cardReaderInfo, current.transaction)
            else -> current
        }

    private fun reduce(current: PaymentViewModel.State, reader: Action.ConnectingToReader) =
        when (current) {
            is StateWithTransaction -> State.ConnectingToReader(reader.info, reader.cardReaderInfo, current.transaction)
            else -> current
        }

    /**
     * The transaction's wait for the reader to be turned on is shown as ReaderIsSwitchedOff.
     */
    private fun reduce(current: PaymentViewModel.State, reader: Action.PowerOnReader) =
        when (current) {
            is StateWithTransaction -> State.ReaderIsSwitchedOff(reader.info, reader.cardReaderInfo, current.transaction)
            else -> current
        }

    private fun reduce(current: PaymentViewModel.State, reader: Action.WakingUpReader) =
        when (current) {
            is StateWithTransaction -> State.WakingUpReader(reader.info, reader.cardReaderInfo, current.transaction)
            else -> current
        }

    /**
     * Each progress update builds a new state, keeping the transaction from the current one.
     */
    private fun reduce(current: PaymentViewModel.State, updating: Action.ReaderUpdating) =
        when (current) {
            is StateWithTransaction -> State.ReaderUpdating(
                updating.info,
                updating.cardReaderInfo,
                updating.progress,
                current.transaction
            )
            else -> current
        }

    private fun reduce(current: PaymentViewModel.State, failed: Action.UpdateFailed) =
        when (current) {
            is StateWithTransaction -> State.UpdateFailed(
                failed.info,
                failed.cardReaderInfo,
                failed.error,
                current.transaction
            )
            else -> current
        }

    private fun reduce(current: PaymentViewModel.State, rebooting: Action.ReaderRebooting) =
        when (current) {
            is StateWithTransaction -> State.ReaderRebooting(rebooting.info, rebooting.cardReaderInfo, current.transaction)
            else -> current
        }
    /**
     * A fresh WaitingForGratuity replaces whatever state is current, including an open
     * accessibility picker or WrongGratuityValue.
     */
    private fun reduce(current: PaymentViewModel.State, gratuity: Action.WaitForGratuity) =
        when (current) {
            is StateWithTransaction -> State.WaitingForGratuity(
                gratuity.info,
                gratuity.cardReaderInfo,
                current.transaction,
                gratuity.mode,
                gratuity.maxPercentage,
                gratuity.allowCents,
                gratuity.supportedAccessibilityModes
            )
            else -> current
        }

    private fun reduce(current: PaymentViewModel.State, supported: Action.ShowGratuityNotSupported) =
        when (current) {
            is StateWithTransaction -> State.GratuityNotSupported(
                supported.info,
                supported.cardReaderInfo,
                current.transaction,
                supported.mode
            )
            else -> current
        }

    private fun reduce(current: PaymentViewModel.State, value: Action.SetWrongGratuityValue) =
        when (current) {
            is StateWithTransaction -> State.WrongGratuityValue(
                value.info,
                value.cardReaderInfo,
                current.transaction,
                value.mode,
                value.error
            )
            else -> current
        }

    /**
     * The transaction's Initializing state is shown as StartingTransaction.
     */
    private fun reduce(current: PaymentViewModel.State, initializing: Action.Initializing) =
        when (current) {
            is StateWithTransaction -> State.StartingTransaction(
                initializing.info,
                initializing.cardReaderInfo,
                current.transaction
            )
            else -> current
        }

    /**
     * Rebuilt on every PresentCard update from the transaction's current list of accessibility
     * modes.
     */
    private fun reduce(current: PaymentViewModel.State, card: Action.PresentCard) =
        when (current) {
            is StateWithTransaction -> State.PresentCard(
                card.info,
                card.cardReaderInfo,
                card.supportedAccessibilityModes,
                current.transaction
            )
            else -> current
        }

    /**
     * Accepted only after a mode was chosen. Info, reader info and transaction come from
     * SelectingAccessibilityMode, because the action carries none.
     */
    private fun reduce(current: PaymentViewModel.State, mode: Action.ConfigureAccessibilityMode) =
        when (current) {
            is State.SelectingAccessibilityMode -> State.ConfigureAccessibilityMode(
                current.info, current.cardReaderInfo, mode.mode, current.transaction, mode.configurations
            )
            else -> current
        }

    private fun reduce(current: PaymentViewModel.State, presented: Action.CardPresented) =
        when (current) {
            is StateWithTransaction -> State.CardPresented(
                presented.info,
                presented.cardReaderInfo,
                presented.entryMode,
                current.transaction
            )
            else -> current
        }

    /**
     * Keeps only each app's name. Its position in this list is the index later sent through
     * SelectApp.
     */
    private fun reduce(current: PaymentViewModel.State, app: Action.SelectPaymentApp) =
        when (current) {
            is StateWithTransaction -> State.PaymentAppsList(
                app.info,
                app.cardReaderInfo,
                app.entryMode,
                app.apps.map { it.name }.toList(),
                current.transaction
            )
            else -> current
        }

    /**
     * app.app is the index the user chose; mutate forwards it on leaving PaymentAppsList.
     */
    private fun reduce(current: PaymentViewModel.State, app: ViewIntent.SelectApp) =
        when (current) {
            is State.PaymentAppsList -> State.SelectingPaymentsApp(
                current.info,
                current.cardReaderInfo,
                current.cardEntryMode,
                app.app,
                current.transaction
            )
            else -> current
        }

    /**
     * Gratuity input is accepted only in WaitingForGratuity; mutate forwards the values on entry.
     */
    private fun reduce(current: PaymentViewModel.State, gratuity: ViewIntent.SelectGratuity) =
        when (current) {
            is State.WaitingForGratuity -> State.SelectingGratuity(
                current.info,
                current.cardReaderInfo,
                current.transaction,
                gratuity.mode,
                gratuity.gratuity,
                gratuity.isPreset
            )
            else -> current
        }

    /**
     * Each PIN update builds a new state from the action's skip flag and digit count.
     */
    private fun reduce(current: PaymentViewModel.State, entrance: Action.PinEntrance) =
        when (current) {
            is StateWithTransaction -> State.PinEntrance(
                entrance.canSkipPin,
                entrance.digits,
                entrance.info,
                entrance.cardReaderInfo,
                current.transaction
            )
            else -> current
        }

    private fun reduce(current: PaymentViewModel.State, entered: Action.WrongPinEntered) =
        when (current) {
            is StateWithTransaction -> State.WrongPinEntered(
                entered.canSkipPin,
                entered.lastAttempt,
                entered.info,
                entered.cardReaderInfo,
                current.transaction
            )
            else -> current
        }

    private fun reduce(current: PaymentViewModel.State, authorizing: Action.Authorizing) =
        when (current) {
            is StateWithTransaction -> State.Authorizing(
                authorizing.info,
                authorizing.cardReaderInfo,
                authorizing.cardEntryMode,
                current.transaction
            )
            else -> current
        }

    /**
     * Card and merchant info come from the action; the transaction is kept from the current state.
     */
    private fun reduce(current: PaymentViewModel.State, signature: Action.RequireSignature) =
        when (current) {
            is StateWithTransaction -> State.RequireSignature(
                signature.info,
                signature.cardReaderInfo,
                signature.cardInfo,
                signature.merchantIno,
                current.transaction
            )
            else -> current
        }

    private fun reduce(current: PaymentViewModel.State, signature: Action.UploadingSignature) =
        when (current) {
            is StateWithTransaction -> State.UploadingSignature(
                signature.info,
                signature.cardReaderInfo,
                current.transaction
            )
            else -> current
        }

    /**
     * The transaction's RemoveCard state is shown as WaitingCardRemoval.
     */
    private fun reduce(current: PaymentViewModel.State, card: Action.RemoveCard) =
        when (current) {
            is StateWithTransaction -> State.WaitingCardRemoval(card.info, card.cardReaderInfo, current.transaction)
            else -> current
        }

    private fun reduce(current: PaymentViewModel.State, approved: Action.Approved) =
        when (current) {
            is StateWithTransaction -> State.Approved(approved.info, approved.cardReaderInfo, current.transaction)
            else -> current
        }

    /**
     * Drops the transaction. Completed is not a StateWithTransaction, so mutate removes the
     * transaction observer, and later transaction updates are ignored.
     */
    private fun reduce(current: PaymentViewModel.State, complete: Action.Complete) =
        when (current) {
            is StateWithTransaction -> State.Completed(complete.info, complete.cardReaderInfo, complete.payload)
            else -> current
        }

    /**
     * Only a transaction-bearing state can fail this way. A Failed action in a loading state
     * leaves that state unchanged.
     */
    private fun reduce(current: PaymentViewModel.State, failed: Action.Failed) =
        when (current) {
            is StateWithTransaction -> State.Failed(failed.reason)
            else -> current
        }
}
