/*
 * Shows the authorizing screen, which holds the formatted amount, the installment option, the
 * reader's low-battery icon and a status line. The enter transition is postponed in onCreate and
 * released when the first Authorizing or CardPresented state has filled the views, or after one
 * second if no such state arrives. Both state handlers share showAuthorizing and then differ only
 * in the status text. When the theme reports high contrast the footer is hidden, and the bottom
 * guideline can be moved by a percentage supplied through getGuideLineStartPercentOrDefault.
 */
package com.zalsavel.payments.android.ui.payment.onreader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import com.zalsavel.android.tipping.ui.utils.isHighContrast
import com.zalsavel.payments.android.models.payment.PaymentViewModel
import com.zalsavel.payments.android.payment.CardEntryMode
import com.zalsavel.payments.android.payment.SelectedReaderInfo
import com.zalsavel.payments.android.payment.TransactionInfo
import com.zalsavel.payments.android.ui.R
import com.zalsavel.payments.android.ui.payment.PaymentFragment
import com.zalsavel.ui.components.totalamount.OttoTotalAmountComponent
import com.zalsavel.ui.text.CurrencyFormatter
import java.util.Locale
import java.util.concurrent.TimeUnit

internal class AuthorizingFragment : OnReaderPaymentFragment() {
    companion object Factory : () -> PaymentFragment {
        override fun invoke(): PaymentFragment {
            return AuthorizingFragment()
        }
    }

    private lateinit var lowBatteryIcon: ImageView
    private lateinit var installmentsOptionView: TextView
    private lateinit var statusText: TextView
    private var root: ViewGroup? = null
    private lateinit var viewAmount: OttoTotalAmountComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With this timeout overload the transition starts on its own after one second, so the
        // screen never waits forever for state.
        postponeEnterTransition(1, TimeUnit.SECONDS)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.payment_fragment_onreader_authorizing, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        root = view.findViewById(R.id.payment_authorizing_root_view)
        viewAmount = view.findViewById(R.id.payment_authorizing_amount)
        installmentsOptionView = view.findViewById(R.id.payment_authorizing_installment_option)
        lowBatteryIcon = view.findViewById(R.id.payment_authorizing_reader_battery_status)
        statusText = view.findViewById(R.id.payment_authorizing_type_status)

        val theme = requireContext().theme
        // The theme is read from the fragment's context, so the check follows whatever theme the
        // hosting activity applied.
        val isHighContrastMode = theme.isHighContrast()

        view.findViewById<View>(R.id.payment_footer_group)
            .isVisible = isHighContrastMode.not()

        // -1 marks that no guideline percent is set
        getGuideLineStartPercentOrDefault(-1f)
            .takeIf { it != -1f }
            ?.let {
                // This runs only for a real percentage. Otherwise the guideline keeps the value
                // set in the layout.
                val guidelineBottom = view.findViewById<Guideline>(R.id.guide_line_outer_area_bottom)
                guidelineBottom.setGuidelinePercent(it)
            }
    }

    /**
     * Needs the views bound in onViewCreated, so it is valid only after that callback. The battery
     * icon and installment text are derived from the reader info and the transaction respectively.
     */
    private fun showAuthorizing(
        info: TransactionInfo,
        cardReaderInfo: SelectedReaderInfo
    ) {
        lowBatteryIcon.setLowBatteryIcon(cardReaderInfo)

        setInstallments(installmentsOptionView, info, ::viewIntent)

        // The amount is formatted with the transaction's currency but the device's default locale,
        // so separators follow the device settings rather than the currency.
        viewAmount.setOttoAmount(
            CurrencyFormatter.Builder()
                .currency(info.currency)
                .locale(Locale.getDefault())
                .build()
                .formatAsOttoAmount(info.amount)
        )
    }

    override fun onAuthorizing(state: PaymentViewModel.State.Authorizing) {
        showAuthorizing(info = state.info, cardReaderInfo = state.cardReaderInfo)
        statusText.setText(R.string.processing_payment)
        // Called after the views are filled so the postponed transition shows finished content
        // rather than empty fields.
        startPostponedEnterTransition()
    }

    override fun onCardPresented(state: PaymentViewModel.State.CardPresented) {
        showAuthorizing(info = state.info, cardReaderInfo = state.cardReaderInfo)

        // Only a contactless entry shows the card-read message, which comes from the readers core
        // resources. Every other entry mode shows the processing message.
        if (state.cardEntryMode == CardEntryMode.Contactless) {
            statusText.setText(com.zalsavel.payments.android.readers.core.R.string.reader_display_card_read)
        } else {
            statusText.setText(R.string.processing_payment)
        }

        startPostponedEnterTransition()
    }
}
