/*
 * Shows a payment failure on the phone. onViewCreated binds the views, sets the failed icon and
 * wires the dismiss button to the CompleteFailedTransaction intent, then hands over to the base
 * PaymentFragment. Each Failed state that arrives through onFailed then fills in the title and
 * description from its reason.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.ondevice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.State
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.ViewIntent
import com.torlatro.sdk.feature.cardreader.ui.R
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentFragment

/**
 * The failure page of a payment on the phone: the reason's title and description, and a button
 * that closes the failed transaction.
 */
internal class PaymentFailedFragment : PaymentFragment() {

    private lateinit var icon: ImageView
    private lateinit var title: TextView
    private lateinit var subTitle: TextView
    private lateinit var dismissButton: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.payment_fragment_failed, container, false)

    /**
     * The lateinit views are assigned before super.onViewCreated runs, since onFailed writes to
     * title and subTitle and reading an unassigned lateinit throws.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        icon = view.findViewById(R.id.payment_failure_icon)
        title = view.findViewById(R.id.payment_failure_title)
        subTitle = view.findViewById(R.id.payment_failure_sub_title)
        dismissButton = view.findViewById(R.id.payment_failure_dismiss)

        icon.setImageResource(R.drawable.payment_transaction_failed)
        // Dismissing completes the failed transaction; the payment screen closes once it is done.
        dismissButton.setOnClickListener {
            viewIntent(ViewIntent.CompleteFailedTransaction)
        }

        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The base handling runs first, then the reason's texts replace whatever the layout showed; a
     * later Failed state overwrites them again.
     */
    override fun onFailed(state: State.Failed) {
        super.onFailed(state)
        title.text = state.reason.title
        subTitle.text = state.reason.description
    }

    /**
     * As a function object, the companion can be passed wherever a () -> PaymentFailedFragment is
     * expected, and it makes a new fragment on every call.
     */
    companion object Factory : (() -> PaymentFailedFragment) {
        override fun invoke() = PaymentFailedFragment()
    }
}
