/*
 * Shows the screen where the customer presents a card to the reader. onViewCreated binds the
 * views, starts a looping contactless pulse animation and sends cancel and accessibility taps to
 * the view model as view intents. Each PresentCard state then fills the amount, gratuity,
 * installments, battery and status views, lifts the buttons above the footer when a tip exists,
 * and picks the terms and payment-method rows by currency. currentAccessibilityMode remembers the
 * mode from the previous state, and a changed mode swaps in a fresh instance of this fragment
 * instead of updating this one. The lateinit views are bound in onViewCreated, so state callbacks
 * must come after it.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.onreader

import android.graphics.PorterDuff
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.zalsavel.ui.components.totalamount.OttoTotalAmountComponent
import com.zalsavel.ui.text.CurrencyFormatter
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.State
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.ViewIntent
import com.torlatro.sdk.feature.cardreader.payment.AccessibilityMode
import com.torlatro.sdk.feature.cardreader.payment.CardEntryStatus
import com.torlatro.sdk.feature.cardreader.payment.GratuityInfo
import com.torlatro.sdk.feature.cardreader.payment.SelectedReaderInfo
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import com.torlatro.sdk.feature.cardreader.ui.R
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentFragment
import com.torlatro.sdk.feature.cardreader.ui.util.RepeatableAnimatedVectorDrawable
import com.torlatro.sdk.feature.cardreader.ui.util.TouchDelegateComposite
import com.torlatro.sdk.feature.cardreader.ui.util.accessibleTouchDelegate
import com.torlatro.sdk.feature.tipping.ui.AccessibilityBottomSheet
import com.torlatro.sdk.feature.tipping.ui.utils.applyTheme
import com.torlatro.sdk.feature.tipping.ui.utils.isHighContrast
import com.torlatro.sdk.feature.tipping.ui.utils.obtainColor
import com.torlatro.sdk.feature.tipping.ui.utils.obtainResourceId

import java.util.Currency
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * View displayed when a card can be presented to the payment reader
 */
internal class PresentCardFragment : OnReaderPaymentFragment(), AccessibilityBottomSheet.AccessibilityBottomSheetListener {

    private lateinit var root: ViewGroup
    private lateinit var viewAmount: OttoTotalAmountComponent
    private lateinit var gratuitySubtotal: TextView
    private lateinit var gratuityTip: TextView
    private lateinit var installmentsOptionView: TextView
    private lateinit var lowBatteryIcon: ImageView
    private lateinit var statusText: TextView
    private lateinit var animationView: ImageView
    /**
     * Nullable so that onDestroy can call stop even when onViewCreated never ran and no animation
     * was created.
     */
    private var pulseAnimation: Animatable? = null
    private lateinit var cancelButton: View
    private lateinit var accessibilityButton: View
    private lateinit var termsFooter: TextView
    private lateinit var methodsIconHeader: ConstraintLayout
    private lateinit var methodsIconFooter: ConstraintLayout
    private lateinit var footerBarrier: Barrier

    /**
     * Mode from the last PresentCard state that was shown here; it stays null until the first one,
     * so the first state never counts as a change.
     */
    private var currentAccessibilityMode: AccessibilityMode? = null

    override fun onDestroy() {
        super.onDestroy()
        pulseAnimation?.stop()
    }

