/*
 * Shows the custom tip screen, where the user enters a tip as a percentage or as a fixed amount,
 * and sends every user action to an activity-scoped TippingViewModel. The fragment keeps no tip
 * value of its own: keypad, plus, minus, pay, cancel and tab taps become ViewIntents. The view
 * model's state LiveData then redraws the amount, total, pay button and error text. Four states
 * are rendered, split by mode (percent on tab 0, amount on tab 1) and by whether the value passed
 * validation. Speech mode also shows a helper view that reads each change aloud.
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
import com.google.android.material.tabs.TabLayout
import com.zalsavel.ui.components.totalamount.OttoTotalAmountComponent
import com.zalsavel.ui.components.totalamount.OttoTotalAmountCurrencyPosition
import com.zalsavel.ui.extentions.setVisibilityVisibleOrGone
import com.zalsavel.ui.text.CurrencyFormatter
import com.torlatro.sdk.feature.tipping.core.GratuityAmountValidator
import com.torlatro.sdk.feature.tipping.ui.keypad.KeypadView
import com.torlatro.sdk.feature.tipping.ui.utils.applyTheme
import com.torlatro.sdk.feature.tipping.ui.utils.isHighContrast
import com.torlatro.sdk.feature.tipping.ui.utils.isSpeechMode
import com.torlatro.sdk.feature.tipping.ui.utils.obtainColor
import com.torlatro.sdk.feature.tipping.ui.utils.obtainResourceId
import com.torlatro.sdk.feature.tipping.ui.utils.SeeingImpairedHelperView
import com.torlatro.sdk.feature.tipping.ui.utils.toFormattedString
import java.util.Locale

/**
 * Each handler below rebuilds its formatters from the state's currency and the device's default
 * locale on every emission, so the display follows whatever currency the latest state carries.
 */
internal class TippingCustomOptionFragment : Fragment() {

    companion object {
        fun newInstance(): TippingCustomOptionFragment {
            return TippingCustomOptionFragment()
        }
    }

    /**
     * activityViewModels() gives the view model of the hosting activity, so this fragment shares
     * its state with any other screen of the same activity.
     */
    private val viewModel: TippingViewModel by activityViewModels()

    private lateinit var originalAmountText: TextView
    private lateinit var totalAmountComponent: OttoTotalAmountComponent
    private lateinit var payButton: Button
    private lateinit var errorText: TextView
    private lateinit var toolbar: Toolbar
    private lateinit var helperView: SeeingImpairedHelperView
    private lateinit var tabLayout: TabLayout
    private lateinit var presentationArea: View

