/*
 * Renders a tip-entry screen driven by a TippingViewModel shared with the host activity. Toolbar
 * navigation, keypad presses and both buttons are forwarded as view intents, so the fragment holds
 * no amount logic of its own. Each emitted State is drawn by one of two render methods. An
 * entering state shows the original amount, the current gratuity, a caption for the request type
 * and one of the two buttons. An invalid state also shows a validation message. The views are
 * bound in onViewCreated before the state observer is registered, so rendering always finds them
 * initialised.
 */
package com.torlatro.sdk.feature.tipping.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.zalsavel.ui.components.totalamount.OttoTotalAmountComponent
import com.zalsavel.ui.extentions.setVisibilityVisibleOrGone
import com.zalsavel.ui.text.CurrencyFormatter
import com.torlatro.sdk.feature.tipping.core.GratuityAmountValidator
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType
import com.torlatro.sdk.feature.tipping.ui.TippingViewModel.State
import com.torlatro.sdk.feature.tipping.ui.TippingViewModel.ViewIntent
import com.torlatro.sdk.feature.tipping.ui.TippingViewModel.ViewIntent.KeypadEvent
import com.torlatro.sdk.feature.tipping.ui.TippingViewModel.ViewIntent.PayButtonClicked
import com.torlatro.sdk.feature.tipping.ui.keypad.KeypadView
import com.torlatro.sdk.feature.tipping.ui.utils.isHighContrast
import com.torlatro.sdk.feature.tipping.ui.utils.obtainColor
import java.util.Locale

class TippingAmountFragment : Fragment() {
    /**
     * activityViewModels scopes the ViewModel to the host activity, so other screens in the same
     * activity share this state and intent stream.
     */
    private val viewModel by activityViewModels<TippingViewModel>()
    private lateinit var originalAmountText: TextView
    private lateinit var totalAmountComponent: OttoTotalAmountComponent
    private lateinit var errorText: TextView
    private lateinit var keyPadView: KeypadView
    private lateinit var payButton: Button
    private lateinit var skipButton: Button
    private lateinit var toolbar: Toolbar
    private lateinit var presentationArea: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_tipping_amount, container, false)
    }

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

        // The presentation area is hidden under a high-contrast theme and shown under any other
        // theme.
        presentationArea.setVisibilityVisibleOrGone(!requireContext().theme.isHighContrast())

        toolbar.setNavigationOnClickListener { viewModel.intent(ViewIntent.Cancel) }

        keyPadView.apply {
            // Each key press is passed on unchanged as a KeypadEvent, so the ViewModel interprets
            // digits, double zero and back.
            setKeypadMode(KeypadView.Mode.DOUBLE_ZERO)
            setAction(KeypadView.Action.BACK)
            setKeyPadPressListener { keyPad -> viewModel.intent(KeypadEvent(keyPad)) }
        }

        payButton.setOnClickListener { viewModel.intent(PayButtonClicked) }
        skipButton.setOnClickListener { viewModel.intent(PayButtonClicked) }

        // The navigation icon is tinted only under a high-contrast theme; other themes keep the
        // icon's own colour.
        if (requireContext().theme.isHighContrast()) {
            val colorOnPrimary = requireContext().theme.obtainColor(R.attr.contrast_color_on_primary, 0)

            toolbar.navigationIcon?.setTint(colorOnPrimary)
        }

        // Observing with viewLifecycleOwner stops rendering once the view is destroyed. States
        // other than the two handled here leave the screen as it was.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is State.EnteringTipAmount -> onEnteringTipAmount(state)
                is State.NotValidTipAmount -> onNotValidTipAmount(state)
                else -> Unit
            }
        }
    }

    private fun onEnteringTipAmount(state: State.EnteringTipAmount) {
        // The first formatter always formats the original amount. The second drops coins unless
        // useCents is set, so the gratuity can be shown in whole units while the original amount
        // keeps its own formatting.
        val formatter = CurrencyFormatter.Builder()
            .currency(state.currency)
            .locale(Locale.getDefault())
            .build()
        val centsFormatter = CurrencyFormatter.Builder()
            .currency(state.currency)
            .locale(Locale.getDefault())
            .let { if (state.useCents){it} else {it.dropCoins()}}
            .build()

        originalAmountText.text = formatter.format(state.amount)
        totalAmountComponent.setOttoAmount(centsFormatter.formatAsOttoAmount(state.gratuity))

        // The caption follows the request type, so the same amount field is labelled as a total,
        // an extra or a percentage.
        val caption = when (state.type) {
            is GratuityRequestType.Total -> R.string.in_app_tipping_enter_total
            is GratuityRequestType.Extra -> R.string.in_app_tipping_enter_extra
            is GratuityRequestType.Percent -> R.string.in_app_tipping_enter_percentage
        }

        totalAmountComponent.setSecondaryTextTop(getString(caption))
        errorText.visibility = View.GONE

        // Exactly one of pay and skip is visible. INVISIBLE rather than GONE keeps the hidden
        // button's space, so the layout does not shift when canSkip changes.
        if (state.canSkip) {
            payButton.visibility = View.INVISIBLE
            skipButton.visibility = View.VISIBLE
        } else {
            payButton.visibility = View.VISIBLE
            skipButton.visibility = View.INVISIBLE
        }
    }

    private fun onNotValidTipAmount(state: State.NotValidTipAmount) {
        // These formatters match the ones in onEnteringTipAmount, so a valid state and an invalid
        // state display amounts the same way.
        val formatter = CurrencyFormatter.Builder()
            .currency(state.currency)
            .locale(Locale.getDefault())
            .build()
        val centsFormatter = CurrencyFormatter.Builder()
            .currency(state.currency)
            .locale(Locale.getDefault())
            .let { if (state.useCents){it} else {it.dropCoins()}}
            .build()

        originalAmountText.text = formatter.format(state.amount)
        totalAmountComponent.setOttoAmount(centsFormatter.formatAsOttoAmount(state.gratuity))

        // Any result other than TooHigh or TooLow leaves the previous error text in place, and
        // that text is still made visible below.
        when (state.validationResult) {
            GratuityAmountValidator.Result.TooHigh -> errorText.setText(R.string.gratuity_over_limit_title)
            GratuityAmountValidator.Result.TooLow -> errorText.setText(R.string.gratuity_under_limit_title)
            else -> Unit
        }

        errorText.visibility = View.VISIBLE
        // An invalid amount always shows the pay button and hides skip, whatever the state's skip
        // flag.
        payButton.visibility = View.VISIBLE
        skipButton.visibility = View.INVISIBLE
    }

    companion object {
        fun newInstance() = TippingAmountFragment()
    }
}
