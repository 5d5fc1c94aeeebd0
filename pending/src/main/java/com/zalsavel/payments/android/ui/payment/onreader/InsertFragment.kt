/*
 * Shows the card-insert screen of a reader payment and keeps it in step with the payment view
 * model's states. onViewCreated binds the views, starts a repeating insert animation, shows either
 * the high-contrast or the normal view group, and enlarges the touch areas of the two small
 * buttons. The enter transition is postponed in onCreate, and the first onPresentCard or
 * onCardPresented releases it. Amount, gratuity, installments and status text are filled only
 * while the card entry status is PresentChip or ScaChallenge. A change of accessibility mode makes
 * the fragment replace itself with a fresh instance. The accessibility button, the bottom sheet
 * and its listener callbacks round-trip through view-model intents.
 */
package com.zalsavel.payments.android.ui.payment.onreader

import android.annotation.SuppressLint
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import com.zalsavel.android.tipping.ui.AccessibilityBottomSheet
import com.zalsavel.android.tipping.ui.utils.applyTheme
import com.zalsavel.android.tipping.ui.utils.isHighContrast
import com.zalsavel.payments.android.models.payment.PaymentViewModel
import com.zalsavel.payments.android.payment.AccessibilityMode
import com.zalsavel.payments.android.payment.CardEntryStatus
import com.zalsavel.payments.android.payment.SelectedReaderInfo
import com.zalsavel.payments.android.payment.TransactionInfo
import com.zalsavel.payments.android.readers.core.AccessibilityModeType
import com.zalsavel.payments.android.ui.R
import com.zalsavel.payments.android.ui.payment.PaymentFragment
import com.zalsavel.payments.android.ui.util.RepeatableAnimatedVectorDrawable
import com.zalsavel.payments.android.ui.util.TouchDelegateComposite
import com.zalsavel.payments.android.ui.util.accessibleTouchDelegate
import com.zalsavel.payments.android.ui.util.obtainResourceId
import com.zalsavel.ui.components.totalamount.OttoTotalAmountComponent
import com.zalsavel.ui.text.CurrencyFormatter
import java.util.Locale
import java.util.concurrent.TimeUnit

class InsertFragment : OnReaderPaymentFragment(), AccessibilityBottomSheet.AccessibilityBottomSheetListener {

    /**
     * Because the companion is itself a () -> PaymentFragment, callers can pass InsertFragment
     * wherever such a function is expected, and invoking it builds a new instance.
     */
    companion object Factory : () -> PaymentFragment {
        override operator fun invoke(): PaymentFragment {
            return InsertFragment()
        }
    }

    private lateinit var viewAmount: OttoTotalAmountComponent

    private lateinit var gratuitySubtotal: TextView
    private lateinit var gratuityTip: TextView
    private lateinit var installmentsOptionView: TextView

    private lateinit var lowBatteryIcon: ImageView
    private lateinit var statusText: TextView
    private lateinit var animationView: ImageView
    private lateinit var cancelButton: View
    private lateinit var accessibilityButton: View
    /**
     * Stays null when the theme does not resolve the insert drawable attribute, so every use goes
     * through a safe call.
     */
    private var insertAnimation: Animatable? = null
    /**
     * Null until the first PresentCard state, so the first state never triggers the self-replace
     * in onPresentCard.
     */
    private var currentAccessibilityMode: AccessibilityMode? = null

