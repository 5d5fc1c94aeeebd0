/*
 * Shows the tipping step of an on-device payment: the reader image, the formatted amount, a title
 * and description chosen by gratuity mode, and an error panel when the entered gratuity is
 * rejected. The views are bound in onViewCreated, and the PaymentFragment state callbacks
 * onWaitingForGratuity and onWrongGratuityValue fill them. The enter transition is postponed in
 * onCreate, and hasScheduledAnimation lets the first state callback release it; later callbacks
 * animate between the request and error layouts with a delayed transition instead. The looping
 * progress animation is stored in postponedAnimation and run when the enter transition ends.
 * stopAnimations tears it down when the view is destroyed or the fragment detaches.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.ondevice

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.transition.Transition
import androidx.transition.TransitionInflater
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.zalsavel.ui.components.totalamount.OttoTotalAmountComponent
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.State
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.ViewIntent
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.resources.toReaderResources
import com.torlatro.sdk.feature.cardreader.ui.R
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentFragment
import com.torlatro.sdk.feature.cardreader.ui.util.formatCurrencyAsOttoAmount
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType

import java.util.concurrent.TimeUnit

internal class TippingFragment : PaymentFragment() {

    /**
     * Set in onCreate and cleared by whichever gratuity state arrives first, so only that state
     * calls startPostponedEnterTransition and every later state runs a layout transition instead.
     */
    private var hasScheduledAnimation = false

    // Started once the enter transition has finished
    private var postponedAnimation: (() -> Unit)? = null
    /**
     * Scene root passed to TransitionManager.beginDelayedTransition, so visibility changes
     * anywhere under it after that call are animated.
     */
    private lateinit var rootView: ViewGroup
    private lateinit var rootTippingRequest: View
    private lateinit var rootTippingError: View
    private lateinit var rootOverlay: View

    private lateinit var readerBackground: ImageView
    private lateinit var readerPreviousBackground: ImageView

    private lateinit var readerImage: ImageView

    private lateinit var viewAmount: OttoTotalAmountComponent
    private lateinit var tippingProgress: ImageView
    private var progressAnimation: AnimatedVectorDrawableCompat? = null

    private lateinit var tippingTitle: TextView
    private lateinit var tippingDescription: TextView

    private lateinit var errorTitle: TextView
    private lateinit var errorMessage: TextView
    private lateinit var amountErrorBackButton: View

    override fun currentReaderBackground() = 3

    /**
     * The pending deferred start is dropped first so a late transition end cannot start the
     * animation again. Callbacks are cleared before stop so the loop callback cannot schedule
     * another start.
     */
    private fun stopAnimations() {
        postponedAnimation = null

        progressAnimation?.clearAnimationCallbacks()
        progressAnimation?.stop()

        tippingProgress.setImageDrawable(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (enterTransition as? Transition)?.addListener(object : TransitionListenerAdapter() {
            override fun onTransitionEnd(transition: Transition) {
                postponedAnimation?.invoke()
                postponedAnimation = null
            }
        })
        // Holds the enter transition until the first gratuity state has filled the views, or for
        // at most one second, after which it starts anyway.
        postponeEnterTransition(1, TimeUnit.SECONDS)
        hasScheduledAnimation = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.payment_fragment_tipping,
            container,
            false
        )
    }

    /**
     * Animations are stopped before the view hierarchy is torn down so no restart is posted to a
     * detached ImageView.
     */
    override fun onDestroyView() {
        stopAnimations()
        super.onDestroyView()
    }

    /**
     * Also stops on detaching, which can come before onDestroyView; a second call finds
     * progressAnimation already stopped and only clears the image again.
     */
    override fun onDetaching() {
        super.onDetaching()
        stopAnimations()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rootView = view.findViewById(R.id.payment_tipping_root_view)

        rootTippingRequest = view.findViewById(R.id.payment_tipping_request_view)
        rootTippingError = view.findViewById(R.id.payment_tipping_error_view)
        rootOverlay = view.findViewById(R.id.payment_tipping_overlay)

        readerImage = view.findViewById(R.id.payment_tipping_reader_image)
        viewAmount = view.findViewById(R.id.payment_tipping_amount)
        tippingProgress = view.findViewById(R.id.payment_tipping_progress_animation)

        tippingTitle = view.findViewById(R.id.payment_tipping_title)
        tippingDescription = view.findViewById(R.id.payment_tipping_description)

        errorTitle = view.findViewById(R.id.payment_tipping_error_title)
        errorMessage = view.findViewById(R.id.payment_tipping_error_message)

        readerBackground = view.findViewById(R.id.payment_tipping_background)
        readerPreviousBackground =
            view.findViewById(R.id.payment_tipping_previous_reader_background)

        // Draws the circle of the screen shown before this one: the reconnecting drawable when
        // previousReaderBackground() is 1, the power-on drawable for any other value.
        readerPreviousBackground
            .setImageDrawable(
                VectorDrawableCompat.create(resources,
                    when (previousReaderBackground()) {
                        1    -> R.drawable.payment_circle_reconnecting
                        else -> R.drawable.payment_circle_power_on
                    }, null)
            )

        view.findViewById<View>(R.id.back_button).setOnClickListener {
            viewIntent(ViewIntent.Cancel)
        }

        // Only made visible, and given a click handler, by onWrongGratuityValue for a DatecsV3
        // reader.
        amountErrorBackButton = view.findViewById(R.id.error_view_back_button)
    }

    override fun onWaitingForGratuity(state: State.WaitingForGratuity) {
        readerImage.setImageResource(
            state.cardReaderInfo.model.toReaderResources(
                state.cardReaderInfo.color
            ).image
        )
        readerPreviousBackground.isVisible = true

        // Shows the payment amount and currency from the state, formatted for the amount
        // component.
        viewAmount.setOttoAmount(formatCurrencyAsOttoAmount(state.info.currency, state.info.amount))

        // GratuityRequestType.Total gets the "total" wording; every other request type falls back
        // to the "extra" wording.
        when (state.mode) {
            is GratuityRequestType.Total -> {
                tippingTitle.setText(R.string.payment_enter_amount_gratuity_style_total)
                tippingDescription.setText(R.string.payment_enter_amount_gratuity_description_style_total)
            }
            else                         -> {
                tippingTitle.setText(R.string.payment_enter_amount_gratuity_style_extra)
                tippingDescription.setText(R.string.payment_enter_amount_gratuity_description_style_extra)
            }
        }

        // Built as a lambda rather than started here so the animation begins only after the enter
        // transition finishes and does not compete with it.
        postponedAnimation = {
            progressAnimation = AnimatedVectorDrawableCompat.create(
                requireContext(),
                R.drawable.payment_tipping_animation
            )
            tippingProgress.setImageDrawable(progressAnimation)
            // Restart the animation each time it ends so it keeps looping
            progressAnimation?.registerAnimationCallback(object :
                Animatable2Compat.AnimationCallback() {
                override fun onAnimationEnd(drawable: Drawable) {
                    // The restart is posted to the next animation frame instead of being called
                    // inside the end callback.
                    tippingProgress.postOnAnimation {
                        progressAnimation?.start()
                    }
                }
            })
            progressAnimation?.start()
        }

        // The first state releases the postponed entry. Any later waiting state comes after an
        // error, so the hide-error transition animates the visibility changes made below.
        if (hasScheduledAnimation) {
            startPostponedEnterTransition()
            hasScheduledAnimation = false
        } else {
            // Hidden before the transition begins so the change is captured along with the error
            // panel hiding.
            if (amountErrorBackButton.isVisible) {
                amountErrorBackButton.isInvisible = true
            }
            val changeBounds = TransitionInflater.from(requireContext())
                .inflateTransition(R.transition.payment_tipping_hide_error)

            TransitionManager.beginDelayedTransition(rootView, changeBounds)
        }
        // Set after beginDelayedTransition so these changes are the ones the transition animates.
        rootTippingError.isInvisible = true
        rootOverlay.isInvisible = true
    }

    override fun onWrongGratuityValue(state: State.WrongGratuityValue) {
        errorTitle.setText(state.error.title)
        errorMessage.setText(state.error.description)

        // Mirrors onWaitingForGratuity: if the error is the first state, it only releases the
        // entry; otherwise the show-error transition animates the panel appearing.
        if (hasScheduledAnimation) {
            startPostponedEnterTransition()
            hasScheduledAnimation = false
        } else {
            val changeBounds = TransitionInflater.from(requireContext())
                .inflateTransition(R.transition.payment_tipping_show_error)

            TransitionManager.beginDelayedTransition(rootView, changeBounds)
        }

        // Only DatecsV3 readers get the extra back button on the error panel, which sends the same
        // Cancel intent as the main back button.
        if (state.cardReaderInfo.model == ReaderModel.DatecsV3) {
            amountErrorBackButton.isVisible = true
            amountErrorBackButton.setOnClickListener {
                viewIntent(ViewIntent.Cancel)
            }
        }

        rootTippingError.isVisible = true
        rootOverlay.isVisible = true
    }

    /**
     * The companion is itself a no-argument function type, so callers can pass Factory wherever a
     * fragment creator is expected.
     */
    companion object Factory : (() -> TippingFragment) {
        override fun invoke() = TippingFragment()
    }
}
