/*
 * Shows the tip-entry screen: the original amount, the gratuity being typed on a keypad, a prompt
 * that matches the request type, and an error line when the entered tip is rejected. Keypad
 * presses, toolbar navigation and button taps are only forwarded as intents to a TippingViewModel
 * scoped to the hosting activity. The fragment draws whatever state that view model publishes.
 * Views are bound once in onViewCreated, and the state observer is registered after that binding,
 * so the render methods never run against unbound fields.
 */
package com.zalsavel.android.tipping.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.zalsavel.android.tipping.core.GratuityAmountValidator
import com.zalsavel.android.tipping.core.GratuityRequestType
import com.zalsavel.android.tipping.ui.TippingViewModel.ViewIntent
import com.zalsavel.android.tipping.ui.keypad.KeypadView
import com.zalsavel.android.tipping.ui.utils.isHighContrast
import com.zalsavel.payments.android.ui.util.obtainColor
import com.zalsavel.ui.components.totalamount.OttoTotalAmountComponent
import com.zalsavel.ui.extentions.setVisibilityVisibleOrGone
import com.zalsavel.ui.text.CurrencyFormatter
import java.util.Locale

class TippingAmountFragment : Fragment() {

    // Shared with the hosting activity
    private val viewModel: TippingViewModel by viewModels(ownerProducer = { requireActivity() })

    /**
     * Bound in onViewCreated; reading any of these before then throws, since they are lateinit.
     */
    private lateinit var toolbar: Toolbar
    private lateinit var originalAmountText: TextView
    private lateinit var totalAmountComponent: OttoTotalAmountComponent
    private lateinit var errorText: TextView
    private lateinit var keyPadView: KeypadView
    private lateinit var payButton: Button
    private lateinit var skipButton: Button
    private lateinit var presentationArea: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_tipping_amount, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar = view.findViewById(R.id.toolbar)
        originalAmountText = view.findViewById(R.id.original_amount)
        totalAmountComponent = view.findViewById(R.id.total_amount)
        errorText = view.findViewById(R.id.error_text)
        keyPadView = view.findViewById(R.id.keypad_view)
        payButton = view.findViewById(R.id.button_pay)
        skipButton = view.findViewById(R.id.button_skip)
        presentationArea = view.findViewById(R.id.presentation_area)

        // The decorative presentation area is removed from layout entirely (GONE) when the theme
        // is high contrast.
        presentationArea.setVisibilityVisibleOrGone(!requireContext().theme.isHighContrast())

        toolbar.setNavigationOnClickListener {
            viewModel.intent(ViewIntent.Cancel)
        }

        keyPadView.setKeypadMode(KeypadView.Mode.DOUBLE_ZERO)
        keyPadView.setAction(KeypadView.Action.BACK)
        // Each raw pad press goes to the view model, which owns the typed value and sends back the
        // resulting gratuity in the next state.
        keyPadView.setKeyPadPressListener { pad -> viewModel.intent(ViewIntent.KeypadEvent(pad)) }
        payButton.setOnClickListener {
            viewModel.intent(ViewIntent.PayButtonClicked)
        }
        skipButton.setOnClickListener {
            viewModel.intent(ViewIntent.PayButtonClicked)
        }

        // In high contrast the back arrow is tinted with the theme's contrast colour;
        // navigationIcon may be null, in which case nothing is tinted.
        if (requireContext().theme.isHighContrast()) {
            toolbar.navigationIcon?.setTint(
                requireContext().theme.obtainColor(R.attr.contrast_color_on_primary, 0))
        }

        // Tied to viewLifecycleOwner so updates stop after the view is destroyed; any other state,
        // such as OfferTipping, matches no branch and leaves the screen as it was.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is TippingViewModel.State.EnteringTipAmount -> onEnteringTipAmount(state)
                is TippingViewModel.State.NotValidTipAmount -> onNotValidTipAmount(state)
            }
        }
    }

    private fun onEnteringTipAmount(state: TippingViewModel.State.EnteringTipAmount) {
        // Two formatters for one currency: the original amount always keeps minor units, while the
        // gratuity formatter drops coins whenever useCents is false.
        val formatter = CurrencyFormatter.Builder().currency(state.currency).locale(Locale.getDefault()).build()
        val gratuityFormatter = CurrencyFormatter.Builder().currency(state.currency).locale(Locale.getDefault())
            .let { if (!state.useCents) it.dropCoins() else it }
            .build()

        originalAmountText.text = formatter.format(state.amount)
        totalAmountComponent.setOttoAmount(gratuityFormatter.formatAsOttoAmount(state.gratuity))
        // The prompt above the amount follows the request type, so a Percent request asks for a
        // percentage rather than a total or an extra.
        val enterTotalRes = when (state.type) {
            is GratuityRequestType.Total -> R.string.in_app_tipping_enter_total
            is GratuityRequestType.Extra -> R.string.in_app_tipping_enter_extra
            is GratuityRequestType.Percent -> R.string.in_app_tipping_enter_percentage
        }
        totalAmountComponent.setSecondaryTextTop(getString(enterTotalRes))
        // Entering a valid amount clears any error left from a previous NotValidTipAmount state.
        errorText.visibility = View.GONE
        // INVISIBLE rather than GONE keeps both buttons' space reserved, so swapping them does not
        // shift the layout.
        if (state.canSkip) {
            payButton.visibility = View.INVISIBLE
            skipButton.visibility = View.VISIBLE
        } else {
            payButton.visibility = View.VISIBLE
            skipButton.visibility = View.INVISIBLE
        }
    }

    private fun onNotValidTipAmount(state: TippingViewModel.State.NotValidTipAmount) {
        val formatter = CurrencyFormatter.Builder().currency(state.currency).locale(Locale.getDefault()).build()
        val gratuityFormatter = CurrencyFormatter.Builder().currency(state.currency).locale(Locale.getDefault())
            .let { if (!state.useCents) it.dropCoins() else it }
            .build()

        originalAmountText.text = formatter.format(state.amount)
        totalAmountComponent.setOttoAmount(gratuityFormatter.formatAsOttoAmount(state.gratuity))
        // Only TooHigh and TooLow set a message; any other result keeps whatever text errorText
        // already held, and the line is still shown below.
        when (state.validationResult) {
            GratuityAmountValidator.Result.TooHigh -> errorText.setText(R.string.gratuity_over_limit_title)
            GratuityAmountValidator.Result.TooLow -> errorText.setText(R.string.gratuity_under_limit_title)
            else -> {
            }
        }
        errorText.visibility = View.VISIBLE

        // Always show Pay button
        payButton.visibility = View.VISIBLE
        skipButton.visibility = View.INVISIBLE
    }

    companion object {

        /**
         * Takes no arguments; all data arrives through the shared view model.
         */
        fun newInstance(): TippingAmountFragment = TippingAmountFragment()
    }
}
