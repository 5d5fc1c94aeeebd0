/*
 * Lets the user enter a custom tip either as a percentage or as a fixed amount, and turns every
 * tap on the keypad, the plus and minus buttons, the tabs, the pay button and the toolbar back
 * button into an intent on a TippingViewModel. Rendering runs the other way: the fragment observes
 * the model's state and sends each of four state kinds to its own render method. Percent states
 * show the gratuity as a bare number followed by "%" and select the first tab. Amount states
 * format the gratuity as currency and select the second tab. The not-valid variants also show an
 * error. In speech mode a helper view reads out instructions or the current tip.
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

import com.google.android.material.tabs.TabLayout
import com.zalsavel.android.tipping.core.GratuityAmountValidator
import com.zalsavel.android.tipping.ui.R
import com.zalsavel.android.tipping.ui.keypad.KeypadView
import com.zalsavel.android.tipping.ui.utils.isHighContrast
import com.zalsavel.android.tipping.ui.utils.isSpeechMode
import com.zalsavel.android.tipping.ui.utils.toFormattedString
import com.zalsavel.android.tipping.ui.utils.SeeingImpairedHelperView
import com.zalsavel.payments.android.ui.util.obtainColor
import com.zalsavel.ui.components.totalamount.OttoTotalAmountComponent
import com.zalsavel.ui.components.totalamount.OttoTotalAmountCurrencyPosition
import com.zalsavel.ui.extentions.setVisibilityVisibleOrGone
import com.zalsavel.ui.text.CurrencyFormatter

import java.util.Locale

internal class TippingCustomOptionFragment : Fragment() {

    private lateinit var tabLayout: TabLayout
    private lateinit var originalAmountText: TextView
    private lateinit var totalAmountComponent: OttoTotalAmountComponent
    private lateinit var errorText: TextView
    private lateinit var toolbar: androidx.appcompat.widget.Toolbar
    private lateinit var presentationArea: View
    private lateinit var payButton: Button
    private lateinit var helperView: SeeingImpairedHelperView
    /**
     * Set after the first percent-mode render in speech mode, so the instructions are spoken once
     * and later renders speak the current tip instead; it is not written to the saved state, so a
     * new fragment instance starts at false.
     */
    private var introductionPlayed: Boolean = false

    // Shared with the hosting activity
    private val viewModel: TippingViewModel by viewModels({ requireActivity() })

    companion object {
        fun newInstance() = TippingCustomOptionFragment()
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_tipping_custom_option, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tabLayout = view.findViewById(R.id.tabLayout)
        originalAmountText = view.findViewById(R.id.original_amount)
        totalAmountComponent = view.findViewById(R.id.total_amount)
        errorText = view.findViewById(R.id.error_text)
        toolbar = view.findViewById(R.id.toolbar)
        presentationArea = view.findViewById(R.id.presentation_area)
        // The presentation area is hidden whenever the current theme is high contrast and shown
        // otherwise.
        presentationArea.setVisibilityVisibleOrGone(!requireContext().theme.isHighContrast)
        helperView = view.findViewById(R.id.helper_view)
        val buttonMinus = view.findViewById<View>(R.id.button_minus)
        val buttonPlus = view.findViewById<View>(R.id.button_plus)
        payButton = view.findViewById(R.id.button_pay)
        val keypadView = view.findViewById<KeypadView>(R.id.keypad_view)
        // This local val shadows the toolbar field; both are found by the same id, so the
        // back-button listener and the high-contrast tint below act on the same view.
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)


        toolbar.setNavigationOnClickListener { viewModel.intent(TippingViewModel.ViewIntent.Cancel) }

        keypadView.keypadMode = KeypadView.Mode.DOUBLE_ZERO
        keypadView.action = KeypadView.Action.BACK
        // The fragment does not interpret keys; each press is forwarded as a KeypadEvent and the
        // model decides the new amount, which comes back through the state observer.
        keypadView.setKeyPadPressListener { key -> viewModel.intent(TippingViewModel.ViewIntent.KeypadEvent(key)) }
        payButton.setOnClickListener { viewModel.intent(TippingViewModel.ViewIntent.PayButtonClicked) }
        // The renderers below call selectTab, so changing tab from code also reaches this
        // listener; picking a tab other than the current one sends a Switch intent to the model,
        // while picking the current tab goes to the empty onTabReselected.
        tabLayout.addOnTabSelectedListener(tabSelectedListener)

        buttonMinus.setOnClickListener { viewModel.intent(TippingViewModel.ViewIntent.MinusButtonClicked) }

        buttonPlus.setOnClickListener { viewModel.intent(TippingViewModel.ViewIntent.PlusButtonClicked) }

        if (requireContext().theme.isHighContrast) {
            // Only high-contrast themes get the tint, taken from the contrast_color_on_primary
            // attribute, so the navigation icon matches the other high-contrast colours.
            val iconColorInt = requireContext().theme.obtainColor(R.attr.contrast_color_on_primary, 0)
            this.toolbar.navigationIcon?.setTint(iconColorInt)
        }

        // Observing with viewLifecycleOwner detaches the observer when the view is destroyed and
        // re-registers it when the view is recreated; the when has no else branch, so any other
        // state is ignored here.
        viewModel.state.observe(viewLifecycleOwner) { uiState ->
            when (uiState) {
                is TippingViewModel.State.EnteringCustomPercentOption -> {
                    onEnteringCustomOption(uiState)
                }
                is TippingViewModel.State.NotValidCustomPercentOption -> {
                    onNotValidCustomPercentOption(uiState)
                }
                is TippingViewModel.State.EnteringCustomAmountOption -> {
                    onEnteringCustomAmountOption(uiState)
                }
                is TippingViewModel.State.NotValidCustomAmountOption -> {
                    onNotValidCustomAmountOption(uiState)
                }
            }
        }
    }

    /**
     * Position 0 is the percent tab and position 1 the amount tab. A null tab gives a null
     * position and matches no branch, and inside a branch tab is known to be non-null.
     */
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {

        override fun onTabSelected(tab: TabLayout.Tab?) {
            when (tab?.position) {
                0 -> {
                    // The content description switches between "selected" and plain wording so a
                    // screen reader announces which mode is active.
                    tab.view.contentDescription = getString(R.string.speech_in_app_tipping_percentage_selected)
                    viewModel.intent(TippingViewModel.ViewIntent.SwitchToPercent)
                }
                1 -> {
                    tab.view.contentDescription = getString(R.string.speech_in_app_tipping_amount_selected)
                    viewModel.intent(TippingViewModel.ViewIntent.SwitchToAmount)
                }
            }
        }

        // Restores the plain description on the tab being left, so only one tab carries the
        // "selected" wording at a time.
        override fun onTabUnselected(tab: TabLayout.Tab?) {
            when (tab?.position) {
                0 -> {
                    tab.view.contentDescription = getString(R.string.speech_in_app_tipping_percentage_content_description)
                }
                1 -> {
                    tab.view.contentDescription = getString(R.string.speech_in_app_tipping_amount_content_description)
                }
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }
    }

    /**
     * The formatter is rebuilt on every render from the state's currency and the default locale.
     * The base amount, the percentage and the total on the pay button are all refreshed, and any
     * earlier error is hidden.
     */
    private fun onEnteringCustomOption(state: TippingViewModel.State.EnteringCustomPercentOption) {
        val originalFormatter = CurrencyFormatter.Builder().currency(state.currency).locale(Locale.getDefault()).build()

        helperView.setVisibilityVisibleOrGone(state.accessibilityModeType.isSpeechMode)
        originalAmountText.text = originalFormatter.formatAsOttoAmount(state.amount).toFormattedString()
        originalAmountText.contentDescription = originalFormatter.formatAsOttoAmount(state.amount).toFormattedString()
        // The percentage is shown as its plain toString, for example a gratuity of 15 appears as
        // 15 with "%" placed after it.
        totalAmountComponent.setTotalAmountValue(state.gratuity.toString())
        totalAmountComponent.setAmountCurrencySymbol("%")
        totalAmountComponent.setAmountCurrencyPosition(OttoTotalAmountCurrencyPosition.END)
        errorText.setVisibility(View.GONE)
        tabLayout.selectTab(tabLayout.getTabAt(0))

        val totalAmountFormatted = originalFormatter.format(state.total).toString()

        payButton.text = getString(R.string.in_app_tipping_total_format, totalAmountFormatted)
        payButton.contentDescription = getString(R.string.in_app_tipping_total_format, totalAmountFormatted)

        // First speech-mode render: speak the instructions. Later renders: speak the percentage,
        // for example "15" inside the percent string, together with the formatted total.
        if (state.accessibilityModeType.isSpeechMode) {
            if (!introductionPlayed) {
                helperView.speak(
                    state.amount,
                    getString(R.string.speech_in_app_tipping_custom_tip_instructions)
                )
                introductionPlayed = true
            } else {
                helperView.speak(
                    state.amount,
                    getString(
                        R.string.speech_in_app_tipping_current_tip,
                        getString(R.string.speech_in_app_percent, state.gratuity.toString()),
                        totalAmountFormatted
                    )
                )
            }
        }
    }

    /**
     * Unlike the entering state, this does not change the helper view's visibility and only shows
     * the error text. If the result is neither TooHigh nor TooLow, the error text and the tab keep
     * whatever state they had before.
     */
    private fun onNotValidCustomPercentOption(state: TippingViewModel.State.NotValidCustomPercentOption) {
        val originalFormatter = CurrencyFormatter.Builder().currency(state.currency).locale(Locale.getDefault()).build()

        originalAmountText.text = originalFormatter.formatAsOttoAmount(state.amount).toFormattedString()
        originalAmountText.contentDescription = originalFormatter.formatAsOttoAmount(state.amount).toFormattedString()
        totalAmountComponent.setTotalAmountValue(state.gratuity.toString())
        totalAmountComponent.setAmountCurrencySymbol("%")
        totalAmountComponent.setAmountCurrencyPosition(OttoTotalAmountCurrencyPosition.END)

        val totalFormatted = originalFormatter.format(state.total).toString()
        payButton.text = getString(R.string.in_app_tipping_total_format, totalFormatted)
        payButton.contentDescription = getString(R.string.in_app_tipping_total_format, totalFormatted)

        val errorMessage = when (state.validationResult) {
            // The limit is passed with a percent sign added, so a maxPercentage of 30 fills the
            // placeholder with "30%".
            GratuityAmountValidator.Result.TooHigh -> getString(R.string.in_app_tipping_percentage_over_limit,"${state.maxPercentage}%")
            GratuityAmountValidator.Result.TooLow -> getString(R.string.gratuity_under_limit_title)
            else -> null
        }

        errorMessage?.let {
            errorText.text = it
            errorText.setVisibility(View.VISIBLE)
            tabLayout.selectTab(tabLayout.getTabAt(0)) //Select Percent tab
            if (state.accessibilityModeType.isSpeechMode) {
                helperView.speak(state.amount, it)
            }
        }
    }

    /**
     * Two formatters are used: the original formatter for the base amount and the total, and the
     * total formatter for the gratuity, which leaves out the coin part through dropCoins when
     * useCents is false.
     */
    private fun onEnteringCustomAmountOption(state: TippingViewModel.State.EnteringCustomAmountOption) {
        val originalFormatter = CurrencyFormatter.Builder().currency(state.currency).locale(Locale.getDefault()).build()

        val totalFormatter = CurrencyFormatter.Builder()
            .currency(state.currency)
            .locale(Locale.getDefault())
            .let {
                if (state.useCents) it else it.dropCoins()
            }.build()

        helperView.setVisibilityVisibleOrGone(state.accessibilityModeType.isSpeechMode)
        originalAmountText.text = originalFormatter.formatAsOttoAmount(state.amount).toFormattedString()
        totalAmountComponent.setOttoAmount(totalFormatter.formatAsOttoAmount(state.gratuity))
        errorText.setVisibility(View.GONE)
        tabLayout.selectTab(tabLayout.getTabAt(1)) //Select Amount tab

        val totalAmountFormatted = originalFormatter.format(state.total).toString()

        payButton.text = getString(R.string.in_app_tipping_total_format, totalAmountFormatted)
        payButton.contentDescription = getString(R.string.in_app_tipping_total_format, totalAmountFormatted)

        // In amount mode there is no one-time introduction; every speech-mode render speaks the
        // gratuity formatted with the total formatter, followed by the total.
        if (state.accessibilityModeType.isSpeechMode) {
            helperView.speak(
                state.amount,
                getString(
                    R.string.speech_in_app_tipping_current_tip,
                    totalFormatter.formatAsOttoAmount(state.gratuity).toFormattedString(),
                    totalAmountFormatted
                )
            )
        }
    }

    /**
     * Here the pay button is updated after the error handling rather than before it, and as in the
     * percent variant, helper visibility and hiding the error text are left untouched.
     */
    private fun onNotValidCustomAmountOption(state: TippingViewModel.State.NotValidCustomAmountOption) {
        val originalFormatter = CurrencyFormatter.Builder().currency(state.currency).locale(Locale.getDefault()).build()

        val totalFormatter = CurrencyFormatter.Builder()
            .currency(state.currency)
            .locale(Locale.getDefault())
            .let {
                if (state.useCents) it else it.dropCoins()
            }.build()

        originalAmountText.text = originalFormatter.formatAsOttoAmount(state.amount).toFormattedString()
        totalAmountComponent.setOttoAmount(totalFormatter.formatAsOttoAmount(state.gratuity))

        val errorMessage = when (state.validationResult) {
            // The maximum is formatted with the total formatter, so it follows the same cents
            // setting as the gratuity shown above it.
            GratuityAmountValidator.Result.TooHigh -> getString(R.string.in_app_tipping_amount_over_limit, totalFormatter.format(state.maxAmount))
            GratuityAmountValidator.Result.TooLow -> getString(R.string.gratuity_under_limit_title)
            else -> null
        }

        errorMessage?.let {
            errorText.text = it
            errorText.setVisibility(View.VISIBLE)
            tabLayout.selectTab(tabLayout.getTabAt(1)) //Select Amount tab
            if (state.accessibilityModeType.isSpeechMode) {
                helperView.speak(state.amount, it)
            }
        }

        val totalFormatted = originalFormatter.format(state.total).toString()
        payButton.text = getString(R.string.in_app_tipping_total_format, totalFormatted)
        payButton.contentDescription = getString(R.string.in_app_tipping_total_format, totalFormatted)
    }
}
