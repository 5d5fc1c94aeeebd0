/*
 * Renders the tip chooser for the ChooseTipping state of the activity-scoped TippingViewModel and
 * turns each tap into a ViewIntent sent back to that view model. onViewCreated binds the views,
 * applies the high-contrast adjustments, wires the buttons and then starts observing state. Click
 * handlers never redraw the screen; it changes only when an emitted state is observed. Each
 * ChooseTipping emission rebinds the total and, through initPresetPercentages, the preset and
 * custom buttons, whose spoken labels come from formatAmountText. The accessibility bottom sheet
 * opens on ShowAccessibilityModeOptions and reports back through the listener methods here, which
 * again become intents.
 */
package com.torlatro.sdk.feature.tipping.ui

import android.icu.text.PluralRules
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.zalsavel.ui.components.totalamount.OttoTotalAmountComponent
import com.zalsavel.ui.extentions.setVisibilityVisibleOrGone
import com.zalsavel.ui.text.CurrencyFormatter
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import com.torlatro.sdk.feature.tipping.ui.AccessibilityBottomSheet.AccessibilityBottomSheetListener
import com.torlatro.sdk.feature.tipping.ui.TippingViewModel.State
import com.torlatro.sdk.feature.tipping.ui.TippingViewModel.ViewIntent
import com.torlatro.sdk.feature.tipping.ui.utils.CurrencyUtils
import com.torlatro.sdk.feature.tipping.ui.utils.SeeingImpairedHelperView
import com.torlatro.sdk.feature.tipping.ui.utils.applyTheme
import com.torlatro.sdk.feature.tipping.ui.utils.isHighContrast
import com.torlatro.sdk.feature.tipping.ui.utils.isSpeechMode
import com.torlatro.sdk.feature.tipping.ui.utils.obtainColor
import com.torlatro.sdk.feature.tipping.ui.utils.obtainDimension
import com.torlatro.sdk.feature.tipping.ui.utils.obtainResourceId
import java.util.Currency
import java.util.Locale
import kotlin.math.pow

/**
 * Acts as the listener of the AccessibilityBottomSheet it opens, so a chosen mode or a dismissal
 * arrives here and is forwarded to the view model as an intent.
 */
internal class TippingOptionFragment : Fragment(), AccessibilityBottomSheetListener {
    /**
     * Obtained with activityViewModels, so it is the activity's instance. Every fragment of that
     * activity that asks for it shares the same state, and intents sent here change what those
     * fragments observe.
     */
    private val viewModel: TippingViewModel by activityViewModels()

