/*
 * Shows a reader message screen with an icon, a title, an optional description and a cancel
 * button, driven by payment view-model states. In the shown code, only the TryAnotherCard status
 * changes the icon and title, and only that status shows the cancel button. A wrong-PIN state
 * shows a failure icon and adds a description on the last attempt. onCreate postpones the enter
 * transition, and it is released only by the PresentCard and CardPresented handlers.
 */
package com.zalsavel.payments.android.ui.payment.onreader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import com.zalsavel.payments.android.models.payment.PaymentViewModel
import com.zalsavel.payments.android.payment.CardEntryStatus
import com.zalsavel.payments.android.ui.R
import com.zalsavel.payments.android.ui.payment.PaymentFragment
import com.zalsavel.payments.android.ui.util.obtainResourceId
import java.util.concurrent.TimeUnit

class OnReaderMessageFragment : OnReaderPaymentFragment() {
    private lateinit var messageIcon: ImageView
    private lateinit var messageTitle: TextView
    private lateinit var messageDescription: TextView
    private lateinit var cancelButton: View

    /**
     * Same function-typed companion as the other payment fragments: invoking
     * OnReaderMessageFragment yields a new instance.
     */
    companion object Factory : () -> PaymentFragment {
        override operator fun invoke(): PaymentFragment {
            return OnReaderMessageFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.payment_fragment_onreader_message, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        messageIcon = view.findViewById(R.id.payment_reader_message_icon)
        messageTitle = view.findViewById(R.id.payment_reader_message_title)
        messageDescription = view.findViewById(R.id.payment_reader_message_description)
        cancelButton = view.findViewById(R.id.button_cancel)

        // -1f means no override, so the layout's guideline percentage stays.
        val percent = getGuideLineStartPercentOrDefault(-1f)
        if (percent != -1f) {
            view.findViewById<Guideline>(R.id.guide_line_outer_area_bottom).setGuidelinePercent(percent)
        }

        cancelButton.setOnClickListener { activity?.onBackPressed() }

        // super is called last, after every lateinit view is assigned, so any state handler
        // reached through it finds the views set.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Hold the enter transition for at most 1 second until a state arrives.
        postponeEnterTransition(1, TimeUnit.SECONDS)
    }

    override fun onPresentCard(state: PaymentViewModel.State.PresentCard) {
        setUpView(state.info.cardEntryStatus)

        // Cancel appears only for TryAnotherCard. For any other status it is hidden.
        cancelButton.visibility =
            if (state.info.cardEntryStatus == CardEntryStatus.TryAnotherCard) View.VISIBLE else View.GONE
        startPostponedEnterTransition()
    }

    override fun onCardPresented(state: PaymentViewModel.State.CardPresented) {
        setUpView(state.info.cardEntryStatus)
        // Once a card is presented, cancel is hidden whatever the status.
        cancelButton.visibility = View.GONE
        startPostponedEnterTransition()
    }

    /**
     * Does not release the postponed enter transition. If this is the first state, the transition
     * waits for the one-second timeout.
     */
    override fun onWrongPinEntered(state: PaymentViewModel.State.WrongPinEntered) {
        val wrongPinIconRes = requireContext().theme.obtainResourceId(R.attr.contrast_drawable_failed)
        if (wrongPinIconRes != null) {
            messageIcon.setImageResource(wrongPinIconRes)
        }
        messageTitle.setText(R.string.payment_touch_wrong_pin)

        // The extra description appears only on the last allowed attempt. Otherwise it is hidden.
        if (state.lastAttempt) {
            messageDescription.setText(R.string.payment_touch_wrong_pin_last_attempt)
            messageDescription.visibility = View.VISIBLE
        } else {
            messageDescription.visibility = View.GONE
        }

        cancelButton.visibility = View.GONE
    }

    private fun setUpView(cardEntryStatus: CardEntryStatus) {
        // Any other status leaves the icon, title and description as they were.
        if (cardEntryStatus == CardEntryStatus.TryAnotherCard) {
            val tryAnotherCardIconRes = requireContext().theme.obtainResourceId(R.attr.contrast_drawable_warning)
            if (tryAnotherCardIconRes != null) {
                messageIcon.setImageResource(tryAnotherCardIconRes)
            }
            messageTitle.setText(R.string.payment_touch_insert_or_use_different_card)
            messageDescription.visibility = View.GONE
        }
    }
}
