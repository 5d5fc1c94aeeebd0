/*
 * Shows the prompt to remove the card from the reader. The view only binds its icon, and when the
 * waiting-for-removal state arrives it plays a looping animated drawable chosen by the theme, then
 * starts the enter transition it postponed for up to one second. The animation is stopped when the
 * view is destroyed.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.onreader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.State
import com.torlatro.sdk.feature.cardreader.ui.R
import com.torlatro.sdk.feature.cardreader.ui.util.RepeatableAnimatedVectorDrawable
import com.torlatro.sdk.feature.tipping.ui.utils.obtainResourceId

import java.util.concurrent.TimeUnit

internal class RemoveCardFragment : OnReaderPaymentFragment() {

    private lateinit var iconView: ImageView

    private var animatable: RepeatableAnimatedVectorDrawable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        postponeEnterTransition(1, TimeUnit.SECONDS)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.payment_fragment_onreader_remove_card, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        animatable?.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        iconView = view.findViewById(R.id.payment_remove_card_icon)
    }

    override fun onWaitingCardRemoval(state: State.WaitingCardRemoval) {
        // The drawable comes from a theme attribute, so contrast themes can supply their own; when
        // the attribute is missing, animatable stays null and no animation plays.
        animatable = context?.theme?.obtainResourceId(R.attr.contrast_drawable_remove_card)?.run {
            RepeatableAnimatedVectorDrawable(iconView, this)
        }
        animatable?.start()
        // The transition starts even when no drawable was found, so the screen never waits for the
        // full timeout.
        startPostponedEnterTransition()
    }

    companion object Factory : () -> RemoveCardFragment {
        override fun invoke(): RemoveCardFragment {
            return RemoveCardFragment()
        }
    }
}
