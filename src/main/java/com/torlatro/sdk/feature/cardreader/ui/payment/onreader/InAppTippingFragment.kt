/*
 * Connects an embedded tipping screen to the card payment flow. When the payment side reports it
 * is waiting for a gratuity, the fragment puts the tipping UI in place as a child, starts
 * observing the tipping view model and sends it a Start intent. Tipping states that come back are
 * turned into payment view intents. Both view models are activity-scoped, so this fragment and the
 * tipping UI reach the same instances. A PromptNeeded payment state tells the tipping side to
 * continue.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.onreader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel
import com.torlatro.sdk.feature.cardreader.payment.AccessibilityMode
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import com.torlatro.sdk.feature.cardreader.ui.R
import com.torlatro.sdk.feature.cardreader.ui.payment.CardPaymentViewModel
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentFragment
import com.torlatro.sdk.feature.tipping.ui.InAppTippingUiFragment
import com.torlatro.sdk.feature.tipping.ui.TippingViewModel

internal class InAppTippingFragment : PaymentFragment() {
    /**
     * Companion acting as a no-argument factory function, so callers can create a fragment by
     * invoking Factory.
     */
    companion object Factory : () -> InAppTippingFragment {
        override fun invoke() = InAppTippingFragment()
    }

    private val viewModel: CardPaymentViewModel by activityViewModels()
    private val tippingViewModel: TippingViewModel by activityViewModels()
    /**
     * Kept as one field, so repeated calls to onWaitingForGratuity register the same observer
     * object; tipping states not matched below are ignored.
     */
    private val observer = Observer<TippingViewModel.State> { value ->
        when (value) {
            is TippingViewModel.State.TipAmountEntered -> onTipAmountEntered(value)
            is TippingViewModel.State.Cancelled -> onTipCancelled()
            is TippingViewModel.State.SelectAccessibilityMode -> onBottomSheetSelectAccessibilityMode(value.accessibilityModeType)
            is TippingViewModel.State.ShowAccessibilityModeOptions -> onShowAccessibilityModeOptions()
            is TippingViewModel.State.HideAccessibilityModeOptions -> onHideAccessibilityModeOptions()
            else -> Unit
        }
    }

    private fun onBottomSheetSelectAccessibilityMode(type: AccessibilityModeType) {
        viewIntent(PaymentViewModel.ViewIntent.SelectAccessibilityMode(type))
    }

    private fun onHideAccessibilityModeOptions() {
        viewIntent(PaymentViewModel.ViewIntent.HideAvailableAccessibilityModesInGratuity)
    }

    private fun onShowAccessibilityModeOptions() {
        viewIntent(PaymentViewModel.ViewIntent.ShowAvailableAccessibilityModes)
    }

    /**
     * Passes the gratuity, its mode and the preset flag unchanged to the payment view model.
     */
    private fun onTipAmountEntered(value: TippingViewModel.State.TipAmountEntered) {
        viewIntent(
            PaymentViewModel.ViewIntent.SelectGratuity(
                gratuity = value.gratuity,
                mode = value.type,
                isPreset = value.isPreset
            )
        )
    }

    private fun onTipCancelled() {
        viewIntent(PaymentViewModel.ViewIntent.Cancel)
    }

    override fun onCreateView(inf: LayoutInflater, cont: ViewGroup?, state: Bundle?) =
            inf.inflate(R.layout.payment_fragment_in_app_tipping, cont, false)

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        // Tied to viewLifecycleOwner, so the observation stops when the view is destroyed.
        viewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                is CardPaymentViewModel.State.PromptNeeded -> tippingViewModel.intent(TippingViewModel.ViewIntent.Continue)
                else -> Unit
            }
        }
    }

    /**
     * Overridden as a no-op, so a wrong gratuity value triggers no handling here.
     */
    override fun onWrongGratuityValue(state: PaymentViewModel.State.WrongGratuityValue) = Unit

    override fun onWaitingForGratuity(state: PaymentViewModel.State.WaitingForGratuity) {
        // Committed synchronously, so the tipping UI child is in place before the Start intent
        // below; state loss is tolerated if the state was already saved.
        childFragmentManager.beginTransaction().also {
            it.replace(R.id.payment_in_app_tipping_root_view, InAppTippingUiFragment())
        }.commitNowAllowingStateLoss()
        tippingViewModel.state.observe(viewLifecycleOwner, observer)
        // The accessibility mode is mapped to its type: HighContrast and SpeechMode map to their
        // types, and any other mode sends null.
        tippingViewModel.intent(TippingViewModel.ViewIntent.Start(
            amount = state.info.amount,
            currency = state.info.currency,
            type = state.mode,
            maxPercentage = state.maxPercentage.toLong(),
            useCents = state.allowCents,
            supportedAccessibilityModes = state.supportedAccessibilityModes,
            accessibilityModeType = when (state.info.accessibilityMode) {
                is AccessibilityMode.HighContrast -> AccessibilityModeType.HighContrast
                is AccessibilityMode.SpeechMode -> AccessibilityModeType.Speech
                else -> null
            }
        ))
    }
}
