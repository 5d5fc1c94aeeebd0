/*
 * Shows an animated prompt to remove the card while the payment waits for the card to be removed.
 * onViewCreated looks up the icon view. Each removal state builds a
 * RepeatableAnimatedVectorDrawable around that view and the animation resource, starts it, and
 * then releases the enter transition postponed in onCreate.
 */
package com.zalsavel.payments.android.ui.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.zalsavel.payments.android.models.payment.PaymentViewModel.State
import com.zalsavel.payments.android.ui.R
import com.zalsavel.payments.android.ui.util.RepeatableAnimatedVectorDrawable
import java.util.concurrent.TimeUnit

/**
 * Fragment representing remove card state [State.WaitingCardRemoval].
 */
class RemoveCardFragment : PaymentFragment() {

    companion object Factory : () -> RemoveCardFragment {
        override fun invoke(): RemoveCardFragment = RemoveCardFragment()
    }

    private lateinit var iconView: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The postponed time is max to 1 sec.
        postponeEnterTransition(1, TimeUnit.SECONDS)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.payment_fragment_remove_card, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        iconView = view.findViewById(R.id.payment_remove_card_icon)
    }

    override fun onWaitingCardRemoval(state: State.WaitingCardRemoval) {
        // A new animation object is created on every callback. It uses iconView, so the view must
        // have been created first.
        RepeatableAnimatedVectorDrawable(
            iconView,
            R.drawable.payment_remove_card_animation
        ).start()
        startPostponedEnterTransition()
    }
}
