/*
 * Shows the screen used when tipping is not supported. It offers a back button that cancels the
 * payment and a button that cancels the tip request. onCreate postpones the enter transition for
 * up to one second, and onGratuityNotSupported releases it once the reader image is set. On
 * CancelingGratuity, a looping progress animation is made visible and started. stopAnimations ends
 * it when the view is destroyed or the fragment detaches.
 */
package com.zalsavel.payments.android.ui.payment.ondevice

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.view.isVisible
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

import com.zalsavel.payments.android.models.payment.PaymentViewModel.State
import com.zalsavel.payments.android.models.payment.PaymentViewModel.ViewIntent
import com.zalsavel.payments.android.readers.core.resources.toReaderResources
import com.zalsavel.payments.android.ui.R
import com.zalsavel.payments.android.ui.payment.PaymentFragment

import java.util.concurrent.TimeUnit

internal class TippingNotSupportedFragment : PaymentFragment() {
    private lateinit var readerImage: ImageView
    private lateinit var backButton: View
    private var progressAnimation: AnimatedVectorDrawableCompat? = null
    private lateinit var cancelTippingButton: View
    private lateinit var progress: ImageView

    /**
     * Removes callbacks before stopping, so the loop cannot post another start, then drops the
     * drawable from the view.
     */
    private fun stopAnimations() {
        progressAnimation?.clearAnimationCallbacks()
        progressAnimation?.stop()
        progress.setImageDrawable(null)
    }

    /**
     * Creates a fresh animated drawable on each call. After each end, the callback restarts it on
     * the view's next animation frame, so it keeps looping until stopAnimations runs.
     */
    override fun onCancelingGratuity(state: State.CancelingGratuity) {
        super.onCancelingGratuity(state)
        progressAnimation = AnimatedVectorDrawableCompat.create(requireContext(), R.drawable.payment_tipping_animation)
        progress.isVisible = true
        progress.setImageDrawable(progressAnimation)
        progressAnimation?.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
            override fun onAnimationEnd(drawable: Drawable?) {
                progress.postOnAnimation { progressAnimation?.start() }
            }
        })
        progressAnimation?.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Waits until onGratuityNotSupported releases the transition, or until one second passes.
        postponeEnterTransition(1L, TimeUnit.SECONDS)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.payment_fragment_tipping_not_supported, container, false)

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
        readerImage.setImageResource(state.cardReaderInfo.model.toReaderResources(state.cardReaderInfo.color).image)
        // Released only after the reader image is set, so the screen appears with it.
        startPostponedEnterTransition()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readerImage = view.findViewById(R.id.payment_tipping_reader_image)
        backButton = view.findViewById(R.id.back_button)
        cancelTippingButton = view.findViewById(R.id.cancel_tipping_button)
        progress = view.findViewById(R.id.payment_tipping_progress_animation)
        // Back cancels the whole payment, while the second button sends CancelGratuity and leads
        // to the CancelingGratuity state handled above.
        backButton.setOnClickListener { viewIntent(ViewIntent.Cancel) }
        cancelTippingButton.setOnClickListener { viewIntent(ViewIntent.CancelGratuity) }
    }

    /**
     * The companion is itself a function returning a new fragment, so it can be passed wherever a
     * () -> TippingNotSupportedFragment is expected.
     */
    companion object Factory : () -> TippingNotSupportedFragment {
        override fun invoke(): TippingNotSupportedFragment = TippingNotSupportedFragment()
    }
}
