/*
 * Shows the approved icon and texts, then switches the same views to a remove-card prompt.
 * onApproved shows a thank-you icon when a positive tip was given, otherwise an approved icon; it
 * is a still image under a high-contrast theme and an animation otherwise. onWaitingCardRemoval
 * only records the request. showRemoveCard runs once the icon has finished and removal has been
 * requested, in whichever order they arrive.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.ondevice

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.transition.TransitionInflater
import androidx.transition.TransitionManager
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.zalsavel.ui.extentions.setVisibilityVisibleOrGone
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel
import com.torlatro.sdk.feature.cardreader.payment.GratuityInfo
import com.torlatro.sdk.feature.cardreader.ui.R
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentFragment
import com.torlatro.sdk.feature.cardreader.ui.util.RepeatableAnimatedVectorDrawable
import com.torlatro.sdk.feature.tipping.ui.utils.isHighContrast
import com.torlatro.sdk.feature.tipping.ui.utils.obtainResourceId
import java.util.concurrent.TimeUnit

internal class TransactionApprovedFragment : PaymentFragment() {
    /**
     * Because the companion is itself a () -> TransactionApprovedFragment, the class name can be
     * passed as a factory, and each invoke builds a new instance.
     */
    companion object Factory : () -> TransactionApprovedFragment {
        override fun invoke(): TransactionApprovedFragment = TransactionApprovedFragment()
    }

    private lateinit var icon: ImageView
    private lateinit var title: TextView
    private lateinit var subTitle: TextView
    private lateinit var rootView: ViewGroup
    /**
     * Read by the animation end callback and at the end of onApproved to decide whether to switch
     * to the remove-card screen.
     */
    private var shouldShowRemoveCard = false
    /**
     * Becomes true at once for the still high-contrast image, or when the animated drawable
     * reports its end.
     */
    private var approvedAnimationEnded = false
    private var transactionApprovedAnimation: AnimatedVectorDrawableCompat? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rootView = view.findViewById(R.id.payment_approved_transaction_root)
        icon = view.findViewById(R.id.payment_reader_approved_icon)
        title = view.findViewById(R.id.payment_reader_approved_title)
        subTitle = view.findViewById(R.id.payment_reader_thankyou_title)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.payment_fragment_transaction_approved, container, false)
    }

    private fun stopAnimations() {
        // Callbacks are cleared before stopping so that a late end event cannot call
        // showRemoveCard on views being torn down.
        transactionApprovedAnimation?.apply {
            clearAnimationCallbacks()
            stop()
        }
    }

    override fun onDestroyView() {
        stopAnimations()
        super.onDestroyView()
    }

    override fun onDetaching() {
        super.onDetaching()
        stopAnimations()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Holds the enter transition for up to one second; onApproved releases it as soon as the
        // views hold their content.
        postponeEnterTransition(1, TimeUnit.SECONDS)
    }

    override fun onWaitingCardRemoval(state: PaymentViewModel.State.WaitingCardRemoval) {
        // Recorded here; if the approved icon has already finished, the remove-card screen is shown
        // now, otherwise from the approved animation's end callback.
        if (approvedAnimationEnded && !shouldShowRemoveCard) {
            showRemoveCard()
        }
        // This is set after the check so that a repeated WaitingCardRemoval state does not run
        // showRemoveCard a second time.
        shouldShowRemoveCard = true
    }

    override fun onApproved(state: PaymentViewModel.State.Approved) {
        val context = this.context ?: return
        // Only a GratuityInfo.Value with an amount above 0 gives true; a null amount, an amount of
        // 0 or any other gratuity gives false.
        val shouldThank = (state.info.gratuity as? GratuityInfo.Value)?.amount?.compareTo(0)?.let { it > 0 } ?: false
        val drawableResId = if (shouldThank) {
            activity?.theme?.obtainResourceId(R.attr.contrast_drawable_thankyou)
        } else {
            activity?.theme?.obtainResourceId(R.attr.contrast_drawable_approved)
        }
        // With no activity the id is null, so the icon is left as it is and approvedAnimationEnded
        // stays false.
        drawableResId?.let { id ->
            if (context.theme.isHighContrast()) {
                val iconDrawable = ResourcesCompat.getDrawable(
                    resources,
                    id,
                    activity?.theme
                )
                icon.setImageDrawable(iconDrawable)
                approvedAnimationEnded = true
            } else {
                // Load the AnimatedVectorDrawable
                transactionApprovedAnimation =
                    AnimatedVectorDrawableCompat.create(context, id)?.also { animatedDrawable ->
                        animatedDrawable.doOnEnd {
                            // Removal may already have been requested while the icon was playing,
                            // so the switch happens here.
                            approvedAnimationEnded = true
                            if (shouldShowRemoveCard) {
                                showRemoveCard()
                            }
                        }

                        icon.setImageDrawable(animatedDrawable)
                        // The animation starts 400 ms after the drawable is set, posted through
                        // the icon's message queue.
                        icon.postDelayed(
                            {
                                animatedDrawable.start()
                            },
                            400
                        )
                    }
            }
        }

        title.text = getString(R.string.payment_approved_text)
        subTitle.setVisibilityVisibleOrGone(shouldThank)
        subTitle.text = getString(R.string.payment_tips_thankyou_text)

        startPostponedEnterTransition()

        // This covers the high-contrast path, where the icon was marked finished above and a
        // removal requested earlier is shown at once.
        if (approvedAnimationEnded && shouldShowRemoveCard) {
            showRemoveCard()
        }
    }

    private fun AnimatedVectorDrawableCompat.doOnEnd(actionOnEnd: () -> Unit) {
        val animationCallback = object : Animatable2Compat.AnimationCallback() {
            override fun onAnimationEnd(drawable: Drawable) {
                super.onAnimationEnd(drawable)
                actionOnEnd.invoke()
            }
        }
        registerAnimationCallback(animationCallback)
    }

    private fun showRemoveCard() {
        val context = this.context ?: return
        val transition = TransitionInflater.from(context)
            .inflateTransition(R.transition.payment_remove_card_enter)
        // This must run before the view changes below so that the inflated transition animates
        // them inside rootView.
        TransitionManager.beginDelayedTransition(rootView, transition)

        val animation = RepeatableAnimatedVectorDrawable(
            icon,
            R.drawable.payment_remove_card_animation
        )
        animation.start()

        // The title now asks for card removal, and the subtitle is always shown with the approved
        // text.
        title.text = getString(R.string.remove_card_text)
        subTitle.visibility = View.VISIBLE
        subTitle.text = getString(R.string.payment_approved_text)
    }
}
