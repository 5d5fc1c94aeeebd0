/*
 * Shows a payment failure on the reader's message layout. onViewCreated binds the views, sets the
 * theme's failed icon, and shows the cancel button wired to the CompleteFailedTransaction intent
 * before calling the base class. onFailed then copies the reason's title and description into the
 * texts.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.onreader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel
import com.torlatro.sdk.feature.cardreader.ui.R
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentFragment
import com.torlatro.sdk.feature.tipping.ui.utils.obtainResourceId

/**
 * The failure page of a payment on the terminal's own reader: the reader message screen with the
 * theme's failed icon, the reason's title and description, and a button that closes the failed
 * transaction.
 */
internal class OnReaderPaymentFailedFragment : OnReaderPaymentFragment() {

    private lateinit var messageIcon: ImageView
    private lateinit var messageTitle: TextView
    private lateinit var messageDescription: TextView
    private lateinit var dismissButton: View

    /**
     * Typed as () -> PaymentFragment, so callers get the base type; each call makes a new
     * fragment.
     */
    companion object Factory : () -> PaymentFragment {
        override fun invoke(): PaymentFragment {
            return OnReaderPaymentFailedFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.payment_fragment_onreader_message, container, false)

    /**
     * Views are assigned before super.onViewCreated, since onFailed writes to messageTitle and
     * messageDescription, and an unassigned lateinit throws when read.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        messageIcon = view.findViewById(R.id.payment_reader_message_icon)
        messageTitle = view.findViewById(R.id.payment_reader_message_title)
        messageDescription = view.findViewById(R.id.payment_reader_message_description)
        dismissButton = view.findViewById(R.id.button_cancel)

        // If the theme lacks this attribute, the icon stays empty.
        requireContext().theme.obtainResourceId(R.attr.contrast_drawable_failed)?.let {
            messageIcon.setImageResource(it)
        }
        // Shown explicitly on this page, whatever visibility the shared message layout gives it.
        dismissButton.visibility = View.VISIBLE
        dismissButton.setOnClickListener {
            viewIntent(PaymentViewModel.ViewIntent.CompleteFailedTransaction)
        }

        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Unlike PaymentFailedFragment, this override does not call super.onFailed, so the base
     * class's handling of the Failed state does not run here.
     */
    override fun onFailed(state: PaymentViewModel.State.Failed) {
        messageTitle.text = state.reason.title
        messageDescription.text = state.reason.description
    }
}
