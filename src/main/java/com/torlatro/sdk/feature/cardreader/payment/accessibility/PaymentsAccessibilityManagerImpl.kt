/*
 * Turns payment transaction progress into accessibility output. It watches the transaction list
 * and each active transaction, and reduces every change into a small State machine. It then tells
 * the delegate which accessibility mode to apply and what to say. Updates flow from the observers
 * through action and reduce into the MutableState, whose mutate callback compares the old and new
 * states to move transaction observers and call the delegate. Nothing happens until inject is
 * called with a TransactionsManager, and all observers deliver on the given events loop; spoken
 * text is wrapped in speak and say-as markup, with amounts built per currency and per locale
 * plural rules.
 */
package com.torlatro.sdk.feature.cardreader.payment.accessibility

import android.content.Context
import android.icu.text.PluralRules
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.AccessibilityMode
import com.torlatro.sdk.feature.cardreader.payment.CardEntryMode
import com.torlatro.sdk.feature.cardreader.payment.CardEntryStatus
import com.torlatro.sdk.feature.cardreader.payment.GratuityInfo
import com.torlatro.sdk.feature.cardreader.payment.R
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionFailureReason
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.payment.accessibility.PaymentsAccessibilityManager.Action
import com.torlatro.sdk.feature.cardreader.payment.accessibility.PaymentsAccessibilityManager.State
import com.torlatro.sdk.feature.cardreader.payment.accessibility.PaymentsAccessibilityManager.Step
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeConfig
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import java.util.Locale
import kotlin.math.pow

/**
 * Everything it knows about transactions lives in the State value. The context supplies string
 * resources, and the delegate both applies modes and formats major-unit numbers.
 */
internal class PaymentsAccessibilityManagerImpl(private val context: Context, override val delegate: PaymentsAccessibilityDelegate, private val eventsLoop: EventsLoop): PaymentsAccessibilityManager {
    /**
     * Single entry point for changes: reduce computes the next state from the current one inside
     * state.update, and the result is logged before it is returned as the new value.
     */
    private fun action(action: PaymentsAccessibilityManager.Action) {
        state.update {
            val newState = reduce(it, action)

            Log["PaymentsAccessibilityManager"].d("State: $it -> $newState: Action: $action")
            
            newState
        }
    }

    /**
     * Reacts to the list of transactions. An Empty manager state is sent as two empty lists, so
     * the reducers fall back to NotActive. Only the active list affects the reducers below;
     * finished is carried in the action but not read here.
     */
    private val transactionsObserver = object : StateObserver<TransactionsManager.State> {
        override fun onNext(value: TransactionsManager.State) {
            when(value) {
                is TransactionsManager.State.Empty -> action(PaymentsAccessibilityManager.Action.TransactionsChanged(emptyList(), emptyList()))
                is TransactionsManager.State.HasTransaction -> action(PaymentsAccessibilityManager.Action.TransactionsChanged(value.active, value.finished))
            }
        }
    }

    /**
     * One instance is shared by every active transaction, so it is added to and removed from each
     * transaction's state as the list changes.
     */
    private val transactionObserver = object : StateObserver<Transaction.State> {
        override fun onNext(value: Transaction.State) {
            action(PaymentsAccessibilityManager.Action.TransactionChanged(value))
        }
    }
    /**
     * Must be called before anything is fed in; until then the state stays Initial.
     */
    override fun inject(manager: TransactionsManager) {
        manager.state.addObserver(transactionsObserver, eventsLoop)
    }

    /**
     * Starts in Initial; mutate is passed as the callback that takes the previous and next State.
     */
    private val state = MutableState.create<State>(State.Initial, ::mutate)