    /**
     * The enter transition waits up to one second; onPresentCard ends the wait early once real
     * data is bound.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // need to postpone transition
        postponeEnterTransition(1, TimeUnit.SECONDS)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.payment_fragment_onreader_present_card, container, false)
    }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        root = view.findViewById(R.id.payment_pulse_root_view)
        viewAmount = view.findViewById(R.id.payment_pulse_amount)
        gratuitySubtotal = view.findViewById(R.id.payment_pulse_gratuity_subtotal)
        gratuityTip = view.findViewById(R.id.payment_pulse_gratuity_tip)
        installmentsOptionView = view.findViewById(R.id.payment_pulse_installment_option)
        lowBatteryIcon = view.findViewById(R.id.payment_pulse_reader_battery_status)
        statusText = view.findViewById(R.id.payment_pulse_type_status)
        animationView = view.findViewById(R.id.payment_pulse_animation)
        cancelButton = view.findViewById(R.id.payment_pulse_back_button)
        accessibilityButton = view.findViewById(R.id.payment_pulse_accab_btn)
        termsFooter = view.findViewById(R.id.payment_terms)
        methodsIconHeader = view.findViewById(R.id.payment_pulse_methods_header)
        methodsIconFooter = view.findViewById(R.id.payment_pulse_methods_footer)
        footerBarrier = view.findViewById(R.id.payment_pulse_footer_barrier)
        // The pulse drawable is attached to animationView here but only started after the theme
        // tint is applied below.
        pulseAnimation = RepeatableAnimatedVectorDrawable(
            animationView,
            R.drawable.payment_onreader_contactless_pulse_animation,
        )
        // SRC_ATOP paints the tint only where the drawable is opaque, so the pulse keeps its shape
        // and only its color changes.
        context?.theme?.obtainColor(R.attr.contrast_drawable_tint, 0)?.run {
            animationView.setColorFilter(
                this,
                PorterDuff.Mode.SRC_ATOP,
            )
        }
        pulseAnimation?.start()
        // This one flag picks the amount styling and also which of the two view groups is shown
        // further down.
        val isContrastTheme = requireContext().theme.isHighContrast()
        requireContext().theme.obtainResourceId(R.attr.payment_total_amount_style)?.also {
            viewAmount.applyTheme(isContrastTheme, it)
        }
        cancelButton.setOnClickListener { viewIntent(ViewIntent.Cancel) }
        // The high-contrast layout has its own back button, and it sends the same Cancel intent as
        // the regular one.
        view.findViewById<View>(R.id.payment_pulse_back_button_contrast).setOnClickListener {
            viewIntent(ViewIntent.Cancel)
        }
        accessibilityButton.setOnClickListener {
            viewIntent(ViewIntent.ShowAvailableAccessibilityModes)
        }
        // Posted so the buttons have been laid out before their delegates are built; the composite
        // is needed because a view holds only one touchDelegate.
        root.post {
            root.touchDelegate = TouchDelegateComposite(
                root,
                *arrayOf<TouchDelegate>(
                    cancelButton.accessibleTouchDelegate(),
                    accessibilityButton.accessibleTouchDelegate(),
                ),
            )
        }
        view.findViewById<View>(R.id.payment_pulse_contrast_group).isVisible = isContrastTheme
        view.findViewById<View>(R.id.payment_pulse_non_contrast_group).isVisible = !isContrastTheme
        // -1f marks "no value", and then the guideline keeps its layout position; a value such as
        // 0.6f moves it to 60% of the parent.
        val startPercent = getGuideLineStartPercentOrDefault(this, -1f)
        if (startPercent == -1f) return
        view.findViewById<Guideline>(R.id.guide_line_outer_area_bottom)
            .setGuidelinePercent(startPercent)
    }

    /**
     * The mode is compared with the one from the previous state; any difference after the first
     * state replaces this screen instead of updating it.
     */
    override fun onPresentCard(state: State.PresentCard) {
        val accessibilityMode = state.info.accessibilityMode
        val isContrastTheme = state.info.accessibilityMode.isHighContrast()
        val isAccessibilityChanged =
            currentAccessibilityMode != null && accessibilityMode != currentAccessibilityMode
        when {
            isAccessibilityChanged -> {
                // id is this fragment's container, so the new instance takes its place right away,
                // even after state was saved. The early return skips storing the mode, because
                // this instance is being discarded.
                parentFragmentManager.beginTransaction()
                    .replace(id, Factory.invoke())
                    .commitNowAllowingStateLoss()
                return
            }
            else -> {
                showPresentCard(info = state.info, cardReaderInfo = state.cardReaderInfo)
                // The accessibility button needs reader support and is also hidden in high
                // contrast, where the contrast group supplies its own controls.
                accessibilityButton.isVisible =
                    state.hasAccessibilitySupport && !isContrastTheme
                // Ends the wait started in onCreate now that the views hold data.
                startPostponedEnterTransition()
            }
        }
        currentAccessibilityMode = accessibilityMode
        // This also runs for card statuses that showPresentCard skips, so the terms and
        // payment-method rows are updated even then.
        adjustTermsAndPaymentMethods(state.info.currency, isContrastTheme)
    }

