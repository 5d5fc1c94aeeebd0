/*
 * Shows an icon, a title, an optional description and a cancel button while a card payment runs on
 * the reader, and rewrites them as the payment view model reports card and PIN states. The enter
 * transition is held back for up to one second in onCreate. It is released by the first
 * PresentCard or CardPresented state, so the screen animates in with its content already set.
 * onViewCreated binds every view before calling super, so any state callback the base class starts
 * from there finds the fields set.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.onreader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel
import com.torlatro.sdk.feature.cardreader.payment.CardEntryStatus
import com.torlatro.sdk.feature.cardreader.ui.R
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentFragment
import com.torlatro.sdk.feature.tipping.ui.utils.obtainResourceId
import java.util.concurrent.TimeUnit

internal class OnReaderMessageFragment : OnReaderPaymentFragment() {

    private lateinit var messageIcon: ImageView
    private lateinit var messageTitle: TextView
    private lateinit var messageDescription: TextView
    private lateinit var cancelButton: View

    /**
     * Lets the companion object be passed as a plain function that builds new instances of this
     * fragment.
     */
    companion object Factory : () -> PaymentFragment {
        override fun invoke(): PaymentFragment {
            return OnReaderMessageFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The wait ends early when onPresentCard or onCardPresented calls
        // startPostponedEnterTransition. A wrong-PIN state alone does not end it.
        postponeEnterTransition(1, TimeUnit.SECONDS)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.payment_fragment_onreader_message, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        messageIcon = view.findViewById(R.id.payment_reader_message_icon)
        messageTitle = view.findViewById(R.id.payment_reader_message_title)
        messageDescription = view.findViewById(R.id.payment_reader_message_description)
        cancelButton = view.findViewById(R.id.button_cancel)

        // -1 is a marker for "no guideline transition found". In that case the guideline keeps its
        // layout position.
        val guidelinePercent = getGuideLineStartPercentOrDefault(this, -1f)
        if (guidelinePercent != -1f) {
            val guideline = view.findViewById<Guideline>(R.id.guide_line_outer_area_bottom)
            // Placing the guideline at the transition's start percent makes the first frame match
            // where the transition begins.
            guideline.setGuidelinePercent(guidelinePercent)
        }

        cancelButton.setOnClickListener {
            // Cancelling goes through the activity's back handling. If the fragment is no longer
            // attached, the tap does nothing.
            activity?.onBackPressed()
        }

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onPresentCard(state: PaymentViewModel.State.PresentCard) {
        setUpView(state.info.cardEntryStatus)
        // Cancel is offered only when the reader asks for another card. For any other card entry
        // status it is hidden.
        cancelButton.visibility = if (state.info.cardEntryStatus == CardEntryStatus.TryAnotherCard) View.VISIBLE else View.GONE
        startPostponedEnterTransition()
    }

    override fun onCardPresented(state: PaymentViewModel.State.CardPresented) {
        setUpView(state.info.cardEntryStatus)
        cancelButton.visibility = View.GONE
        startPostponedEnterTransition()
    }

    override fun onWrongPinEntered(state: PaymentViewModel.State.WrongPinEntered) {

        // The failure icon is set only if the theme resolves the attribute. Otherwise the previous
        // icon stays.
        requireContext().theme.obtainResourceId(R.attr.contrast_drawable_failed)?.let {
            messageIcon.setImageResource(it)
        }

        messageTitle.setText(R.string.payment_touch_wrong_pin)

        // The extra warning text appears only on the last attempt. Earlier attempts show the title
        // alone.
        if (state.lastAttempt) {
            messageDescription.setText(R.string.payment_touch_wrong_pin_last_attempt)
            messageDescription.visibility = View.VISIBLE
        } else {
            messageDescription.visibility = View.GONE
        }

        cancelButton.visibility = View.GONE
    }

    /**
     * Changes views only for TryAnotherCard. Every other status leaves the icon, title and
     * description as they were.
     */
    private fun setUpView(status: CardEntryStatus) {
        if (status == CardEntryStatus.TryAnotherCard) {
            requireContext().theme.obtainResourceId(R.attr.contrast_drawable_warning)?.let {
                messageIcon.setImageResource(it)
            }
            messageTitle.setText(R.string.payment_touch_insert_or_use_different_card)
            messageDescription.visibility = View.GONE
        }
    }
}
