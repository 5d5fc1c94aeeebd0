/*
 * Base fragment for card-payment screens that turns the shared view model's transaction state
 * stream into per-state callbacks. Once the view exists, each emitted state is matched to its
 * subtype and passed to the matching open hook, which does nothing unless a subclass overrides it.
 * User actions go back the other way through viewIntent. A reader background value can be handed
 * from one fragment to the next through the arguments bundle, and installment amounts are
 * formatted for display.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo
import com.torlatro.sdk.feature.cardreader.ui.util.formatCurrency

/**
 * Subclasses override only the hooks for the states they show; a state whose hook is not
 * overridden causes no work on that screen.
 */
internal abstract class PaymentFragment : Fragment() {

    /**
     * Scoped to the hosting activity, so every PaymentFragment in the same activity talks to one
     * view model instance and sees the same state stream across fragment swaps.
     */
    private val viewModel by activityViewModels<CardPaymentViewModel>()

    /**
     * Each hook receives the concrete state instance, so an override can read that state's fields
     * without casting.
     */
    open fun onBluetoothDisabled(state: PaymentViewModel.State.BluetoothDisabled) = Unit
    open fun onConnectReader(state: PaymentViewModel.State.ConnectReader) = Unit
    open fun onConnectingToReader(state: PaymentViewModel.State.ConnectingToReader) = Unit
    open fun onReaderIsSwitchedOff(state: PaymentViewModel.State.ReaderIsSwitchedOff) = Unit
    open fun onWakingUpReader(state: PaymentViewModel.State.WakingUpReader) = Unit
    open fun onReaderUpdating(state: PaymentViewModel.State.ReaderUpdating) = Unit
    open fun onUpdateFailed(state: PaymentViewModel.State.UpdateFailed) = Unit
    open fun onReaderRebooting(state: PaymentViewModel.State.ReaderRebooting) = Unit
    open fun onSelectInstallment(state: PaymentViewModel.State.SelectInstallment) = Unit
    open fun onWaitingForGratuity(state: PaymentViewModel.State.WaitingForGratuity) = Unit
    open fun onGratuityNotSupported(state: PaymentViewModel.State.GratuityNotSupported) = Unit
    open fun onCancelingGratuity(state: PaymentViewModel.State.CancelingGratuity) = Unit
    open fun onWrongGratuityValue(state: PaymentViewModel.State.WrongGratuityValue) = Unit
    open fun onStartingTransaction(state: PaymentViewModel.State.StartingTransaction) = Unit
    open fun onPresentCard(state: PaymentViewModel.State.PresentCard) = Unit
    open fun onSelectAccessibilityMode(state: PaymentViewModel.State.SelectAccessibilityMode) = Unit
    open fun onConfigureAccessibilityMode(state: PaymentViewModel.State.ConfigureAccessibilityMode) = Unit
    open fun onCardPresented(state: PaymentViewModel.State.CardPresented) = Unit
    open fun onPaymentAppsList(state: PaymentViewModel.State.PaymentAppsList) = Unit
    open fun onPinEntrance(state: PaymentViewModel.State.PinEntrance) = Unit
    open fun onWrongPinEntered(state: PaymentViewModel.State.WrongPinEntered) = Unit
    open fun onAuthorizing(state: PaymentViewModel.State.Authorizing) = Unit
    open fun onRequireSignature(state: PaymentViewModel.State.RequireSignature) = Unit
    open fun onUploadingSignature(state: PaymentViewModel.State.UploadingSignature) = Unit
    open fun onWaitingCardRemoval(state: PaymentViewModel.State.WaitingCardRemoval) = Unit
    open fun onApproved(state: PaymentViewModel.State.Approved) = Unit
    open fun onCompleted(state: PaymentViewModel.State.Completed) = Unit
    open fun onFailed(state: PaymentViewModel.State.Failed) = Unit
    open fun onCanceling(state: PaymentViewModel.State.Canceling) = Unit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ties delivery to the view's lifetime: hooks run only
        // while the view lifecycle is at least started and stop after the view is destroyed, so
        // overrides may touch views. If the stream already holds a value, it is delivered to this
        // new observer once it becomes active, so a freshly created screen gets the current state.
        viewModel.transactionState.observe(viewLifecycleOwner) { state ->
            when(state) {
                is PaymentViewModel.State.BluetoothDisabled -> onBluetoothDisabled(state)
                is PaymentViewModel.State.ConnectReader -> onConnectReader(state)
                is PaymentViewModel.State.ConnectingToReader -> onConnectingToReader(state)
                is PaymentViewModel.State.ReaderIsSwitchedOff -> onReaderIsSwitchedOff(state)
                is PaymentViewModel.State.WakingUpReader -> onWakingUpReader(state)
                is PaymentViewModel.State.ReaderUpdating -> onReaderUpdating(state)
                is PaymentViewModel.State.UpdateFailed -> onUpdateFailed(state)
                is PaymentViewModel.State.ReaderRebooting -> onReaderRebooting(state)
                is PaymentViewModel.State.SelectInstallment -> onSelectInstallment(state)
                is PaymentViewModel.State.WaitingForGratuity -> onWaitingForGratuity(state)
                is PaymentViewModel.State.GratuityNotSupported -> onGratuityNotSupported(state)
                is PaymentViewModel.State.CancelingGratuity -> onCancelingGratuity(state)
                is PaymentViewModel.State.WrongGratuityValue -> onWrongGratuityValue(state)
                is PaymentViewModel.State.StartingTransaction -> onStartingTransaction(state)
                is PaymentViewModel.State.PresentCard -> onPresentCard(state)
                is PaymentViewModel.State.SelectAccessibilityMode -> onSelectAccessibilityMode(state)
                is PaymentViewModel.State.ConfigureAccessibilityMode -> onConfigureAccessibilityMode(state)
                is PaymentViewModel.State.CardPresented -> onCardPresented(state)
                is PaymentViewModel.State.PaymentAppsList -> onPaymentAppsList(state)
                is PaymentViewModel.State.PinEntrance -> onPinEntrance(state)
                is PaymentViewModel.State.WrongPinEntered -> onWrongPinEntered(state)
                is PaymentViewModel.State.Authorizing -> onAuthorizing(state)
                is PaymentViewModel.State.RequireSignature -> onRequireSignature(state)
                is PaymentViewModel.State.UploadingSignature -> onUploadingSignature(state)
                is PaymentViewModel.State.WaitingCardRemoval -> onWaitingCardRemoval(state)
                is PaymentViewModel.State.Approved -> onApproved(state)
                is PaymentViewModel.State.Completed -> onCompleted(state)
                is PaymentViewModel.State.Failed -> onFailed(state)
                is PaymentViewModel.State.Canceling -> onCanceling(state)
            }
        }
    }

    /**
     * Cancel is translated to CardPaymentViewModel's own Cancel intent, so cancellation goes
     * through that class's handling; every other intent is forwarded unchanged.
     */
    fun viewIntent(viewIntent: PaymentViewModel.ViewIntent) {
        if (viewIntent is PaymentViewModel.ViewIntent.Cancel)
            viewModel.intent(CardPaymentViewModel.ViewIntent.Cancel)
        else
            viewModel.intent(viewIntent)
    }

    /**
     * No-op hook for subclasses; nothing in this class calls it.
     */
    internal open fun onDetaching() = Unit

    /**
     * -1 is the "no background" value; previousReaderBackground falls back to the same -1, so a
     * subclass that never overrides this hands on nothing.
     */
    internal open fun currentReaderBackground(): Int = -1

    /**
     * Writes this fragment's current background into the given bundle; if that bundle is used as
     * another PaymentFragment's arguments, its previousReaderBackground returns this value.
     */
    internal fun prepareArguments(arguments: Bundle) {
        arguments.putInt(ARGUMENT_PREVIOUS_BACKGROUND, currentReaderBackground())
    }

    /**
     * Returns -1 both when the fragment has no arguments and when the key was never written.
     */
    fun previousReaderBackground(): Int = this.arguments?.getInt(ARGUMENT_PREVIOUS_BACKGROUND, -1) ?: -1

    /**
     * Returns null when the transaction has no installment option. Otherwise the per-installment
     * amount is amount divided by the installment count, e.g. amount 120 with 3 installments gives
     * 40, shown as "( 3 x " then 40 formatted in the transaction currency, then " )".
     */
    fun formatInstallments(info: TransactionInfo): String? {
        return info.installmentOption?.let {
            val installmentAmount = info.amount / it.installments

            "( ${it.installments} x ${formatCurrency(info.currency, installmentAmount)} )"
        }
    }
}

/**
 * Bundle key shared by prepareArguments and previousReaderBackground; file-private, so only this
 * file reads or writes it.
 */
private const val ARGUMENT_PREVIOUS_BACKGROUND = "com::zalsavel::PaymentFragment::ARGUMENT_PREVIOUS_BACKGROUND"