    /**
     * Set only once the percent-mode instructions have been spoken. It lives on the fragment
     * instance and is not written to the saved state bundle.
     */
    private var introductionPlayed = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_tipping_custom_option, container, false)
    }

    /**
     * The views are bound before the observer is registered, because the state handlers use these
     * lateinit fields and would throw if a state arrived first.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tabLayout = view.findViewById(R.id.tabLayout)
        originalAmountText = view.findViewById(R.id.original_amount)
        totalAmountComponent = view.findViewById(R.id.total_amount)
        errorText = view.findViewById(R.id.error_text)
        toolbar = view.findViewById(R.id.toolbar)
        presentationArea = view.findViewById(R.id.presentation_area)

        // In high contrast themes the presentation area is removed from layout (gone) rather than
        // only hidden.
        val isHighContrast = requireContext().theme.isHighContrast()
        presentationArea.setVisibilityVisibleOrGone(!isHighContrast)

        helperView = view.findViewById(R.id.helper_view)

        val minusButton = view.findViewById<View>(R.id.button_minus)
        val plusButton = view.findViewById<View>(R.id.button_plus)
        payButton = view.findViewById(R.id.button_pay)
        val keypadView = view.findViewById<KeypadView>(R.id.keypad_view)

        // The navigation button cancels the whole tipping flow through the view model; it does not
        // pop the fragment itself.
        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            viewModel.intent(TippingViewModel.ViewIntent.Cancel)
        }

        // The keypad only reports raw key presses. Building and validating the number is left to
        // the view model, which replies with a new state.
        keypadView.setKeypadMode(KeypadView.Mode.DOUBLE_ZERO)
        keypadView.setAction(KeypadView.Action.BACK)
        keypadView.setKeyPadPressListener { number ->
            viewModel.intent(TippingViewModel.ViewIntent.KeypadEvent(number))
        }

        payButton.setOnClickListener {
            viewModel.intent(TippingViewModel.ViewIntent.PayButtonClicked)
        }

        tabLayout.addOnTabSelectedListener(tabSelectedListener)

        minusButton.setOnClickListener {
            viewModel.intent(TippingViewModel.ViewIntent.MinusButtonClicked)
        }
        plusButton.setOnClickListener {
            viewModel.intent(TippingViewModel.ViewIntent.PlusButtonClicked)
        }

        // The second argument, 0, is the fallback color passed when the theme does not resolve
        // textColorPrimary.
        val toolbarColor = requireContext().theme.obtainColor(android.R.attr.textColorPrimary, 0)
        toolbar.navigationIcon?.setTint(toolbarColor)

        // Both style attributes must resolve. If either is null, the total amount component keeps
        // its layout styling and the high contrast flag is not applied to it.
        val amountStyle = requireContext().theme.obtainResourceId(R.attr.tipping_total_amount_style)
        val currencyStyle = requireContext().theme.obtainResourceId(R.attr.tipping_edit_total_amount_currency_style)
        if (amountStyle != null && currencyStyle != null) {
            totalAmountComponent.applyTheme(isHighContrast, amountStyle, currencyStyle)
        }

        // Observing with viewLifecycleOwner stops updates when the view is destroyed, so the
        // handlers never touch views from a dead layout.
        viewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                is TippingViewModel.State.EnteringCustomPercentOption -> onEnteringCustomOption(it)
                is TippingViewModel.State.NotValidCustomPercentOption -> onNotValidCustomPercentOption(it)
                is TippingViewModel.State.EnteringCustomAmountOption -> onEnteringCustomAmountOption(it)
                is TippingViewModel.State.NotValidCustomAmountOption -> onNotValidCustomAmountOption(it)
                else -> {
                    // Other states are not shown by this screen
                }
            }
        }
    }

    /**
     * Tab position 0 is percent mode and position 1 is amount mode. The state handlers rely on the
     * same mapping when they call selectTab.
     */
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            // When a handler selects a tab that differs from the current one, this listener fires
            // and sends a Switch intent. Selecting the tab that is already current goes to
            // onTabReselected instead, which does nothing, so redrawing the same mode sends no
            // intent.
            when (tab?.position) {
                0 -> {
                    // The content description of a tab changes with its selection state so screen
                    // readers announce which mode is active.
                    tab.view.contentDescription = getString(R.string.speech_in_app_tipping_percentage_selected)
                    viewModel.intent(TippingViewModel.ViewIntent.SwitchToPercent)
                }

                1 -> {
                    tab.view.contentDescription = getString(R.string.speech_in_app_tipping_amount_selected)
                    viewModel.intent(TippingViewModel.ViewIntent.SwitchToAmount)
                }

                else -> {
                    // nothing to do
                }
            }
        }

        // Restores the neutral description on the tab that lost selection. Positions other than 0
        // and 1, or a null tab, are ignored.
        override fun onTabUnselected(tab: TabLayout.Tab?) {
            when (tab?.position) {
                0 -> {
                    tab.view.contentDescription =
                        getString(R.string.speech_in_app_tipping_percentage_content_description)
                }

                1 -> {
                    tab.view.contentDescription =
                        getString(R.string.speech_in_app_tipping_amount_content_description)
                }

                else -> {
                    // nothing to do
                }
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
            // nothing to do
        }
    }

    /**
     * Renders a valid fixed-amount tip: the original amount, the tip in currency, and the total on
     * the pay button.
     */
    private fun onEnteringCustomAmountOption(state: TippingViewModel.State.EnteringCustomAmountOption) {
        val currencyFormatter = CurrencyFormatter.Builder()
            .currency(state.currency)
            .locale(Locale.getDefault())
            .build()

        // When state.useCents is false, the gratuity formatter is built with dropCoins(). The
        // original amount and the total always use the full currencyFormatter.
        val gratuityFormatter = CurrencyFormatter.Builder()
            .currency(state.currency)
            .locale(Locale.getDefault())
            .let {
                if (!state.useCents) it.dropCoins() else it
            }
            .build()

        // The helper view is shown only in speech mode. This valid-state handler re-evaluates it
        // on every emission.
        helperView.setVisibilityVisibleOrGone(state.accessibilityModeType.isSpeechMode())
        originalAmountText.text =
            currencyFormatter.formatAsOttoAmount(state.amount).toFormattedString()
        totalAmountComponent.ottoAmount = gratuityFormatter.formatAsOttoAmount(state.gratuity)
        // A valid state clears any error text left from an earlier invalid state.
        errorText.visibility = View.GONE

        tabLayout.selectTab(tabLayout.getTabAt(1))

        // The same formatted total fills both the visible label and the content description, so
        // spoken and visual text match.
        val payButtonTitle = currencyFormatter.format(state.total).toString()
        payButton.text = getString(R.string.in_app_tipping_total_format, payButtonTitle)
        payButton.contentDescription =
            getString(R.string.in_app_tipping_total_format, payButtonTitle)

        // In speech mode, each valid amount update reads out the current tip and the new total.
        if (state.accessibilityModeType.isSpeechMode()) {
            helperView.speak(
                state.amount,
                getString(
                    R.string.speech_in_app_tipping_current_tip,
                    gratuityFormatter.formatAsOttoAmount(state.gratuity).toFormattedString(),
                    payButtonTitle
                )
            )
        }
    }

    /**
     * Renders a valid percentage tip. The gratuity value is written as a plain number with a "%"
     * suffix after it instead of a currency symbol.
     */
    private fun onEnteringCustomOption(state: TippingViewModel.State.EnteringCustomPercentOption) {
        val currencyFormatter = CurrencyFormatter.Builder()
            .currency(state.currency)
            .locale(Locale.getDefault())
            .build()

        helperView.setVisibilityVisibleOrGone(state.accessibilityModeType.isSpeechMode())
        originalAmountText.text =
            currencyFormatter.formatAsOttoAmount(state.amount).toFormattedString()
        // Unlike the amount handler, this sets an explicit content description for the original
        // amount.
        originalAmountText.contentDescription =
            currencyFormatter.formatAsOttoAmount(state.amount).toFormattedString()
        // state.gratuity is shown through toString() without a formatter. For example, a value of
        // 15 appears as "15" followed by "%".
        totalAmountComponent.totalAmountValue = state.gratuity.toString()
        totalAmountComponent.amountCurrencySymbol = "%"
        totalAmountComponent.amountCurrencyPosition = OttoTotalAmountCurrencyPosition.END
        errorText.visibility = View.GONE

        tabLayout.selectTab(tabLayout.getTabAt(0))

        val payButtonTitle= currencyFormatter.format(state.total).toString()
        payButton.text = getString(R.string.in_app_tipping_total_format, payButtonTitle)
        payButton.contentDescription = getString(R.string.in_app_tipping_total_format, payButtonTitle)

        // In speech mode, the first percent state spoken by this fragment instance plays the
        // instructions. Every later one reads the current percent and the total instead.
        if (state.accessibilityModeType.isSpeechMode()) {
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
                        payButtonTitle
                    )
                )
            }
        }
    }

    /**
     * Renders a fixed-amount tip that failed validation. The tip and total are still redrawn so
     * the user sees the rejected value.
     */
    private fun onNotValidCustomAmountOption(state: TippingViewModel.State.NotValidCustomAmountOption) {
        val currencyFormatter = CurrencyFormatter.Builder()
            .currency(state.currency)
            .locale(Locale.getDefault())
            .build()

        val gratuityFormatter = CurrencyFormatter.Builder()
            .currency(state.currency)
            .locale(Locale.getDefault())
            .let {
                if (!state.useCents) it.dropCoins() else it
            }
            .build()

        originalAmountText.text =
            currencyFormatter.formatAsOttoAmount(state.amount).toFormattedString()
        totalAmountComponent.ottoAmount = gratuityFormatter.formatAsOttoAmount(state.gratuity)

        // TooHigh builds a message that includes state.maxAmount formatted with the gratuity
        // formatter, so it honours the same useCents choice. TooLow uses a fixed message. Any
        // other result yields no message.
        val errorMessage = when (state.validationResult) {
            GratuityAmountValidator.Result.TooHigh -> {
                getString(R.string.in_app_tipping_amount_over_limit,  gratuityFormatter.format(state.maxAmount))
            }

            GratuityAmountValidator.Result.TooLow -> {
                getString(R.string.gratuity_under_limit_title)
            }

            else -> {
                null
            }
        }

        // With no message, the error text, the selected tab and the speech output keep whatever an
        // earlier state left.
        if (errorMessage != null) {
            errorText.text = errorMessage
            errorText.visibility = View.VISIBLE

            // Re-selects the amount tab so the error appears in the mode that produced it.
            tabLayout.selectTab(tabLayout.getTabAt(1))

            // The error message itself is spoken, so speech users hear why the value was rejected.
            if (state.accessibilityModeType.isSpeechMode()) {
                helperView.speak(state.amount, errorMessage)
            }
        }

        // The pay button total is refreshed even when there is no error message.
        val payButtonTitle= currencyFormatter.format(state.total).toString()
        payButton.text = getString(R.string.in_app_tipping_total_format, payButtonTitle)
        payButton.contentDescription = getString(R.string.in_app_tipping_total_format, payButtonTitle)
    }

    /**
     * Renders a percentage tip that failed validation. It mirrors the valid percent handler but
     * does not touch the helper view's visibility.
     */
    private fun onNotValidCustomPercentOption(state: TippingViewModel.State.NotValidCustomPercentOption) {
        val currencyFormatter = CurrencyFormatter.Builder()
            .currency(state.currency)
            .locale(Locale.getDefault())
            .build()

        originalAmountText.text =
            currencyFormatter.formatAsOttoAmount(state.amount).toFormattedString()
        originalAmountText.contentDescription =
            currencyFormatter.formatAsOttoAmount(state.amount).toFormattedString()
        totalAmountComponent.totalAmountValue = state.gratuity.toString()
        totalAmountComponent.amountCurrencySymbol = "%"
        totalAmountComponent.amountCurrencyPosition = OttoTotalAmountCurrencyPosition.END

        // In this handler the pay button is updated before the error is decided, so the total
        // refreshes whether or not a message results.
        val payButtonTitle= currencyFormatter.format(state.total).toString()
        payButton.text = getString(R.string.in_app_tipping_total_format, payButtonTitle)
        payButton.contentDescription = getString(R.string.in_app_tipping_total_format, payButtonTitle)

        val errorMessage = when (state.validationResult) {
            GratuityAmountValidator.Result.TooHigh -> {
                // The limit is shown as a raw number with "%" appended. For example, maxPercentage
                // 30 becomes "30%" inside the message.
                getString(R.string.in_app_tipping_percentage_over_limit, state.maxPercentage.toString() + "%")
            }

            GratuityAmountValidator.Result.TooLow -> {
                getString(R.string.gratuity_under_limit_title)
            }

            else -> {
                null
            }
        }

        if (errorMessage != null) {
            errorText.text = errorMessage
            errorText.visibility = View.VISIBLE

            // Keeps the percent tab selected while the percentage error is shown.
            tabLayout.selectTab(tabLayout.getTabAt(0))

            if (state.accessibilityModeType.isSpeechMode()) {
                helperView.speak(state.amount, errorMessage)
            }
        }
    }
}