    /**
     * The view fields are assigned in onViewCreated before the state observer is attached; reading
     * them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var presentationArea: View
    private lateinit var tippingTitle: TextView
    private lateinit var toolbar: Toolbar
    private lateinit var totalAmountComponent: OttoTotalAmountComponent
    private lateinit var percentagesGrid: ViewGroup
    private lateinit var helperView: SeeingImpairedHelperView
    private lateinit var accessibilityButton: ImageButton

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_tipping_option, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = view.findViewById(R.id.toolbar)
        totalAmountComponent = view.findViewById(R.id.totalAmount)
        percentagesGrid = view.findViewById(R.id.preset_percentages_grid)
        accessibilityButton = view.findViewById(R.id.tipping_accessibility_button)
        presentationArea = view.findViewById(R.id.presentation_area)
        tippingTitle = view.findViewById(R.id.tipping_title)
        helperView = view.findViewById(R.id.helper_view)
        val skipTip = view.findViewById<Button>(R.id.tipping_skip_tip)
        // In a high-contrast theme the presentation area and the accessibility button are gone, so
        // ShowAvailableAccessibilityModes cannot be sent from this screen in that theme.
        presentationArea.setVisibilityVisibleOrGone(!requireContext().theme.isHighContrast())
        accessibilityButton.setVisibilityVisibleOrGone(!requireContext().theme.isHighContrast())

        // The navigation icon is tinted with the theme's primary text colour so it matches the
        // toolbar text; the icon may be null, hence the safe call.
        val toolbarTextColor = requireContext().theme.obtainColor(android.R.attr.textColorPrimary, 0)
        toolbar.navigationIcon?.setTint(toolbarTextColor)

        val isHighContrast = requireContext().theme.isHighContrast()
        // The total-amount style is applied only when the theme defines
        // tipping_total_amount_style; without it the component keeps the style from the layout.
        requireContext().theme.obtainResourceId(R.attr.tipping_total_amount_style)?.let {
            totalAmountComponent.applyTheme(isHighContrast, it)
        }

        if (isHighContrast) {
            skipTip.gravity = Gravity.CENTER
            tippingTitle.gravity = Gravity.CENTER
        }

        // Click handlers only send intents; any change to the screen comes back through the state
        // observer below.
        skipTip.setOnClickListener { viewModel.intent(ViewIntent.DeclineTippingOffer) }
        toolbar.setNavigationOnClickListener { viewModel.intent(ViewIntent.Cancel) }
        accessibilityButton.setOnClickListener { viewModel.intent(ViewIntent.ShowAvailableAccessibilityModes) }

        // Bound to the view lifecycle, so the observer goes away with the view and a recreated
        // view observes again. Only three states act here. ChooseTipping binds the screen and
        // ShowAccessibilityModeOptions opens the sheet. HideAccessibilityModeOptions is answered
        // at once with Continue, which the reducer turns back into the wrapped ChooseTipping, so
        // the chooser is bound again. Every other state is ignored by this fragment.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is State.ChooseTipping -> onChooseTipping(state)
                is State.ShowAccessibilityModeOptions -> {
                    // The modes come from the state, which copied them from the ChooseTipping it
                    // wraps.
                    val bottomSheet = AccessibilityBottomSheet.newInstance(state.supportedAccessibilityModes)
                    bottomSheet.setListener(this)
                    bottomSheet.show(parentFragmentManager, AccessibilityBottomSheet.TAG)
                }
                is State.HideAccessibilityModeOptions -> viewModel.intent(ViewIntent.Continue)
                else -> Unit
            }
        }
    }

    /**
     * The reducer acts on this only while the state is ShowAccessibilityModeOptions, moving it to
     * SelectAccessibilityMode; from any other state it is ignored.
     */
    override fun onDialogSelectAccessibilityMode(mode: AccessibilityModeType) {
        viewModel.intent(ViewIntent.SelectAccessibilityMode(mode))
    }

    /**
     * Only ShowAccessibilityModeOptions reacts. If a mode was already chosen, the state is
     * SelectAccessibilityMode and this dismissal leaves it unchanged.
     */
    override fun onDismiss() {
        viewModel.intent(ViewIntent.HideAvailableAccessibilityModes)
    }

    /**
     * Runs on every ChooseTipping emission, including the one restored after the accessibility
     * sheet closes, so each binding here must give the same result when repeated.
     */
    private fun onChooseTipping(state: State.ChooseTipping) {
        // The total shown is the bill amount before any tip, formatted for the device's default
        // locale.
        val formattedTotal = CurrencyFormatter.Builder()
            .currency(state.currency)
            .locale(Locale.getDefault())
            .build()
            .formatAsOttoAmount(state.amount)

        totalAmountComponent.setOttoAmount(formattedTotal)
        // The subtitle size comes from the theme's contrast_textsize_regular attribute, with the
        // tipping_total_amount_subtitle dimension as fallback; getDimension already returns
        // pixels, hence COMPLEX_UNIT_PX.
        totalAmountComponent.amountSecondaryTextViewBottom.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            requireContext().theme.obtainDimension(
                R.attr.contrast_textsize_regular,
                resources.getDimension(R.dimen.tipping_total_amount_subtitle)
            )
        )

