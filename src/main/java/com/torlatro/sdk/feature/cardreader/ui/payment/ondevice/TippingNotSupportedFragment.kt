/*
 * Shows a screen for a reader that cannot take gratuity, offering to cancel the whole payment or
 * only the gratuity step. The enter transition is postponed in onCreate until
 * onGratuityNotSupported sets the reader image and releases it. After CancelGratuity is sent,
 * onCancelingGratuity shows a looping progress animation. Views must be bound in onViewCreated
 * before either state callback runs. The animation is stopped on view destruction and on
 * detaching.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.ondevice

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.view.isVisible
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.State
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.ViewIntent
import com.torlatro.sdk.feature.cardreader.readers.core.resources.toReaderResources
import com.torlatro.sdk.feature.cardreader.ui.R
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentFragment

import java.util.concurrent.TimeUnit

internal class TippingNotSupportedFragment : PaymentFragment() {

    private lateinit var backButton: View
    private lateinit var cancelTippingButton: View
    private lateinit var progress: ImageView
    private var progressAnimation: AnimatedVectorDrawableCompat? = null

    private lateinit var readerImage: ImageView

    /**
     * Callbacks are cleared before stop so the loop callback cannot schedule another start;
     * dropping the drawable detaches it from the ImageView.
     */
    private fun stopAnimations() {
        progressAnimation?.clearAnimationCallbacks()
        progressAnimation?.stop()

        progress.setImageDrawable(null)
    }

    override fun onCancelingGratuity(state: State.CancelingGratuity) {
        super.onCancelingGratuity(state)

        // A new drawable is created on each canceling state and replaces the field, so
        // stopAnimations only reaches the most recent one.
        progressAnimation = AnimatedVectorDrawableCompat.create(
            requireContext(),
            R.drawable.payment_tipping_animation
        )
        // Made visible here because the progress view is only needed while the gratuity is being
        // canceled.
        progress.isVisible = true
        progress.setImageDrawable(progressAnimation)
        // Restart the animation each time it ends so it keeps looping
        progressAnimation?.registerAnimationCallback(object :
            Animatable2Compat.AnimationCallback() {
            override fun onAnimationEnd(drawable: Drawable) {
                // Posted to the next animation frame instead of restarting inside the end
                // callback.
                progress.postOnAnimation {
                    progressAnimation?.start()
                }
            }
        })
        progressAnimation?.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Waits up to one second for onGratuityNotSupported to set the reader image before the
        // screen animates in.
        postponeEnterTransition(1, TimeUnit.SECONDS)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.payment_fragment_tipping_not_supported,
            container,
            false
        )
    }

    override fun onDestroyView() {
        stopAnimations()
        super.onDestroyView()
    }

    override fun onDetaching() {
        super.onDetaching()
        stopAnimations()
    }

    override fun onGratuityNotSupported(state: State.GratuityNotSupported) {
        super.onGratuityNotSupported(state)

        readerImage.setImageResource(
            state.cardReaderInfo.model.toReaderResources(state.cardReaderInfo.color).image
        )
        // Released only after the reader image is set, so the entry animation shows the correct
        // reader model and color.
        startPostponedEnterTransition()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readerImage = view.findViewById(R.id.payment_tipping_reader_image)

        backButton = view.findViewById(R.id.back_button)
        cancelTippingButton = view.findViewById(R.id.cancel_tipping_button)

        progress = view.findViewById(R.id.payment_tipping_progress_animation)

        backButton.setOnClickListener {
            viewIntent(ViewIntent.Cancel)
        }

        // Sends CancelGratuity, which cancels only the tipping step, unlike the back button's
        // Cancel intent.
        cancelTippingButton.setOnClickListener {
            viewIntent(ViewIntent.CancelGratuity)
        }
    }

    companion object Factory : (() -> TippingNotSupportedFragment) {
        override fun invoke() = TippingNotSupportedFragment()
    }
}
