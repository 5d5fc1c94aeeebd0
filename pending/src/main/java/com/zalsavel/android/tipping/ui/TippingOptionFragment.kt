/*
 * Renders the tipping choice screen and forwards every user action to a TippingViewModel shared
 * with the activity. onViewCreated binds the views, applies the high-contrast or standard styling,
 * and then observes the view model's state. A ChooseTipping state fills in the total amount and
 * the preset tip buttons. Other states open or close the accessibility-mode bottom sheet, whose
 * callbacks come back through the listener methods here. Every click only sends an intent; the
 * fragment never changes the state itself.
 */
package com.zalsavel.android.tipping.ui

import android.annotation.SuppressLint
import android.icu.text.PluralRules
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.zalsavel.android.tipping.ui.TippingViewModel.State
import com.zalsavel.android.tipping.ui.TippingViewModel.TippingOption
import com.zalsavel.android.tipping.ui.TippingViewModel.ViewIntent
import com.zalsavel.android.tipping.ui.utils.CurrencyUtils
import com.zalsavel.android.tipping.ui.utils.SeeingImpairedHelperView
import com.zalsavel.android.tipping.ui.utils.isHighContrast
import com.zalsavel.android.tipping.ui.utils.isSpeechMode
import com.zalsavel.payments.android.readers.core.AccessibilityModeType
import com.zalsavel.payments.android.ui.util.obtainColor
import com.zalsavel.ui.components.totalamount.OttoTotalAmountComponent
import com.zalsavel.ui.extentions.setVisibilityVisibleOrGone
import com.zalsavel.ui.text.CurrencyFormatter
import java.util.Currency
import java.util.Locale
import kotlin.math.pow

/**
 * Acts as the accessibility bottom sheet's listener so that the sheet's choice or dismissal
 * becomes a view model intent.
 */
class TippingOptionFragment : Fragment(), AccessibilityBottomSheet.AccessibilityBottomSheetListener {

    // Shared with the hosting activity
    private val viewModel by viewModels<TippingViewModel>({ requireActivity() })

    /**
     * The lateinit views are bound in onViewCreated, before the state observer starts, because the
     * observer's handlers read them.
     */
    private lateinit var toolbar: Toolbar
    private lateinit var totalAmountComponent: OttoTotalAmountComponent
    private lateinit var percentagesGrid: ViewGroup
    private lateinit var accessibilityButton: ImageButton
    private lateinit var tippingPresentationArea: View
    private lateinit var tippingTitle: TextView
    private lateinit var helperView: SeeingImpairedHelperView

    /**
     * PluralRules from android.icu needs API 24, and the lint check for that is suppressed here.
     */
    @SuppressLint("NewApi")
    private fun formatAmountText(tipAmount: Long, currency: Currency): CharSequence? {
        val decimalDigits = currency.defaultFractionDigits
        val wholePart = tipAmount / 10.0.pow(decimalDigits).toInt()
        val fractionalPart = tipAmount % 10.0.pow(decimalDigits).toInt()
        val result = StringBuilder()
        val pluralRules = PluralRules.forLocale(Locale.getDefault())
        // The first map of the pair is for whole units and the second is for fractional units,
        // each keyed by plural keyword.
        val forms = CurrencyUtils.CURRENCY_FORMS[currency] ?: return null
        if (wholePart > 0) {
            val renderRes = forms.first[pluralRules.select(wholePart.toDouble())] ?: return null
            result.append(getString(renderRes, wholePart.toString()))
        }
        // A zero part is left out, so 1200 reads only as the whole part, and a value below one
        // unit reads only as the fractional part.
        if (fractionalPart > 0) {
            val renderRes = forms.second[pluralRules.select(fractionalPart.toDouble())] ?: return null

            result.append(" ")
            result.append(getString(renderRes, fractionalPart.toString()))
        }
        return result.toString()
    }

    /**
     * Pairs the grid's preset buttons with the options in ID order.
     */
    private fun initPresetPercentages(
        currency: Currency,
        percentagesGrid: ViewGroup,
        presetPercentages: List<TippingOption>,
    ) {
        // Up to three preset options, followed by the custom amount button
        OPTIONS_BUTTONS_ID.asSequence()
                .mapNotNull { percentagesGrid.findViewById<View>(it) }
                .filterIsInstance<PresetPercentageButton>()
                .zip(presetPercentages.asSequence().take(3) + null)
                .forEach { (button, option) ->
                    if (option != null) {
                        // The spoken description uses formatAmountText, which can return null for
                        // currencies without plural forms.
                        val description = getString(R.string.speech_in_app_tipping_preset_button,
                                option.title,
                                formatAmountText(tipAmount = option.amount, currency = currency))
                        button.contentDescription = description
                        button.bindTipAmount(option, currency)
                        button.setOnClickListener {
                            viewModel.intent(ViewIntent.OptionSelected(option))
                        }
                    } else {
                        button.contentDescription = getString(R.string.speech_in_app_tipping_custom_button)
                        button.bindCustomAmount()
                        button.setOnClickListener {
                            viewModel.intent(ViewIntent.CustomOption)
                        }
                    }
                    button.visibility = View.VISIBLE
                }
    }