        // The tax note sits below the amount in high contrast and above it otherwise.
        if (requireContext().theme.isHighContrast()) {
            totalAmountComponent.setSecondaryTextBottom(getString(R.string.in_app_tipping_total_incl_tax))
        } else {
            totalAmountComponent.setSecondaryTextTop(getString(R.string.in_app_tipping_total_incl_tax))
        }

        // The helper view is shown only while the chosen accessibility mode is a speech mode.
        helperView.setVisibilityVisibleOrGone(state.accessibilityModeType.isSpeechMode())

        initPresetPercentages(state.currency, percentagesGrid, state.options)
    }

    /**
     * Binds the found buttons in order: presets first, then one custom-amount button after them.
     */
    private fun initPresetPercentages(
        currency: Currency,
        percentagesGrid: ViewGroup,
        presetPercentages: List<TippingViewModel.TippingOption>
    ) {
        // Up to three preset options, followed by the custom amount button
        val options = presetPercentages.asSequence().take(3) + (null as TippingViewModel.TippingOption?)
        // Ids missing from the grid, or not belonging to a PresetPercentageButton, are skipped,
        // and zip stops at the shorter side. With two presets the custom entry goes on the third
        // button found, and any buttons after it are left untouched, keeping their current
        // visibility. With five presets only the first three are shown.
        TippingOptionFragmentKt.OPTIONS_BUTTONS_ID
            .asSequence()
            .mapNotNull { percentagesGrid.findViewById<View>(it) }
            .filterIsInstance<PresetPercentageButton>()
            .zip(options)
            .forEach { (button, option) ->
                option?.let {
                    // The spoken label joins the option title with its amount in words;
                    // formatAmountText returns null when no wording exists for the currency or the
                    // plural form.
                    button.contentDescription = getString(
                        R.string.speech_in_app_tipping_preset_button,
                        it.title,
                        formatAmountText(it.amount, currency)
                    )
                    button.bindTipAmount(it, currency)
                    // The click sends the TippingOption captured at bind time; a later rebind
                    // replaces the listener with the new option.
                    button.setOnClickListener { _ ->
                        viewModel.intent(ViewIntent.OptionSelected(it))
                    }
                } ?: run {
                    button.contentDescription = getString(R.string.speech_in_app_tipping_custom_button)
                    button.bindCustomAmount()
                    button.setOnClickListener { viewModel.intent(ViewIntent.CustomOption) }
                }
                // Buttons become visible only after they are bound.
                button.isVisible = true
            }
    }

    /**
     * Builds a spoken amount from a value in minor units. The whole units and the fraction are
     * each worded with a string resource chosen by the locale's plural rule.
     */
    private fun formatAmountText(tipAmount: Long, currency: Currency): CharSequence? {
        // With two fraction digits fractionDigit is 100, so 1250 splits into whole 12 and fraction
        // 50.
        val fractionDigit = 10.0.pow(currency.defaultFractionDigits.toDouble()).toInt()
        val whole = tipAmount / fractionDigit
        val fraction = tipAmount % fractionDigit
        val builder = StringBuilder()
        val rule = PluralRules.forLocale(Locale.getDefault())
        // Returns null when the currency has no entry in CURRENCY_FORMS. first holds the resources
        // for whole units and second those for the fraction, each keyed by plural category.
        val forms = CurrencyUtils.CURRENCY_FORMS[currency] ?: return null

        // A zero part is left out, so 0 returns an empty string and 50 returns only the fraction
        // wording. A part that is present but whose plural category has no resource returns null.
        if (whole > 0) {
            forms.first[rule.select(whole.toDouble())]?.let { builder.append(getString(it, whole.toString())) } ?: return null
        }

        if (fraction > 0) {
            forms.second[rule.select(fraction.toDouble())]?.let {
                builder.append(" ")
                builder.append(getString(it, fraction.toString()))
            } ?: return null
        }

        return builder.toString()
    }

    companion object {

        fun newInstance() = TippingOptionFragment()
    }
}
