/*
 * Renders the screen that asks the user to switch on a card reader: a reader image in the reader's
 * color, plus an animated arrow picked per reader model. onCreate holds back the enter transition
 * for up to one second and adds a listener that starts the arrow animation when the transition
 * ends. onViewCreated binds the views. Each ReaderIsSwitchedOff state then fills them, replaces
 * the animation and releases the held transition. The state handler swaps the shared animation
 * field, and the transition listener starts whatever it holds.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.ondevice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.resources.toReaderResources
import com.torlatro.sdk.feature.cardreader.ui.R
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentFragment
import java.util.concurrent.TimeUnit

internal class PowerOnReaderFragment : PaymentFragment() {

    /**
     * Kept between state updates so the previous drawable can be stopped and the transition
     * listener can start the current one. It stays null until the first switched-off state
     * arrives.
     */
    private var animation: AnimatedVectorDrawableCompat? = null

    private var readerBackground: View? = null

    /**
     * This is set in onViewCreated, so state handlers must not run before the view exists.
     */
    private lateinit var readerImage: ImageView

    private lateinit var powerOnAnimationTop: ImageView
    private lateinit var powerOnAnimationSide: ImageView
    private lateinit var powerOnAnimationV3: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (enterTransition as? Transition)?.addListener(object: TransitionListenerAdapter() {
            override fun onTransitionEnd(transition: Transition) {
                animation?.start()
            }
        })
        // The enter transition is started again once the reader state has been rendered.
        @Suppress("DEPRECATION")
        postponeEnterTransition(1, TimeUnit.SECONDS)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.payment_fragment_power_on, container, false)

    override fun currentReaderBackground(): Int = 2

    override fun onReaderIsSwitchedOff(state: PaymentViewModel.State.ReaderIsSwitchedOff) {
        val readerModel = state.cardReaderInfo.model
        val readerResource = readerModel.toReaderResources(
            color = state.cardReaderInfo.color,
        )
        readerImage.setImageResource(readerResource.image)
        val animationDrawableRes = when (readerModel) {
            ReaderModel.DatecsV1 -> R.drawable.anim_datecs_v1_power_on_arrow
            ReaderModel.DatecsV2 -> R.drawable.anim_datecs_v2_power_on_arrow
            ReaderModel.DatecsV3 -> R.drawable.anim_datecs_v3_power_on_arrow
            // error() throws IllegalStateException, so this model never reaches the view updates
            // below.
            ReaderModel.DatecsTouchV1 -> error("Internal reader should not be navigated to power on flow")
        }
        // Stops the drawable from an earlier state before it is replaced, so an old arrow does not
        // keep animating.
        animation?.stop()
        animation = AnimatedVectorDrawableCompat.create(requireContext(), animationDrawableRes)

        // V3 shows its arrow in a separate view, and the other models use the top view. The side
        // view is hidden in both branches.
        when (readerModel) {
            ReaderModel.DatecsV1,
            ReaderModel.DatecsV2,
            ReaderModel.DatecsTouchV1 -> {
                powerOnAnimationV3.visibility = View.INVISIBLE
                powerOnAnimationSide.visibility = View.INVISIBLE
                powerOnAnimationTop.visibility = View.VISIBLE
                powerOnAnimationTop.setImageDrawable(animation)
            }
            ReaderModel.DatecsV3 -> {
                powerOnAnimationV3.visibility = View.VISIBLE
                powerOnAnimationSide.visibility = View.INVISIBLE
                powerOnAnimationTop.visibility = View.INVISIBLE
                powerOnAnimationV3.setImageDrawable(animation)
            }
        }
        // Releases the transition held back in onCreate, now that the image and arrow are in
        // place.
        startPostponedEnterTransition()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        readerImage = view.findViewById(R.id.payment_power_on_reader_image)
        readerBackground = view.findViewById(R.id.payment_power_on_reader_background)
        powerOnAnimationTop = view.findViewById(R.id.payment_power_on_animation_top)
        powerOnAnimationSide = view.findViewById(R.id.payment_power_on_animation_side)
        powerOnAnimationV3 = view.findViewById(R.id.payment_power_on_animation_v3)

        view.findViewById<View>(R.id.back_button).setOnClickListener {
            // The click only sends Cancel to the view model; this screen does no navigation of its
            // own.
            viewIntent(PaymentViewModel.ViewIntent.Cancel)
        }
    }

    /**
     * Lets the companion be passed as a no-argument function value that builds a new fragment on
     * each call.
     */
    companion object Factory : () -> PowerOnReaderFragment {
        override fun invoke(): PowerOnReaderFragment = PowerOnReaderFragment()
    }
}