    /**
     * Side effects of a transition live here rather than in reduce, which stays a pure function of
     * state and action.
     */
    internal fun mutate(old: State, new: State) {
        // Initial carries no list, so it counts as having no transactions in the observer diff.
        val oldTransactions = when(old) {
            is State.Initial -> emptyList()
            is State.Initializing -> old.transactions
            is State.NotActive -> old.transactions
            is State.Silence -> old.transactions
            is State.Speaking -> old.transactions
        }

        val newTransactions = when(new) {
            is State.Initial -> emptyList()
            is State.Initializing -> new.transactions
            is State.NotActive -> new.transactions
            is State.Silence -> new.transactions
            is State.Speaking -> new.transactions
        }

        // remove observers
        oldTransactions
            .filter { !newTransactions.contains(it) }
            .forEach {
                // A transaction present in both lists keeps its single observer, so it is never
                // registered twice.
                it.state.removeObserver(transactionObserver)
            }

        // add observers
        newTransactions
            .filter { !oldTransactions.contains(it) }
            .forEach {
                it.state.addObserver(transactionObserver, eventsLoop)
            }

        // Delegate calls depend on the pair of states. NotActive clears the mode unless the old
        // state was already NotActive or Initial. Silence applies the mode only when entered from
        // NotActive or Initializing; coming from Silence or Speaking, it leaves the mode as it is.
        when(new) {
            is State.NotActive -> when(old) {
                is State.NotActive, State.Initial -> {}
                else -> {
                    delegate.setAccessibilityMode(null, null)
                }
            }
            is State.Silence -> when(old) {
                is State.NotActive, is State.Initializing -> {
                    delegate.setAccessibilityMode(new.mode, new.config)
                }
                else -> {

                }
            }
            is State.Speaking -> {
                // Speaking entered from Silence keeps the mode already set. From any other
                // non-Speaking state the mode is applied first, so say runs after
                // setAccessibilityMode.
                val oldSpeaking = old as? State.Speaking

                if (oldSpeaking == null && old !is State.Silence) {
                    delegate.setAccessibilityMode(new.mode, new.config)
                }

                // Messages are compared as text, so a Speaking state rebuilt with the same text
                // does not repeat speech, for example when only the transaction list changed. A
                // newly entered Speaking state always speaks.
                if (oldSpeaking == null || oldSpeaking.message.toString() != new.message.toString()) {
                    delegate.say(new.messageId, new.message)
                }
            }
            else -> {}
        }
    }

    /**
     * Returns null when the currency has no entry in CURRENCY_FORMS or a plural form is missing;
     * callers then speak without an amount. forms is a pair of maps from plural category to a
     * string resource with one format argument: first for major units, second for minor units.
     */
    private fun formatAmountText(info: TransactionInfo): CharSequence? {
        // Splits the minor-unit amount by the currency's fraction digits. Example: 2 digits gives
        // fixer 100, so amount 1234 gives total 12 and totalMinor 34.
        val fixer = 10.0.pow(info.currency.defaultFractionDigits).toLong()
        val total = info.amount / fixer
        val totalMinor = info.amount - (total * fixer)
        val formattedTotalAmount = StringBuilder()

        // The plural category is chosen by the default locale's rules, so the same number may pick
        // different resources in different languages.
        val rules = PluralRules.forLocale(Locale.getDefault())

        val forms = CURRENCY_FORMS[info.currency] ?: return null

        // Zero parts are left out: 1200 speaks only the 12 major units, and an amount of zero
        // leaves the string empty.
        if (total > 0) {
            // Major numbers go through delegate.formatNumber while minor numbers are inserted as
            // plain digits; both sit inside a cardinal say-as tag.
            formattedTotalAmount.append(context.getString(forms.first[rules.select(total.toDouble())] ?: return null, "<say-as interpret-as=\"cardinal\">" + delegate.formatNumber(total) + "</say-as>"))
        }

        if (totalMinor > 0) {
            formattedTotalAmount.append(" ")
            formattedTotalAmount.append(context.getString(forms.second[rules.select(totalMinor.toDouble())] ?: return null, "<say-as interpret-as=\"cardinal\">" + totalMinor + "</say-as>"))
        }

        val formattedBaseAmount = StringBuilder()
        val formattedTipAmount = StringBuilder()

        val gratuity = info.gratuity

        // Only a positive Value gratuity produces the three-part message; any other gratuity uses
        // the total-only message.
        if (gratuity is GratuityInfo.Value && gratuity.amount > 0) {
            // base amount is the total without the tip
            val baseAmount = info.amount - gratuity.amount
            // Example with fixer 100: amount 1550 and tip 250 give base 1300, spoken as 13 with no
            // minor part, and a tip of 2 and 50.
            val base = baseAmount / fixer
            val baseMinor = baseAmount % fixer

            if (base > 0) {
                formattedBaseAmount.append(context.getString(forms.first[rules.select(base.toDouble())] ?: return null, "<say-as interpret-as=\"cardinal\">" + delegate.formatNumber(base) + "</say-as>"))
            }

            if (baseMinor > 0) {
                formattedBaseAmount.append(" ")
                formattedBaseAmount.append(context.getString(forms.second[rules.select(baseMinor.toDouble())] ?: return null, "<say-as interpret-as=\"cardinal\">" + baseMinor + "</say-as>"))
            }

            val tip = gratuity.amount / fixer
            val tipMinor = gratuity.amount % fixer

            if (tip > 0) {
                formattedTipAmount.append(context.getString(forms.first[rules.select(tip.toDouble())] ?: return null, "<say-as interpret-as=\"cardinal\">" + delegate.formatNumber(tip) + "</say-as>"))
            }

            if (tipMinor > 0) {
                formattedTipAmount.append(" ")
                formattedTipAmount.append(context.getString(forms.second[rules.select(tipMinor.toDouble())] ?: return null, "<say-as interpret-as=\"cardinal\">" + tipMinor + "</say-as>"))
            }

            // A plural lookup failure in the base or tip returns null for the whole text rather
            // than a partial amount.
            return context.getString(R.string.speech_payment_total_amount_with_tip, formattedTotalAmount.toString(), formattedBaseAmount.toString(), formattedTipAmount.toString())
        } else {
            return context.getString(R.string.speech_payment_total_amount, formattedTotalAmount.toString())
        }
    }

