/*
 * Shows a refund for confirmation and redraws it from the shared view model's state. Ready fills
 * in the amount, the button and the info rows. Refunding disables the button and shows the wait
 * text. Every other state leaves the screen as it is. bind reads the view model's refund request
 * for the amount, so that request has to be readable once a Ready state arrives.
 */
package com.torlatro.sdk.feature.qrc.ui.refund

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.torlatro.sdk.feature.qrc.R
import com.torlatro.sdk.feature.qrc.model.QrcPayment
import com.torlatro.sdk.feature.qrc.refund.RefundType
import com.zalsavel.ui.text.CurrencyFormatter
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.Locale
import java.util.TimeZone

/**
 * The refund screen of the Ready state: the amount to refund and the payment's details, with the
 * button that confirms the refund. It shares the container's view model.
 */
internal class QrcRefundFragment : Fragment() {

    private val viewModel: QrcRefundViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.qrc_refund_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val button: Button = view.findViewById(R.id.qrc_refund_button_confirm)
        button.setOnClickListener { viewModel.onConfirmClick(requireActivity()) }
        // Observing with the view's lifecycle owner stops updates once the view is destroyed, so
        // no state is bound into a dead view.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is QrcRefundViewModel.State.Ready -> bind(view, state.payment)
                is QrcRefundViewModel.State.Refunding -> {
                    // Only a later Ready state enables the button again, because bind sets it back
                    // to enabled.
                    button.isEnabled = false
                    button.setText(R.string.qrc_refunds_confirm_button_please_wait)
                }
                else -> Unit
            }
        }
    }

    private fun bind(view: View, payment: QrcPayment) {
        // A full refund gives back the whole paid amount.
        val amount = when (val type = viewModel.request.refundType) {
            is RefundType.Partial -> type.amount
            else -> payment.amount
        }
        // The formatter is null when the payment has no currency or Currency.getInstance throws
        // for an unknown code, such as "EU". Both the amount and the taxes then fall back to the
        // number's plain toString.
        val formatter = payment.currency
            ?.let { runCatching { Currency.getInstance(it) }.getOrNull() }
            ?.let { CurrencyFormatter.Builder().currency(it).locale(Locale.getDefault()).build() }
        view.findViewById<TextView>(R.id.qrc_refund_amount).text = formatter?.format(amount) ?: amount.toString()
        view.findViewById<TextView>(R.id.qrc_refund_amount_description).setText(R.string.qrc_refunds_amount_description)
        view.findViewById<Button>(R.id.qrc_refund_button_confirm).apply {
            isEnabled = true
            setText(R.string.qrc_refunds_confirm_button)
        }

        val infoContainer: ViewGroup = view.findViewById(R.id.qrc_refund_info_container)
        // Clearing first keeps a second Ready state from adding the same rows twice. Each row
        // appears only when its field is present.
        infoContainer.removeAllViews()
        payment.createdAt?.let { addInfoItem(infoContainer, R.string.qrc_refund_date, localDateTime(it)) }
        payment.reference?.let { addInfoItem(infoContainer, R.string.qrc_refund_reference_number, it) }
        // A taxes row needs both a commission and its VAT amount.
        payment.commission?.vatAmount?.let {
            addInfoItem(infoContainer, R.string.qrc_refunds_taxes, formatter?.format(it)?.toString() ?: it.toString())
        }
    }

    /** The payment's time (ISO 8601 in UTC, e.g. 2026-12-15T19:18:16.17Z) in the device's zone and format; as given if it does not parse. */
    private fun localDateTime(iso: String): String {
        // The pattern ends at seconds. parse(String) reads from the start and ignores the trailing
        // text, so for ".17Z" the fraction is dropped and the Z is never checked, since the zone
        // comes from the UTC setting.
        val utc = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        return runCatching { DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(utc.parse(iso)!!) }.getOrDefault(iso)
    }

    private fun addInfoItem(container: ViewGroup, title: Int, content: String) {
        // The item is inflated with attachToRoot false so it takes the container's layout params,
        // and it is added on the next line.
        val item = layoutInflater.inflate(R.layout.qrc_refund_info_item, container, false)
        item.findViewById<TextView>(R.id.refunds_info_item_title).setText(title)
        item.findViewById<TextView>(R.id.refunds_info_item_content).text = content
        container.addView(item)
    }
}
