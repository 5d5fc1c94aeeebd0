/*
 * Renders the on-reader authorization screen and updates it as the Authorizing and CardPresented
 * payment states arrive through the OnReaderPaymentFragment overrides. onCreate postpones the
 * enter transition for at most one second, and onViewCreated binds every view and applies
 * high-contrast styling. Each state callback then fills the amount, installments and battery icon
 * through showAuthorizing, sets the status text and starts the postponed transition. The lateinit
 * view fields are assigned only in onViewCreated, so the state callbacks must run after the view
 * exists.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.onreader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.zalsavel.ui.components.totalamount.OttoTotalAmountComponent
import com.zalsavel.ui.text.CurrencyFormatter
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel
import com.torlatro.sdk.feature.cardreader.payment.CardEntryMode
import com.torlatro.sdk.feature.cardreader.payment.SelectedReaderInfo
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo
import com.torlatro.sdk.feature.cardreader.ui.R
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentFragment
import com.torlatro.sdk.feature.cardreader.ui.view.ContrastSpinnerView
import com.torlatro.sdk.feature.tipping.ui.utils.applyTheme
import com.torlatro.sdk.feature.tipping.ui.utils.isHighContrast
import com.torlatro.sdk.feature.tipping.ui.utils.obtainResourceId
import java.util.Currency
import java.util.Locale
import java.util.concurrent.TimeUnit

internal class AuthorizingFragment : OnReaderPaymentFragment() {

    private lateinit var root: ViewGroup
    private lateinit var spinnerView: ContrastSpinnerView
    private lateinit var installmentsOptionView: TextView
    private lateinit var lowBatteryIcon: ImageView
    private lateinit var statusText: TextView
    private lateinit var viewAmount: OttoTotalAmountComponent
    private lateinit var termsFooter: TextView
    private lateinit var methodsIconHeader: ConstraintLayout
    private lateinit var methodsIconFooter: ConstraintLayout

    /**
     * Only a USD currency changes anything here. For other currencies, the footer and icon
     * visibility stay as the layout and the high-contrast setup left them. It is called only from
     * onCardPresented, so the Authorizing state never reveals the terms footer.
     */
    private fun adjustTermsAndPaymentMethods(currency: Currency) {
        if (currency.currencyCode == CURRENCY_CODE_USA) {
            termsFooter.isVisible = true
            termsFooter.text =
                getString(R.string.payment_reader_footer_terms, getString(R.string.url_privacy_terms_us))
            methodsIconHeader.isVisible = true
            methodsIconFooter.isVisible = false
        }
    }

    /**
     * Clones the root's current constraints, changes only the amount view's top margin to the
     * grid_3p5x dimension, and applies them back. The root view must be a ConstraintLayout, or the
     * casts throw.
     */
    private fun adjustTotalAmountViewInHighContrastMode() {
        val params = viewAmount.layoutParams as ConstraintLayout.LayoutParams
        val constraintSet = ConstraintSet().apply {
            clone(root as ConstraintLayout)
            val margin = requireContext().resources.getDimensionPixelSize(R.dimen.grid_3p5x)
            setMargin(viewAmount.id, ConstraintSet.TOP, margin)
            applyTo(root as ConstraintLayout)
        }
        viewAmount.layoutParams = params
    }

    /**
     * Shared by both state callbacks. The amount is formatted with the transaction's currency and
     * the device's default locale, so the same amount renders differently per locale.
     */
    private fun showAuthorizing(
        info: TransactionInfo,
        cardReaderInfo: SelectedReaderInfo
    ) {
        setLowBatteryIcon(lowBatteryIcon, cardReaderInfo)
        setInstallments(installmentsOptionView, info, this::formatInstallments)

        viewAmount.setOttoAmount(
            CurrencyFormatter.Builder()
                .currency(info.currency)
                .locale(Locale.getDefault())
                .build()
                .formatAsOttoAmount(info.amount)
        )
    }

    override fun onAuthorizing(state: PaymentViewModel.State.Authorizing) {
        showAuthorizing(state.info, state.cardReaderInfo)
        // Authorizing always shows the processing text, whatever the entry mode.
        statusText.setText(R.string.processing_payment)
        startPostponedEnterTransition()
    }

    override fun onCardPresented(state: PaymentViewModel.State.CardPresented) {
        showAuthorizing(state.info, state.cardReaderInfo)

        // Only contactless entry shows the card-read message, which comes from the reader core
        // module's resources. Any other entry mode shows the same processing text as Authorizing.
        if (state.cardEntryMode == CardEntryMode.Contactless) {
            statusText.setText(com.torlatro.sdk.feature.cardreader.readers.core.R.string.reader_display_card_read)
        } else {
            statusText.setText(R.string.processing_payment)
        }

        // Starting the transition once the data is shown ends the postponement early. Otherwise
        // the one-second timeout set in onCreate starts it.
        startPostponedEnterTransition()

        adjustTermsAndPaymentMethods(state.info.currency)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Postpone animation for 1 second
        postponeEnterTransition(ANIMATION_DELAY_TIME_SECONDS, TimeUnit.SECONDS)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.payment_fragment_onreader_authorizing, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        root = view.findViewById(R.id.payment_authorizing_root_view)
        spinnerView = view.findViewById(R.id.payment_authorizing_animation)
        viewAmount = view.findViewById(R.id.payment_authorizing_amount)
        installmentsOptionView = view.findViewById(R.id.payment_authorizing_installment_option)
        lowBatteryIcon = view.findViewById(R.id.payment_authorizing_reader_battery_status)
        statusText = view.findViewById(R.id.payment_authorizing_type_status)
        termsFooter = view.findViewById(R.id.payment_terms)
        methodsIconHeader = view.findViewById(R.id.payment_authorizing_methods_header)
        methodsIconFooter = view.findViewById(R.id.payment_authorizing_methods_footer)

        // Check for accessibility
        val isHighContrast = requireContext().theme.isHighContrast()

        // The amount style is applied only when the theme defines payment_total_amount_style. A
        // null lookup leaves the component's default styling.
        requireContext().theme.obtainResourceId(R.attr.payment_total_amount_style)
            ?.let { resId -> viewAmount.applyTheme(isHighContrast, resId) }

        // High contrast hides both payment-method icon rows and pushes the amount down with a
        // larger top margin.
        if (isHighContrast) {
            methodsIconHeader.isGone = true
            methodsIconFooter.isGone = true
            adjustTotalAmountViewInHighContrastMode()
        }

        // Get guideline position
        val guideLinePercent = getGuideLineStartPercentOrDefault(this, -1f)
        // -1 is the default passed in, so this return keeps the layout's own guideline position
        // whenever no percent is provided.
        if (guideLinePercent == -1f) {
            return
        }

        view.findViewById<Guideline>(R.id.guide_line_outer_area_bottom).setGuidelinePercent(guideLinePercent)
    }

    /**
     * The companion is itself a () -> PaymentFragment, so AuthorizingFragment can be passed
     * directly wherever a fragment factory is expected. Each invoke returns a new instance.
     */
    companion object Factory : () -> PaymentFragment {
        private const val ANIMATION_DELAY_TIME_SECONDS = 1L
        private const val CURRENCY_CODE_USA = "USD"

        /**
         * Creates [AuthorizingFragment]
         *
         * @return new instance of [AuthorizingFragment]
         */
        override fun invoke(): PaymentFragment = AuthorizingFragment()
    }
}