    /**
     * Looks up the resource for the step. A null step, or a step missing from the table, yields
     * null, which toState turns into Silence. Otherwise the text is wrapped in a speak element and
     * returned with the resource id as a Long.
     */
    private fun getMessage(transaction: Transaction.State, step: Step?, speechMessages: Map<Step, Int>): Pair<Long, CharSequence>? {
        val messageId = speechMessages[step]

        if (messageId != null) {
            var text = context.getString(messageId)
            val message = StringBuilder()
            message.append("<speak>")

            // While waiting for a card, the amount is spoken before the prompt; if it cannot be
            // formatted, only the prompt is spoken.
            if (step == Step.WaitingForCard && transaction is Transaction.State.PresentCard) {
                formatAmountText(transaction.info)?.let { s ->
                    message.append(s)
                    message.append(" ")
                }
            }

            // For percentage tipping, the amount is passed as a format argument into the same
            // resource instead of being prepended. Without an amount, the unformatted string is
            // kept.
            if (step == Step.SelectPercentageTipping && transaction is Transaction.State.WaitingForGratuity) {
                formatAmountText(transaction.info)?.let { s ->
                    text = context.getString(messageId, s)
                }
            }

            message.append(text + "</speak>")

            // The log holds the full markup that will be handed to the delegate.
            Log["PaymentsAccessibilityManager"].d("Playing: $message")

            return messageId.toLong() to message
        } else {
            return null
        }
    }

    /**
     * A missing mode and NotRequested both leave accessibility off. The other two modes pick the
     * matching mode type and pass the mode's own type value as the config.
     */
    private fun processTransactionChange(transactions: List<Transaction>, action: PaymentsAccessibilityManager.Action.TransactionChanged): State {
        val accessibilityMode = action.state.toAccessibilityMode()

        return when(accessibilityMode) {
            is AccessibilityMode.HighContrast -> toState(action.state.toStep(), transactions, AccessibilityModeType.HighContrast, accessibilityMode.type, action.state)
            is AccessibilityMode.NotRequested, null -> State.NotActive(transactions)
            is AccessibilityMode.SpeechMode -> toState(action.state.toStep(), transactions, AccessibilityModeType.Speech, accessibilityMode.type, action.state)
        }
    }

