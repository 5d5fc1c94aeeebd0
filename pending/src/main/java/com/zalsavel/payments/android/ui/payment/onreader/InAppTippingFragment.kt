/*
 * Hosts the tipping UI as a child fragment and connects two activity-scoped view models in both
 * directions. A WaitingForGratuity payment state installs the child, starts observing tipping
 * state and sends a Start intent built from the transaction. Tipping states such as an entered
 * tip, a cancel or an accessibility choice are translated into payment view intents. A
 * PromptNeeded state from the card payment view model is forwarded to the tipping model as
 * Continue.
 */
package com.zalsavel.payments.android.ui.payment.onreader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.zalsavel.android.tipping.ui.InAppTippingUiFragment
import com.zalsavel.android.tipping.ui.TippingViewModel
import com.zalsavel.payments.android.models.payment.PaymentViewModel
import com.zalsavel.payments.android.payment.AccessibilityMode
import com.zalsavel.payments.android.readers.core.AccessibilityModeType
import com.zalsavel.payments.android.ui.R
import com.zalsavel.payments.android.ui.payment.CardPaymentViewModel
import com.zalsavel.payments.android.ui.payment.PaymentFragment

internal class InAppTippingFragment : PaymentFragment() {
    companion object Factory : () -> InAppTippingFragment {
        override fun invoke(): InAppTippingFragment {
            return InAppTippingFragment()
        }
    }

    /**
     * Both models are scoped to the activity, so this fragment shares their instances with any
     * other fragment of that activity that uses the same owner.
     */
    private val viewModel by viewModels<CardPaymentViewModel>(ownerProducer = { requireActivity() })
    private val tippingViewModel by viewModels<TippingViewModel>(ownerProducer = { requireActivity() })
    /**
     * Held as a single instance so repeated registration reuses it. Tipping states not matched
     * here are ignored.
     */
    private val observer = Observer<TippingViewModel.State> { state ->
        when {
            state is TippingViewModel.State.TipAmountEntered -> onTipAmountEntered(state)
            state is TippingViewModel.State.Cancelled -> onTipCancelled()
            state is TippingViewModel.State.SelectAccessibilityMode -> onBottomSheetSelectAccessibilityMode(state.accessibilityModeType)
            state is TippingViewModel.State.ShowAccessibilityModeOptions -> onShowAccessibilityModeOptions()
            state is TippingViewModel.State.HideAccessibilityModeOptions -> onHideAccessibilityModeOptions()
        }
    }

    private fun onBottomSheetSelectAccessibilityMode(mode: AccessibilityModeType) {
        viewIntent(PaymentViewModel.ViewIntent.SelectAccessibilityMode(mode))
    }

    private fun onHideAccessibilityModeOptions() {
        viewIntent(PaymentViewModel.ViewIntent.HideAvailableAccessibilityModesInGratuity)
    }

    private fun onShowAccessibilityModeOptions() {
        viewIntent(PaymentViewModel.ViewIntent.ShowAvailableAccessibilityModes)
    }

    /**
     * Passes the gratuity, its type and the preset flag through unchanged.
     */
    private fun onTipAmountEntered(state: TippingViewModel.State.TipAmountEntered) =
        viewIntent(
            PaymentViewModel.ViewIntent.SelectGratuity(
                state.gratuity,
                state.type,
                state.isPreset
            )
        )

    /**
     * Cancelling the tip sends the general Cancel intent, not a tipping-specific one.
     */
    private fun onTipCancelled() =
        viewIntent(PaymentViewModel.ViewIntent.Cancel)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.payment_fragment_in_app_tipping, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only PromptNeeded is acted on, and all other card payment states pass through with no
        // effect here.
        viewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                is CardPaymentViewModel.State.PromptNeeded -> {
                    tippingViewModel.intent(TippingViewModel.ViewIntent.Continue)
                }
            }
        }
    }

    override fun onWrongGratuityValue(state: PaymentViewModel.State.WrongGratuityValue) {
    }

    override fun onWaitingForGratuity(state: PaymentViewModel.State.WaitingForGratuity) {
        val tippingFragment = InAppTippingUiFragment()
        // commitNow executes the replace synchronously, so the tipping UI is attached before the
        // Start intent below is sent. Allowing state loss keeps the call from throwing if it runs
        // after state was saved.
        childFragmentManager.beginTransaction()
            .replace(R.id.payment_in_app_tipping_root_view, tippingFragment)
            .commitNowAllowingStateLoss()

        // If this method runs again, the same observer is registered with the same owner, and
        // LiveData accepts that without adding a second subscription.
        tippingViewModel.state.observe(viewLifecycleOwner, observer)
        // allowCents is passed as shouldConvertToCurrencyUnits. The payment's accessibility mode
        // maps to the tipping type, with HighContrast giving HighContrast, SpeechMode giving
        // Speech and any other mode giving null.
        tippingViewModel.intent(
            TippingViewModel.ViewIntent.Start(
                totalAmount = state.info.amount,
                currencyIso = state.info.currency,
                mode = state.mode,
                maxPercentage = state.maxPercentage,
                shouldConvertToCurrencyUnits = state.allowCents,
                supportedAccessibilityListMode = state.supportedAccessibilityModes,
                selectedAccessibilityMode = when (state.info.accessibilityMode) {
                    is AccessibilityMode.HighContrast -> AccessibilityModeType.HighContrast
                    is AccessibilityMode.SpeechMode -> AccessibilityModeType.Speech
                    else -> null
                }
            )
        )
    }
}
