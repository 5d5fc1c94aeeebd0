/*
 * Sits between the payment model and the screen. It forwards payment intents to PaymentViewModel
 * and derives a separate State that says whether a cancel request finishes at once, needs a
 * confirmation prompt, or is ignored. Each model state change runs through update, which keeps a
 * visible prompt open by rewrapping the new state in PromptVisible. The three cancel intents go
 * through transition functions on the current State, and only NoPromptNeeded or a confirmed prompt
 * sends Cancel to the model. The observer is added in init and removed in onCleared.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.torlatro.sdk.commons.ext.state.toLiveData
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.ui.CardReaderFeature
import com.torlatro.sdk.feature.cardreader.ui.payment.CardPaymentViewModel.State.CanFinish
import com.torlatro.sdk.feature.cardreader.ui.payment.CardPaymentViewModel.State.Finished
import com.torlatro.sdk.feature.cardreader.ui.payment.CardPaymentViewModel.State.NoPromptNeeded
import com.torlatro.sdk.feature.cardreader.ui.payment.CardPaymentViewModel.State.NotAvailable
import com.torlatro.sdk.feature.cardreader.ui.payment.CardPaymentViewModel.State.PromptNeeded
import com.torlatro.sdk.feature.cardreader.ui.payment.CardPaymentViewModel.State.PromptVisible

internal class CardPaymentViewModel : ViewModel() {

    /**
     * Starts as NotAvailable, so a cancel request before the first model state arrives is ignored.
     */
    private val _state = MutableState.create<State>(State.NotAvailable)

    private val model = PaymentViewModel.create(CardReaderFeature.Configuration.transactionsManager)

    /**
     * Exposes the raw payment state for rendering, while state below carries only the cancel
     * handling.
     */
    val transactionState: LiveData<PaymentViewModel.State> = model.state.toLiveData()

    private val observer = object : StateObserver<PaymentViewModel.State> {
        override fun onNext(value: PaymentViewModel.State) {
            // update receives the current cancel state so that a prompt already shown survives
            // model changes.
            _state.update { update(it, value) }
        }
    }

    internal val state = _state.toLiveData()

    init {
        model.state.addObserver(observer)
    }

    // Maps the payment state to whether cancelling needs a confirmation prompt,
    // keeping the prompt visible if it already is
    fun update(state: State, modelState: PaymentViewModel.State): State {
        return when {
            // Initial and Loading keep whatever cancel state is already held; for example, a
            // PromptVisible stays as it is.
            modelState is PaymentViewModel.State.Initial -> return state
            modelState is PaymentViewModel.State.Loading -> return state
            modelState is PaymentViewModel.State.SelectInstallment -> NoPromptNeeded
            modelState is PaymentViewModel.State.WaitingForGratuity -> PromptNeeded
            // WrongGratuityValue prompts only on the DatecsV3 reader; on other readers it falls
            // through to the later branches.
            modelState is PaymentViewModel.State.WrongGratuityValue &&
                modelState.cardReaderInfo.model == ReaderModel.DatecsV3 -> PromptNeeded
            modelState is PaymentViewModel.State.RequireSignature -> PromptNeeded
            // PresentCard on other readers falls through to the CancelableState check below.
            modelState is PaymentViewModel.State.PresentCard &&
                modelState.cardReaderInfo.model == ReaderModel.DatecsTouchV1 -> PromptNeeded
            modelState is PaymentViewModel.State.PinEntrance -> if (modelState.cardReaderInfo.model == ReaderModel.DatecsTouchV1) {
                PromptNeeded
            } else {
                NoPromptNeeded
            }
            modelState is PaymentViewModel.State.PaymentAppsList -> NoPromptNeeded
            modelState is PaymentViewModel.State.Completed -> CanFinish
            modelState is PaymentViewModel.State.Failed -> CanFinish
            // This generic check comes after the specific states, so it only catches cancelable
            // states not matched above.
            modelState is PaymentViewModel.CancelableState -> NoPromptNeeded
            else -> NotAvailable
        }.let {
            // NotAvailable always replaces a visible prompt. Any other result, such as CanFinish
            // arriving while PromptVisible(PromptNeeded) is shown, becomes
            // PromptVisible(CanFinish), so the dialog stays open.
            when (it) {
                NotAvailable -> it
                else -> when (state) {
                    is PromptVisible -> PromptVisible(it)
                    else -> it
                }
            }
        }
    }

    /**
     * Forwards payment intents unchanged; the overload below handles the cancel intents.
     */
    fun intent(intent: PaymentViewModel.ViewIntent) {
        model.intent(intent)
    }

    public override fun onCleared() {
        super.onCleared()

        model.state.removeObserver(observer)
    }

    fun intent(intent: ViewIntent) {
        when (intent) {
            ViewIntent.Cancel -> _state.update { cancel(it) }
            ViewIntent.DismissTransactionCancel -> _state.update { dismissTransactionCancel(it) }
            ViewIntent.ConfirmTransactionCancel -> _state.update { confirmTransactionCancel(it) }
        }
    }

    private fun cancel(state: State): State = when (state) {
        NotAvailable, Finished -> state
        // After the payment has ended, cancelling only marks the screen finished.
        CanFinish -> Finished
        NoPromptNeeded -> {
            // Moving to NotAvailable means repeated cancel taps do not resend Cancel until the
            // model reports a new state.
            model.intent(PaymentViewModel.ViewIntent.Cancel)
            NotAvailable
        }
        PromptNeeded -> PromptVisible(state)
        is PromptVisible -> state
    }

    private fun confirmTransactionCancel(state: State): State = when (state) {
        is PromptVisible -> when (val s = state.state) {
            // Confirming after the payment ended finishes the screen without cancelling the model.
            CanFinish -> Finished
            NotAvailable -> s
            else -> {
                // The wrapped state is PromptNeeded or NoPromptNeeded. Cancel is sent and the
                // prompt closes back to that state, which later model updates replace.
                model.intent(PaymentViewModel.ViewIntent.Cancel)
                s
            }
        }
        else -> state
    }

    /**
     * Dismissing unwraps the prompt without touching the model.
     */
    private fun dismissTransactionCancel(state: State): State = when (state) {
        is PromptVisible -> state.state
        else -> state
    }

    sealed class ViewIntent {
        object Cancel : ViewIntent()

        object ConfirmTransactionCancel : ViewIntent()

        object DismissTransactionCancel : ViewIntent()
    }

    sealed class State {
        object NotAvailable : State()
        object CanFinish : State()
        object NoPromptNeeded : State()
        object PromptNeeded : State()
        /**
         * Holds the cancel state beneath the prompt, which update keeps refreshing while the
         * prompt is shown.
         */
        class PromptVisible(val state: State) : State()
        object Finished : State()
    }
}