    /**
     * Dispatches on the current state; each extension below handles both action kinds for one
     * state.
     */
    internal fun reduce(state: State, action: PaymentsAccessibilityManager.Action): State =
        when(state) {
            is State.Initial -> state.reduce(action)
            is State.Initializing -> state.reduce(action)
            is State.NotActive -> state.reduce(action)
            is State.Silence -> state.reduce(action)
            is State.Speaking -> state.reduce(action)
        }

    /**
     * Only the list of active transactions moves the machine out of Initial; an empty list goes
     * straight to NotActive.
     */
    private fun State.Initial.reduce(action: PaymentsAccessibilityManager.Action): State =
        when(action) {
            is PaymentsAccessibilityManager.Action.TransactionChanged ->
                this // not initialized yet, transaction updates are ignored
            is PaymentsAccessibilityManager.Action.TransactionsChanged ->
                if (action.active.isNotEmpty()) {
                    State.Initializing(action.active)
                } else {
                    State.NotActive(action.active)
                }
        }

    /**
     * Initializing waits for the first transaction state to learn which mode, if any, was
     * requested. List changes only replace the list, or drop to NotActive when it empties.
     */
    private fun State.Initializing.reduce(action: PaymentsAccessibilityManager.Action): State =
        when(action) {
            is PaymentsAccessibilityManager.Action.TransactionChanged ->
                processTransactionChange(transactions, action)
            is PaymentsAccessibilityManager.Action.TransactionsChanged ->
                if (action.active.isEmpty()) {
                    State.NotActive(action.active)
                } else {
                    State.Initializing(action.active)
                }
        }

    /**
     * Returns to Initializing only when the list goes from empty to non-empty. A list that merely
     * changes contents stays NotActive with the new list.
     */
    private fun State.NotActive.reduce(action: PaymentsAccessibilityManager.Action): State =
        when(action) {
            is PaymentsAccessibilityManager.Action.TransactionsChanged ->
                if (transactions.isEmpty() && action.active.isNotEmpty()) {
                    State.Initializing(action.active) // transactions have just appeared
                } else {
                    State.NotActive(action.active)
                }
            is PaymentsAccessibilityManager.Action.TransactionChanged ->
                processTransactionChange(transactions, action)
        }

    /**
     * List changes keep the mode and config. An empty list ends accessibility, which mutate turns
     * into clearing the mode.
     */
    private fun State.Silence.reduce(action: PaymentsAccessibilityManager.Action): State =
        when(action) {
            is PaymentsAccessibilityManager.Action.TransactionChanged ->
                processTransactionChange(transactions, action)
            is PaymentsAccessibilityManager.Action.TransactionsChanged ->
                if (action.active.isEmpty()) {
                    State.NotActive(action.active)
                } else {
                    State.Silence(action.active, mode, config)
                }
        }

    /**
     * Keeps the message and id on list changes, so mutate sees the same text and stays quiet.
     */
    private fun State.Speaking.reduce(action: PaymentsAccessibilityManager.Action): State =
        when(action) {
            is PaymentsAccessibilityManager.Action.TransactionChanged ->
                processTransactionChange(transactions, action)
            is PaymentsAccessibilityManager.Action.TransactionsChanged ->
                if (action.active.isEmpty()) {
                    State.NotActive(action.active)
                } else {
                    State.Speaking(action.active, mode, config, messageId, message)
                }
        }