    private lateinit var root: ViewGroup

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.payment_fragment_onreader_insert, container, false)
    }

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
        val animatedVectorDrawableResId = requireContext().theme.obtainResourceId(R.attr.contrast_drawable_insert_card)
        if (animatedVectorDrawableResId != null) {
            insertAnimation = RepeatableAnimatedVectorDrawable(animationView, animatedVectorDrawableResId)
        }
        insertAnimation?.start()

        // Exactly one of the contrast and non-contrast groups ends up visible, and each has its
        // own back button wired to onBackPressed.
        val isContrastEnabled = isHighContrast(requireContext().theme)
        viewAmount.applyTheme(requireContext().theme, isContrastEnabled)
        cancelButton.setOnClickListener { activity?.onBackPressed() }

        view.findViewById<View>(R.id.payment_insert_back_button_contrast).setOnClickListener { activity?.onBackPressed() }

        view.findViewById<View>(R.id.payment_insert_contrast_group).visibility =
            if (isContrastEnabled) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.payment_insert_non_contrast_group).visibility =
            if (!isContrastEnabled) View.VISIBLE else View.GONE

        accessibilityButton.setOnClickListener {
            viewIntent(PaymentViewModel.ViewIntent.ShowAvailableAccessibilityModes)
        }

        // Enlarge the touch areas of the small buttons once the layout is done
        root.apply {
            post {
                // A view holds a single TouchDelegate, so the composite carries the enlarged areas
                // of both buttons at once.
                setTouchDelegate(TouchDelegateComposite(root, accessibleTouchDelegate(cancelButton), accessibleTouchDelegate(accessibilityButton)))
            }
        }

        // -1f is a sentinel: when the helper returns it, the layout's own guideline percentage
        // stays. For example, a result of 0.8f moves the bottom guideline to 80%.
        val percent = getGuideLineStartPercentOrDefault(this, -1f)
        if (percent != -1f) {
            view.findViewById<Guideline>(R.id.guide_line_outer_area_bottom).setGuidelinePercent(percent)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the animation bound to the animationView that is being destroyed.
        insertAnimation?.stop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Hold the enter transition for at most 1 second until a state arrives.
        postponeEnterTransition(1, TimeUnit.SECONDS)
    }

    /**
     * Trace: the first call with mode A finds currentAccessibilityMode null, renders the screen
     * and stores A. A later call with mode B differs from A, so a new InsertFragment replaces this
     * one in the same container. The new instance starts with a null mode and renders normally.
     * commitNowAllowingStateLoss runs synchronously and does not throw after state has been saved.
     */
    override fun onPresentCard(state: PaymentViewModel.State.PresentCard) {
        val newAccessibilityMode = state.info.accessibilityMode
        if (currentAccessibilityMode != null && newAccessibilityMode != currentAccessibilityMode) {
            parentFragmentManager
                .beginTransaction()
                .replace(this.id, InsertFragment())
                .commitNowAllowingStateLoss()
        } else {
            with(state) {
                showPresentCard(info, cardReaderInfo)

                val isHighContrast = isHighContrast(info.accessibilityMode)
                // The accessibility button shows only when the reader supports accessibility and
                // the mode is not high contrast.
                accessibilityButton.visibility = if (hasAccessibilitySupport && !isHighContrast) View.VISIBLE else View.GONE

                startPostponedEnterTransition()
            }
        }

        currentAccessibilityMode = newAccessibilityMode
    }

    /**
     * Unlike onPresentCard, this does no mode-change check and leaves the accessibility button
     * visibility as it was.
     */
    override fun onCardPresented(state: PaymentViewModel.State.CardPresented) {
        with(state) {
            showPresentCard(info, cardReaderInfo)
            startPostponedEnterTransition()
        }
    }

    @SuppressLint("ResourceType")
    private fun showPresentCard(info: TransactionInfo, cardReaderInfo: SelectedReaderInfo) {
        // Any other card entry status leaves every view as it was.
        if (info.cardEntryStatus == CardEntryStatus.PresentChip
            || info.cardEntryStatus == CardEntryStatus.ScaChallenge
        ) {
            setLowBatteryIcon(lowBatteryIcon, cardReaderInfo)
            setGratuity(gratuitySubtotal, gratuityTip, info)
            setInstallments(installmentsOptionView, info) {
                viewIntent(PaymentViewModel.ViewIntent.HideAvailableAccessibilityModes)
            }
            setCardRequestMessage(statusText, cardReaderInfo, info)
            // Formats the amount with the transaction's currency and the device's default locale.
            viewAmount.ottoAmount =
                CurrencyFormatter.Builder().currency(info.currency)
                    .locale(Locale.getDefault())
                    .build()
                    .formatAsOttoAmount(info.amount)
        }
    }

    /**
     * Shows the bottom sheet on the parent fragment manager, with this fragment as listener. TAG
     * comes from AccessibilityBottomSheet through the with scope.
     */
    override fun onSelectAccessibilityMode(state: PaymentViewModel.State.SelectAccessibilityMode) {
        with(AccessibilityBottomSheet) {
            newInstance(state.supportedAccessibilityModes).apply {
                setListener(this@InsertFragment)
                show(this@InsertFragment.parentFragmentManager, TAG)
            }
        }
    }

    override fun onDialogSelectAccessibilityMode(mode: AccessibilityModeType) {
        // The chosen mode goes back to the view model. A resulting PresentCard with a different
        // mode then triggers the self-replace.
        viewIntent(PaymentViewModel.ViewIntent.SelectAccessibilityMode(mode))
    }

    override fun onDismiss() {
        viewIntent(PaymentViewModel.ViewIntent.HideAvailableAccessibilityModes)
    }
}
