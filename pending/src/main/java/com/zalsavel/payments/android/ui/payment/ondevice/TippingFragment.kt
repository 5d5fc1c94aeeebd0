/*
 * Shows the on-device tip entry screen for a payment and switches between the tip request view and
 * an error overlay as the view model's state changes. onCreate postpones the enter transition and
 * sets hasScheduledAnimation. The first state callback, onWaitingForGratuity or
 * onWrongGratuityValue, releases the postponed transition. Later callbacks instead animate the
 * change with a delayed transition. The looping progress animation is kept as a closure in
 * postponedAnimation until the enter-transition listener runs it, and stopAnimations clears the
 * closure and the drawable when the view is destroyed or the fragment detaches.
 */
package com.zalsavel.payments.android.ui.payment.ondevice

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

import com.zalsavel.android.tipping.core.GratuityRequestType
import com.zalsavel.payments.android.models.payment.PaymentViewModel.State
import com.zalsavel.payments.android.models.payment.PaymentViewModel.ViewIntent
import com.zalsavel.payments.android.readers.core.resources.toReaderResources
import com.zalsavel.payments.android.ui.R
import com.zalsavel.payments.android.ui.payment.PaymentFragment
import com.zalsavel.payments.android.ui.util.formatCurrencyAsOttoAmount
import com.zalsavel.ui.components.totalamount.OttoTotalAmountComponent

import java.util.concurrent.TimeUnit

internal class TippingFragment : PaymentFragment() {
    private var progressAnimation: AnimatedVectorDrawableCompat? = null
    /**
     * Holds the progress-animation setup built in onWaitingForGratuity until the enter transition
     * ends. It is set back to null after it runs or when animations stop, so each assigned closure
     * runs at most once.
     */
    private var postponedAnimation: (() -> Unit)? = null
    lateinit var tippingProgress: ImageView
    private lateinit var rootTippingRequest: View
    private lateinit var rootTippingError: View
    private lateinit var rootView: ViewGroup
    private lateinit var rootOverlay: View
    private lateinit var readerImage: ImageView
    private lateinit var viewAmount: OttoTotalAmountComponent
    private lateinit var tippingTitle: TextView
    private lateinit var tippingDescription: TextView
    private lateinit var errorTitle: TextView
    private lateinit var errorMessage: TextView
    private lateinit var readerBackground: ImageView
    private lateinit var readerPreviousBackground: ImageView
    /**
     * True from onCreate until the first state callback calls startPostponedEnterTransition. It
     * decides whether a state change releases the postponed transition or starts a delayed
     * transition instead.
     */
    private var hasScheduledAnimation: Boolean = false

    override fun currentReaderBackground() = 3

    /**
     * Clears the pending closure first, so a transition that ends later cannot start the animation
     * again. It removes callbacks before stopping, so the looping onAnimationEnd cannot post
     * another start, and then drops the drawable from the view.
     */
    private fun stopAnimations() {
        postponedAnimation = null
        progressAnimation?.clearAnimationCallbacks()
        progressAnimation?.stop()
        tippingProgress.setImageDrawable(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (enterTransition as Transition?)?.addListener(object : TransitionListenerAdapter() {
            override fun onTransitionEnd(transition: Transition) {
                postponedAnimation?.invoke()
                postponedAnimation = null
            }
        })
        // Holds the enter transition for at most one second, until a state callback calls
        // startPostponedEnterTransition.
        postponeEnterTransition(1L, TimeUnit.SECONDS)
        hasScheduledAnimation = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.payment_fragment_tipping, container, false)

    override fun onDestroyView() {
        stopAnimations()
        super.onDestroyView()
    }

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
        readerPreviousBackground = view.findViewById(R.id.payment_tipping_previous_reader_background)
        // Any value other than 1 falls back to the power-on circle.
        val previousBackground = if (previousReaderBackground() == 1) {
            R.drawable.payment_circle_reconnecting
        } else {
            R.drawable.payment_circle_power_on
        }
        readerPreviousBackground.setImageDrawable(
            VectorDrawableCompat.create(resources, previousBackground, null)
        )
        // The back button cancels the payment through the view model.
        view.findViewById<View>(R.id.back_button).setOnClickListener { viewIntent(ViewIntent.Cancel) }
    }

    /**
     * Fills the request view with the reader image, the amount and the mode texts. It queues the
     * looping progress animation and hides the error view and the overlay.
     */
    override fun onWaitingForGratuity(state: State.WaitingForGratuity) {
        // See the setup in onCreate()
        readerImage.setImageResource(state.cardReaderInfo.model.toReaderResources(state.cardReaderInfo.color).image)
        readerPreviousBackground.isVisible = true
        viewAmount.ottoAmount = formatCurrencyAsOttoAmount(state.info.currency, state.info.amount)
        // Only Total uses the total-style texts; every other GratuityRequestType gets the
        // extra-style texts.
        when (state.mode) {
            is GratuityRequestType.Total -> {
                tippingTitle.setText(R.string.payment_enter_amount_gratuity_style_total)
                tippingDescription.setText(R.string.payment_enter_amount_gratuity_description_style_total)
            }
            else -> {
                tippingTitle.setText(R.string.payment_enter_amount_gratuity_style_extra)
                tippingDescription.setText(R.string.payment_enter_amount_gratuity_description_style_extra)
            }
        }
        // Not run here: the enter-transition listener from onCreate invokes it. Each call replaces
        // any closure that has not run yet.
        postponedAnimation = {
            progressAnimation = AnimatedVectorDrawableCompat.create(requireContext(), R.drawable.payment_tipping_animation)
            tippingProgress.setImageDrawable(progressAnimation)
            progressAnimation?.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                override fun onAnimationEnd(drawable: Drawable?) {
                    // Restarts on the view's next animation frame rather than inside the end
                    // callback, which makes the drawable loop until stopAnimations removes the
                    // callback.
                    tippingProgress.postOnAnimation { progressAnimation?.start() }
                }
            })
            progressAnimation?.start()
        }
        // The first state callback releases the postponed enter transition. Later ones start the
        // hide-error transition, which has to begin before the visibility changes below so that
        // those changes are captured and animated.
        if (hasScheduledAnimation) {
            startPostponedEnterTransition()
            hasScheduledAnimation = false
        } else {
            TransitionManager.beginDelayedTransition(
                rootView,
                TransitionInflater.from(requireContext())
                    .inflateTransition(R.transition.payment_tipping_hide_error)
            )
        }
        rootTippingError.isInvisible = true
        rootOverlay.isInvisible = true
    }

    /**
     * Fills the error texts from state.error and shows the error view over the request view. The
     * first callback releases the postponed enter transition; later ones animate with the
     * show-error transition, started before the visibility changes.
     */
    override fun onWrongGratuityValue(state: State.WrongGratuityValue) {
        errorTitle.setText(state.error.title)
        errorMessage.setText(state.error.description)
        if (hasScheduledAnimation) {
            startPostponedEnterTransition()
            hasScheduledAnimation = false
        } else {
            TransitionManager.beginDelayedTransition(
                rootView,
                TransitionInflater.from(requireContext())
                    .inflateTransition(R.transition.payment_tipping_show_error)
            )
        }
        rootTippingError.isVisible = true
        rootOverlay.isVisible = true
    }

    /**
     * The companion is itself a function returning a new fragment, so TippingFragment can be
     * passed wherever a () -> TippingFragment is expected.
     */
    companion object Factory : () -> TippingFragment {
        override fun invoke(): TippingFragment = TippingFragment()
    }
}
