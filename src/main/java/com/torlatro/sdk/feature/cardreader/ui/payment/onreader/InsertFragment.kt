/*
 * Drives the card-reader screen that asks the customer to insert or tap a card, showing the
 * amount, any tip, installments, reader status and payment-method icons. onCreate postpones the
 * enter transition, onViewCreated binds the views and sets up theme-dependent visibility, and the
 * transition is released once the view model's state reaches onPresentCard or onCardPresented.
 * Each state for chip entry or SCA challenge is rendered through showPresentCard. A change of
 * accessibility mode between PresentCard states swaps in a fresh InsertFragment rather than
 * restyling the views in place. Accessibility mode selection goes through a bottom sheet whose
 * callbacks are turned back into view intents.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.onreader

import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline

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
import com.torlatro.sdk.feature.tipping.ui.utils.isHighContrast
import com.torlatro.sdk.feature.tipping.ui.utils.obtainResourceId
import com.torlatro.sdk.feature.tipping.ui.utils.applyTheme

import java.util.Currency
import java.util.Locale
import java.util.concurrent.TimeUnit

internal class InsertFragment : OnReaderPaymentFragment(), AccessibilityBottomSheet.AccessibilityBottomSheetListener {

    /**
     * All lateinit views are bound in onViewCreated, so any state callback that arrives before
     * then throws UninitializedPropertyAccessException.
     */
    private lateinit var root: ViewGroup
    private lateinit var viewAmount: OttoTotalAmountComponent
    private lateinit var gratuitySubtotal: TextView
    private lateinit var gratuityTip: TextView
    private lateinit var installmentsOptionView: TextView
    private lateinit var lowBatteryIcon: ImageView
    private lateinit var statusText: TextView
    private lateinit var termsFooter: TextView
    private lateinit var methodsIconHeader: ConstraintLayout
    private lateinit var methodsIconFooter: ConstraintLayout
    private lateinit var animationView: ImageView
    /**
     * Stays null when the theme does not resolve the insert-card drawable attribute, so start and
     * stop are skipped in that case.
     */
    private var insertAnimation: Animatable? = null
    private lateinit var cancelButton: View
    /**
     * Null until the first onPresentCard; onPresentCard compares against it to detect a mode
     * change.
     */
    private var currentAccessibilityMode: AccessibilityMode? = null
    private lateinit var accessibilityButton: View
    private lateinit var footerBarrier: Barrier

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        root = view.findViewById(R.id.payment_insert_root_view)
        viewAmount = view.findViewById(R.id.payment_insert_amount)
        gratuitySubtotal = view.findViewById(R.id.payment_insert_gratuity_subtotal)
        gratuityTip = view.findViewById(R.id.payment_insert_gratuity_tip)
        installmentsOptionView = view.findViewById(R.id.payment_insert_installment_option)
        lowBatteryIcon = view.findViewById(R.id.payment_insert_reader_battery_status)
        statusText = view.findViewById(R.id.payment_insert_type_status)
        animationView = view.findViewById(R.id.payment_insert_animation)
        cancelButton = view.findViewById(R.id.payment_insert_back_button)
        accessibilityButton = view.findViewById(R.id.payment_insert_accab_btn)
        termsFooter = view.findViewById(R.id.payment_terms)
        methodsIconHeader = view.findViewById(R.id.payment_insert_methods_header)
        methodsIconFooter = view.findViewById(R.id.payment_insert_methods_footer)
        footerBarrier = view.findViewById(R.id.payment_insert_footer_barrier)

        // The animation is created only when the theme attribute resolves to a resource id, and it
        // is stopped again in onDestroyView.
        requireContext().theme.obtainResourceId(R.attr.contrast_drawable_insert_card)?.let {
            insertAnimation = RepeatableAnimatedVectorDrawable(animationView, it)
        }

        insertAnimation?.start()

        // Both the high-contrast and regular groups carry their own back button, and both are
        // wired here, so whichever group is visible can leave the screen.
        requireContext().theme.isHighContrast().let { isHighContrast ->
            requireContext().theme.obtainResourceId(R.attr.payment_total_amount_style)?.let {
                viewAmount.applyTheme(isHighContrast, it)
            }

            cancelButton.setOnClickListener { activity?.onBackPressed() }
            view.findViewById<View>(R.id.payment_insert_back_button_contrast)
                .setOnClickListener { activity?.onBackPressed() }
            view.findViewById<View>(R.id.payment_insert_contrast_group)
                .visibility = if (isHighContrast) VISIBLE else GONE
            view.findViewById<View>(R.id.payment_insert_non_contrast_group)
                .visibility = if (!isHighContrast) VISIBLE else GONE
            accessibilityButton.setOnClickListener {
                viewIntent(ViewIntent.ShowAvailableAccessibilityModes)
            }
        }

        // Enlarge the touch areas of the small buttons once the layout is measured
        root.post {
            // A view holds a single touchDelegate, so the two enlarged areas are combined into one
            // composite before being assigned to root.
            val touchDelegateComposite = TouchDelegateComposite(
                root,
                cancelButton.accessibleTouchDelegate(),
                accessibilityButton.accessibleTouchDelegate()
            )
            root.touchDelegate = touchDelegateComposite
        }

        // -1 marks "no value"; the return exits onViewCreated through the inline also, which only
        // skips setting the guideline because this is the last statement.
        getGuideLineStartPercentOrDefault(this, -1f)
            .also { if (it == -1f) return }.also {
                view.findViewById<Guideline>(R.id.guide_line_outer_area_bottom)
                    .setGuidelinePercent(it)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The enter transition waits for the first PresentCard or CardPresented state, or at most
        // one second, so the screen does not animate in before it has content.
        postponeEnterTransition(1, TimeUnit.SECONDS)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.payment_fragment_onreader_insert, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        insertAnimation?.stop()
    }

    override fun onPresentCard(state: State.PresentCard) {
        val transactionInfo = state.info

        val newAccessibilityMode = transactionInfo.accessibilityMode
        val isHighContrast = transactionInfo.accessibilityMode.isHighContrast()
        // Evaluates to false on the first call because there is no previous mode yet; for example,
        // null then mode A gives false, and A then B gives true.
        val changed = currentAccessibilityMode?.let { it != newAccessibilityMode } == true
        // A changed accessibility mode needs a fresh fragment so the new theme is applied
        if (changed) {
            // The new fragment replaces this one in the same container id and is committed
            // immediately; the statements after the if still run on this instance.
            parentFragmentManager
                .beginTransaction()
                .replace(id, InsertFragment())
                .commitNowAllowingStateLoss()
        } else {
            showPresentCard(transactionInfo, state.cardReaderInfo)
            accessibilityButton.visibility =
                if (state.hasAccessibilitySupport && !isHighContrast) VISIBLE else GONE
            startPostponedEnterTransition()
        }
        currentAccessibilityMode = newAccessibilityMode

        adjustTermsAndPaymentMethods(transactionInfo.currency, isHighContrast)
    }

    /**
     * For USD, the terms footer and the header icons are shown, with the header hidden under high
     * contrast. For other currencies, the footer icons are used instead, and termsFooter keeps its
     * layout visibility. For example, EUR with high contrast hides both icon rows.
     */
    private fun adjustTermsAndPaymentMethods(currency: Currency, isHighContrast: Boolean) {
        val isUSDCurrency = currency.currencyCode == "USD"
        when {
            isUSDCurrency -> {
                termsFooter.visibility = VISIBLE
                termsFooter.text = getString(
                    R.string.payment_reader_footer_terms,
                    getString(R.string.url_privacy_terms_us)
                )
                methodsIconHeader.visibility = if (isHighContrast) GONE else VISIBLE
                methodsIconFooter.visibility = GONE
            }
            else -> {
                methodsIconHeader.visibility = GONE
                methodsIconFooter.visibility = if (isHighContrast) GONE else VISIBLE
            }
        }
    }

    /**
     * Renders the same content as onPresentCard but without the accessibility-mode check or the
     * terms and icon adjustment.
     */
    override fun onCardPresented(state: State.CardPresented) {
        showPresentCard(state.info, state.cardReaderInfo)
        startPostponedEnterTransition()
    }

    override fun onSelectAccessibilityMode(state: State.SelectAccessibilityMode) {
        // This fragment becomes the sheet's listener, so a selection or a dismissal comes back
        // through onDialogSelectAccessibilityMode or onDismiss.
        AccessibilityBottomSheet
            .newInstance(state.supportedAccessibilityModes)
            .apply { setListener(this@InsertFragment) }
            .show(parentFragmentManager, AccessibilityBottomSheet.TAG)
    }

    /**
     * The chosen mode is sent to the view model, and a resulting PresentCard with a different mode
     * leads to the fragment swap in onPresentCard.
     */
    override fun onDialogSelectAccessibilityMode(accessibilityMode: AccessibilityModeType) {
        viewIntent(ViewIntent.SelectAccessibilityMode(accessibilityMode))
    }

    override fun onDismiss() {
        viewIntent(ViewIntent.HideAvailableAccessibilityModes)
    }

    /**
     * Only the PresentChip and ScaChallenge entry statuses update the views; any other status
     * leaves the screen as it was.
     */
    private fun showPresentCard(
        info: TransactionInfo,
        cardReaderInfo: SelectedReaderInfo
    ) {
        if (info.cardEntryStatus == CardEntryStatus.PresentChip || info.cardEntryStatus == CardEntryStatus.ScaChallenge) {
            setLowBatteryIcon(lowBatteryIcon, cardReaderInfo)
            setGratuity(gratuitySubtotal, gratuityTip, info)
            // The installment formatter is passed as a method reference, so the inherited helper
            // formats with this fragment's formatInstallments.
            setInstallments(installmentsOptionView, info, this::formatInstallments)
            setCardRequestMessage(statusText, cardReaderInfo, info)

            adjustButtons(root, cancelButton, accessibilityButton, footerBarrier, info)

            // The amount is formatted in the transaction currency but with the device's default
            // locale for separators and symbol placement.
            viewAmount.setOttoAmount(
                CurrencyFormatter.Builder().currency(info.currency)
                    .locale(Locale.getDefault()).build()
                    .formatAsOttoAmount(info.amount)
            )
        }
    }

    // With a tip shown, anchor the buttons above the footer instead of the top
    private fun adjustButtons(
        root: View,
        cancelButton: View,
        accababutton: View,
        guideline: Barrier,
        info: TransactionInfo
    ) {
        // The constraints are moved only for a GratuityInfo.Value with a positive amount. A zero
        // tip or any other gratuity type keeps the layout's top anchoring.
        val gratuity = info.gratuity
        if (gratuity is GratuityInfo.Value && gratuity.amount > 0) {
            val constraintSet1 = ConstraintSet()
            // Cloning copies the layout's current constraints, so only the edits below change when
            // the set is applied.
            constraintSet1.clone(root as ConstraintLayout?)

            // The top constraints must be cleared first, otherwise each button would stay anchored
            // at both top and bottom.
            constraintSet1.clear(cancelButton.id, ConstraintSet.TOP)
            constraintSet1.clear(accababutton.id, ConstraintSet.TOP)

            val marginInPixel = requireContext().resources.getDimensionPixelSize(R.dimen.grid_3x)

            // Both buttons share the same bottom-to-barrier connection and the grid_3x margin.
            // Nothing in this method restores the top anchors, so a later call with no tip leaves
            // the buttons where they are.
            constraintSet1.connect(
                cancelButton.id,
                ConstraintSet.BOTTOM,
                guideline.id,
                ConstraintSet.TOP,
                marginInPixel
            )
            constraintSet1.connect(
                accababutton.id,
                ConstraintSet.BOTTOM,
                guideline.id,
                ConstraintSet.TOP,
                marginInPixel
            )

            constraintSet1.applyTo(root as ConstraintLayout?)
        }
    }

    /**
     * The companion is itself a () -> PaymentFragment, so it can be passed wherever a fragment
     * factory function is expected, and each invoke returns a new InsertFragment.
     */
    companion object Factory : () -> PaymentFragment {
        override fun invoke(): PaymentFragment = InsertFragment()
    }
}