    override fun onSelectAccessibilityMode(state: State.SelectAccessibilityMode) {
        // The sheet reports back to this fragment: a choice becomes SelectAccessibilityMode, and
        // closing it becomes HideAvailableAccessibilityModes.
        AccessibilityBottomSheet.newInstance(state.supportedAccessibilityModes).apply {
            setListener(this@PresentCardFragment)
        }.show(parentFragmentManager, AccessibilityBottomSheet.TAG)
    }

    override fun onDialogSelectAccessibilityMode(mode: AccessibilityModeType) {
        viewIntent(ViewIntent.SelectAccessibilityMode(mode))
    }

    override fun onDismiss() {
        viewIntent(ViewIntent.HideAvailableAccessibilityModes)
    }

    /**
     * If there are gratuity, adjust buttons position to have enough space
     */
    private fun adjustButtons(root: View, cancel: View, accb: View, barrier: Barrier, info: TransactionInfo) {
        val gratuity = info.gratuity
        // Only a positive tip value moves the buttons; a zero amount or any other gratuity type
        // leaves the layout constraints as they are.
        if (gratuity is GratuityInfo.Value && gratuity.amount > 0) {
            val constraintSet = ConstraintSet()
            val cstLayout = root as ConstraintLayout
            // The set is cloned from the live layout so that every other constraint survives; only
            // the buttons' top anchors are dropped, and their bottoms are pinned above the barrier
            // with a grid_3x margin.
            constraintSet.clone(cstLayout)
            constraintSet.clear(cancel.id, ConstraintSet.TOP)
            constraintSet.clear(accb.id, ConstraintSet.TOP)
            val buttonMargin = requireContext().resources.getDimensionPixelSize(R.dimen.grid_3x)
            constraintSet.connect(cancel.id, ConstraintSet.BOTTOM, barrier.id, ConstraintSet.TOP, buttonMargin)
            constraintSet.connect(accb.id, ConstraintSet.BOTTOM, barrier.id, ConstraintSet.TOP, buttonMargin)
            constraintSet.applyTo(cstLayout)
        }
    }

    /**
     * Customize terms and payment methods
     *
     * The terms and policies footer and the payment methods header are displayed for
     * US merchants; other merchants get the payment methods footer instead.
     */
    private fun adjustTermsAndPaymentMethods(currency: Currency, isHighContrast: Boolean) {
        // The check is the currency code alone, so "USD" gets the terms footer and the header
        // icons, while for example "EUR" gets the footer icons instead. In high contrast the
        // visible icon row is hidden too.
        val isUSMerchant = currency.currencyCode == "USD"
        if (isUSMerchant) {
            termsFooter.visibility = View.VISIBLE
            termsFooter.text = getString(
                R.string.payment_reader_footer_terms,
                getString(R.string.url_privacy_terms_us),
            )
            methodsIconHeader.isVisible = !isHighContrast
            methodsIconFooter.isGone = true
        } else {
            methodsIconHeader.isGone = true
            methodsIconFooter.isVisible = !isHighContrast
        }
    }

    private fun showPresentCard(
        info: TransactionInfo,
        cardReaderInfo: SelectedReaderInfo,
    ) {
        // While an SCA challenge or a chip-insert prompt is active, none of these views are
        // updated and they keep their previous content.
        if (info.cardEntryStatus == CardEntryStatus.ScaChallenge ||
            info.cardEntryStatus == CardEntryStatus.PresentChip
        ) {
            return
        }
        setLowBatteryIcon(lowBatteryIcon, cardReaderInfo)
        setGratuity(gratuitySubtotal, gratuityTip, info)
        // The formatting function is passed by reference, so setInstallments decides when to call
        // it.
        setInstallments(installmentsOptionView, info, ::formatInstallments)
        setCardRequestMessage(statusText, cardReaderInfo, info)
        adjustButtons(root, cancelButton, accessibilityButton, footerBarrier, info)

        // The amount is formatted with the transaction's currency but the device's default locale,
        // so the separators follow the device rather than the currency.
        viewAmount.setOttoAmount(
            CurrencyFormatter.Builder()
                .currency(info.currency)
                .locale(Locale.getDefault())
                .build()
                .formatAsOttoAmount(info.amount),
        )
    }

    /**
     * Because the companion object is itself a function, it can be called as Factory(), which is
     * how onPresentCard builds the replacement instance.
     */
    companion object Factory : () -> PaymentFragment {
        override fun invoke(): PaymentFragment {
            return PresentCardFragment()
        }
    }
}