    /**
     * Maps a transaction state to the prompt to announce; null means there is nothing to say. In
     * Failed, the listed cancel reasons give Canceled, as does a BackendError whose error is
     * USER_CANCEL; every other reason gives Declined.
     */
    internal fun Transaction.State.toStep(): Step? {
        return when(this) {
            is Transaction.State.Initial -> null

            is Transaction.State.LoadingPaymentInfo -> null
            is Transaction.State.LoadingReaders -> null
            is Transaction.State.Initializing -> null
            is Transaction.State.BluetoothDisabled -> null
            is Transaction.State.AccessibilityConfiguration -> null
            is Transaction.State.PreparingAccessibilityConfiguration -> null
            is Transaction.State.ConfiguringAccessibilityMode -> null
            is Transaction.State.ReservingReader -> null
            is Transaction.State.NoReaderAvailable -> null
            is Transaction.State.SelectReader -> null
            is Transaction.State.ReaderRebooting -> null
            is Transaction.State.WakingUpReader -> null

            is Transaction.State.Preparing -> null
            is Transaction.State.PaymentAppList -> Step.SelectApp
            is Transaction.State.PresentCard -> if (!info.isCanceled) {
                // A canceled transaction is silent here, and PresentChip and ScaChallenge share
                // one prompt.
                when(info.cardEntryStatus) {
                    CardEntryStatus.None -> Step.WaitingForCard
                    CardEntryStatus.TryAnotherCard -> Step.TryAnotherCard
                    CardEntryStatus.PresentChip, CardEntryStatus.ScaChallenge -> Step.PresentChip
                    CardEntryStatus.OnDeviceCVMRequired -> Step.ConfirmOnDevice
                }
            } else {
                null
            }
            is Transaction.State.CardPresented -> if (cardEntryMode == CardEntryMode.Contactless) Step.CardRead else null

            is Transaction.State.PinEntrance -> null
            is Transaction.State.WrongGratuityValue -> null
            is Transaction.State.WrongPinEntered -> if (this.lastAttempt) Step.LastPinAttempt else Step.WrongPin
            is Transaction.State.RequireSignature -> if (this.cardEntryMode == CardEntryMode.Chip) Step.SignatureChip else Step.SignatureNoChip
            is Transaction.State.UploadingSignature -> null
            is Transaction.State.Authorizing -> if (!info.isCanceled) Step.Authorizing else null

            is Transaction.State.ReaderUpdating -> null
            is Transaction.State.Approved -> if (cardEntryMode != CardEntryMode.Chip) {
                // Elvis binds tighter than the comparison, so a missing or non-Value gratuity
                // counts as 0 and gives Approved. Chip approvals are silent.
                if ((info.gratuity as? GratuityInfo.Value)?.amount ?: 0L > 0L) {
                    Step.ApprovedWithTip
                } else {
                    Step.Approved
                }
            } else {
                null
            }
            is Transaction.State.Completed -> null

            is Transaction.State.Canceling -> null
            is Transaction.State.RemoveCard -> Step.RemoveCard
            is Transaction.State.CancelingAccessibilityMode -> null
            is Transaction.State.SelectInstallment -> null
            is Transaction.State.SelectingInstallment -> null
            is Transaction.State.SelectingPaymentApp -> null
            is Transaction.State.SelectingGratuity -> null
            is Transaction.State.WaitingForGratuity -> Step.SelectPercentageTipping
            is Transaction.State.GratuityNotSupported -> null
            is Transaction.State.CancelingGratuity -> null
            is Transaction.State.WaitingReaderTurnedOn -> null
            is Transaction.State.WaitingReaderConnected -> null

            is Transaction.State.Failed -> when(this.reason) {
                is TransactionFailureReason.CanceledByBackend -> Step.Canceled
                is TransactionFailureReason.CanceledByReader -> Step.Canceled
                is TransactionFailureReason.CanceledByUser -> Step.Canceled
                is TransactionFailureReason.EmptyResponse -> Step.Canceled
                is TransactionFailureReason.EmptyPayload -> Step.Canceled
                is TransactionFailureReason.NetworkError -> Step.Canceled
                is TransactionFailureReason.SignatureCanceled -> Step.Canceled
                is TransactionFailureReason.SignatureTimeout -> Step.Canceled
                is TransactionFailureReason.BackendError -> if ((this.reason as? TransactionFailureReason.BackendError)?.error == "USER_CANCEL") Step.Canceled else Step.Declined
                else -> Step.Declined
            }

            is Transaction.State.CompletingFailedTransaction -> null

            is Transaction.State.UpdateFailed -> null
        }?.also {
            // The also block runs only for a non-null step, so silent states are not logged.
            Log["PaymentsAccessibilityManager"].d("State $this -> Step $it")
        }
    }