    /**
     * The formatter is rebuilt on each ChooseTipping state because the currency comes with the
     * state.
     */
    private fun onChooseTipping(chooseTipping: State.ChooseTipping) {
        val formatter = CurrencyFormatter.Builder()
                .currency(chooseTipping.currency)
                .locale(Locale.getDefault())
                .build()
        totalAmountComponent.setOttoAmount(formatter.formatAsOttoAmount(chooseTipping.amount))
        // High contrast puts the "total incl. tax" label below the amount; the standard theme puts
        // it above.
        if (requireContext().theme.isHighContrast) {
            totalAmountComponent.secondaryTextBottom = getString(R.string.in_app_tipping_total_incl_tax)
        } else {
            totalAmountComponent.secondaryTextTop = getString(R.string.in_app_tipping_total_incl_tax)
        }

        // The helper view is shown only while a speech accessibility mode is active.
        helperView.setVisibilityVisibleOrGone(chooseTipping.accessibilityModeType.isSpeechMode)
        initPresetPercentages(chooseTipping.currency,
                percentagesGrid,
                chooseTipping.options)
    }

    /**
     * The drawable is wrapped before tinting so the tint applies through DrawableCompat, and it
     * matches the button's current text color. If the resource does not load, null is passed and
     * the start drawable is cleared.
     */
    private fun setLeftDrawable(button: Button, @DrawableRes resId: Int) {
        val image = ContextCompat.getDrawable(requireContext(), resId)?.let {
            DrawableCompat.wrap(it)
        }
        image?.setTint(button.currentTextColor)
        button.setCompoundDrawablesWithIntrinsicBounds(image, null, null, null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tipping_option, container, false)
    }

    override fun onDialogSelectAccessibilityMode(mode: AccessibilityModeType) {
        viewModel.intent(ViewIntent.SelectAccessibilityMode(mode))
    }

    override fun onDismiss() {
        viewModel.intent(ViewIntent.HideAvailableAccessibilityModes)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar = view.findViewById(R.id.toolbar)
        totalAmountComponent = view.findViewById(R.id.totalAmount)
        percentagesGrid = view.findViewById(R.id.preset_percentages_grid)
        accessibilityButton = view.findViewById(R.id.tipping_accessibility_button)
        tippingPresentationArea = view.findViewById(R.id.presentation_area)
        tippingTitle = view.findViewById(R.id.tipping_title)
        helperView = view.findViewById(R.id.helper_view)
        val skipTip = view.findViewById<Button>(R.id.tipping_skip_tip)

        // High contrast hides the presentation area and the accessibility button, so that menu
        // cannot be opened from this screen in that theme.
        tippingPresentationArea.setVisibilityVisibleOrGone(!requireContext().theme.isHighContrast)
        accessibilityButton.setVisibilityVisibleOrGone(!requireContext().theme.isHighContrast)

        if (requireContext().theme.isHighContrast) {
            // Tints the toolbar's navigation icon with the theme's on-primary contrast color,
            // falling back to 0 if the attribute is missing.
            val onPrimary = requireContext().theme.obtainColor(R.attr.contrast_color_on_primary, 0)
            toolbar.navigationIcon?.setTint(onPrimary)
            skipTip.gravity = Gravity.CENTER
            tippingTitle.gravity = Gravity.CENTER
        } else {
            setLeftDrawable(skipTip, R.drawable.otto_icon_circles_denied_m)
        }

        skipTip.setOnClickListener {
            viewModel.intent(ViewIntent.DeclineTippingOffer)
        }

        toolbar.setNavigationOnClickListener {
            viewModel.intent(ViewIntent.Cancel)
        }

        accessibilityButton.setOnClickListener {
            viewModel.intent(ViewIntent.ShowAvailableAccessibilityModes)
        }

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // lateinit views are not touched after that.
        viewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                is State.ChooseTipping -> onChooseTipping(it)
                is State.ShowAccessibilityModeOptions -> {
                    // A new sheet is shown each time this state is emitted, and this fragment is
                    // set as its listener.
                    val dialog = AccessibilityBottomSheet.newInstance(it.supportedAccessibilityModes)
                    dialog.setListener(this)
                    dialog.show(parentFragmentManager, AccessibilityBottomSheet.TAG)
                }
                is State.HideAccessibilityModeOptions -> {
                    // Once the sheet is hidden, the view model is told to continue with the next
                    // step.
                    viewModel.intent(ViewIntent.Continue)
                }
                else -> {
                }
            }
        }
    }

    companion object {
        fun newInstance() = TippingOptionFragment()
    }
}