    /**
     * HighContrast has its own message table, so it can produce Speaking states too. Whether the
     * result is Speaking or Silence depends only on whether getMessage found a message.
     */
    private fun toState(step: Step?, transactions: List<Transaction>, type: AccessibilityModeType, config: AccessibilityModeConfig, state: Transaction.State): State {
        val speechMessages = when(type) {
            AccessibilityModeType.Speech -> SPEECH_MODE_MESSAGES
            AccessibilityModeType.HighContrast -> HIGHCONTRAST_MODE_MESSAGES
        }

        val message = getMessage(state, step, speechMessages)

        return if (message == null) {
            State.Silence(transactions, type, config)
        } else {
            State.Speaking(transactions, type, config, message.first, message.second)
        }
    }

    /**
     * Initial is the only state without info; it yields null, which processTransactionChange
     * treats like NotRequested.
     */
    internal fun Transaction.State.toAccessibilityMode(): AccessibilityMode? {
        return when(this) {
            Transaction.State.Initial -> null
            is Transaction.State.Initializing -> info.accessibilityMode
            is Transaction.State.LoadingPaymentInfo -> info.accessibilityMode
            is Transaction.State.LoadingReaders -> info.accessibilityMode
            is Transaction.State.BluetoothDisabled -> info.accessibilityMode

            is Transaction.State.AccessibilityConfiguration -> info.accessibilityMode
            is Transaction.State.CancelingAccessibilityMode -> info.accessibilityMode
            is Transaction.State.ConfiguringAccessibilityMode -> info.accessibilityMode
            is Transaction.State.PreparingAccessibilityConfiguration -> info.accessibilityMode

            is Transaction.State.PresentCard -> info.accessibilityMode
            is Transaction.State.Preparing -> info.accessibilityMode
            is Transaction.State.PaymentAppList -> info.accessibilityMode
            is Transaction.State.PinEntrance -> info.accessibilityMode
            is Transaction.State.WrongPinEntered -> info.accessibilityMode
            is Transaction.State.WrongGratuityValue -> info.accessibilityMode
            is Transaction.State.RequireSignature -> info.accessibilityMode
            is Transaction.State.UploadingSignature -> info.accessibilityMode
            is Transaction.State.Authorizing -> info.accessibilityMode
            is Transaction.State.CardPresented -> info.accessibilityMode
            is Transaction.State.ReaderUpdating -> info.accessibilityMode
            is Transaction.State.Approved -> info.accessibilityMode
            is Transaction.State.Completed -> info.accessibilityMode

            is Transaction.State.ReservingReader -> info.accessibilityMode
            is Transaction.State.SelectReader -> info.accessibilityMode
            is Transaction.State.NoReaderAvailable -> info.accessibilityMode
            is Transaction.State.ReaderRebooting -> info.accessibilityMode
            is Transaction.State.WakingUpReader -> info.accessibilityMode
            is Transaction.State.Canceling -> info.accessibilityMode
            is Transaction.State.RemoveCard -> info.accessibilityMode
            is Transaction.State.SelectInstallment -> info.accessibilityMode
            is Transaction.State.SelectingInstallment -> info.accessibilityMode
            is Transaction.State.SelectingPaymentApp -> info.accessibilityMode
            is Transaction.State.SelectingGratuity -> info.accessibilityMode
            is Transaction.State.GratuityNotSupported -> info.accessibilityMode
            is Transaction.State.WaitingForGratuity -> info.accessibilityMode
            is Transaction.State.CancelingGratuity -> info.accessibilityMode
            is Transaction.State.WaitingReaderTurnedOn -> info.accessibilityMode
            is Transaction.State.WaitingReaderConnected -> info.accessibilityMode
            is Transaction.State.CompletingFailedTransaction -> info.accessibilityMode
            is Transaction.State.Failed -> info.accessibilityMode
            is Transaction.State.UpdateFailed -> info.accessibilityMode
        }
    }
}
