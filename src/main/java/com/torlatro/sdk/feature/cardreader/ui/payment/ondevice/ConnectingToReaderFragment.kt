/*
 * Drives the reconnecting screen for both the ConnectingToReader and WakingUpReader states,
 * showing the reader image, a title and one of two descriptions. onCreate postpones the enter
 * transition for up to one second, registers a listener that runs postponedAnimation when that
 * transition ends, and sets isAnimationPostponed. The first state delivered picks a background
 * drawable for the transition and releases it, while later states only animate the description
 * swap inside paymentRootView. Each state stores the animation to run after entering: a looping
 * pulse while connecting or a one-shot wake-up drawable. onDestroyView stops that animation and
 * clears the stored callback.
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
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel
import com.torlatro.sdk.feature.cardreader.payment.CardEntryStatus
import com.torlatro.sdk.feature.cardreader.payment.SelectedReaderInfo
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo
import com.torlatro.sdk.feature.cardreader.readers.core.resources.toReaderResources
import com.torlatro.sdk.feature.cardreader.ui.R
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentFragment
import java.util.concurrent.TimeUnit

/**
 * UI for ConnectingToReader state
 */
internal class ConnectingToReaderFragment : PaymentFragment() {

    private lateinit var readerImage: ImageView
    private lateinit var pulseAnimationImage: ImageView
    private lateinit var title: TextView
    private lateinit var subtitle: TextView
    private lateinit var connectingDescription: TextView
    private lateinit var wakingUpDescription: TextView
    private lateinit var readerPreviousBackground: ImageView
    private lateinit var paymentRootView: ViewGroup
    private lateinit var presentCardAnimationHelper: View
    /**
     * True from onCreate until the first state handler has configured and released the postponed
     * enter transition.
     */
    private var isAnimationPostponed = false
    /**
     * Run by the enter transition's end listener; each state handler sets it, and cleanup nulls it
     * so a late callback does nothing.
     */
    private var postponedAnimation: (() -> Unit)? = null
    /**
     * The drawable shown in pulseAnimationImage; when non-null an animation has already started,
     * which stops a second one from being created.
     */
    private var animation: AnimatedVectorDrawableCompat? = null

    override fun onConnectingToReader(state: PaymentViewModel.State.ConnectingToReader) {
        bindViewContent(state.cardReaderInfo, state.configuring)

        // Stored before the transition is released so the end listener registered in onCreate
        // finds it.
        postponedAnimation = ::startPulseAnimation
        // The first state after entering runs the postponed enter transition,
        // later ones only animate the description change
        if (isAnimationPostponed) {
            configureEnterTransition(state.info)
            startPostponedEnterTransition()
            isAnimationPostponed = false
        } else {
            val transition = TransitionInflater.from(requireContext())
                .inflateTransition(R.transition.payment_reconnect_description_animation)
            // Running transitions are ended first so quick state changes do not overlap their
            // animations.
            TransitionManager.endTransitions(paymentRootView)
            TransitionManager.beginDelayedTransition(paymentRootView, transition)
        }

        // isInvisible keeps the hidden description's space, so swapping descriptions does not
        // shift the layout.
        wakingUpDescription.isInvisible = true
        connectingDescription.isVisible = true
    }

    private fun bindViewContent(
        cardReaderInfo: SelectedReaderInfo,
        configuring: Boolean
    ) {
        // The image is looked up from the reader model and colour through the reader resources
        // mapping.
        readerImage.setImageResource(cardReaderInfo.model.toReaderResources(cardReaderInfo.color).image)
        title.isVisible = true
        // While configuring, the subtitle is emptied instead of showing the reader name.
        if (configuring) {
            title.setText(R.string.payment_configuring_reader)
            subtitle.text = ""
        } else {
            title.setText(R.string.payment_reconnecting_reader_title)
            subtitle.text = cardReaderInfo.name
        }

        subtitle.contentDescription = cardReaderInfo.name.replace("", " ")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.payment_fragment_restoring_connection, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        stopAnimationsAndCleanUp()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        paymentRootView = view.findViewById(R.id.payment_reconnect_root_view)
        readerImage = view.findViewById(R.id.payment_connecting_reader_image)
        pulseAnimationImage = view.findViewById(R.id.payment_pulse_animation)
        title = view.findViewById(R.id.payment_connecting_title)
        subtitle = view.findViewById(R.id.payment_connecting_sub_title)
        connectingDescription = view.findViewById(R.id.payment_connecting_description)
        wakingUpDescription = view.findViewById(R.id.payment_wake_up_description)
        readerPreviousBackground = view.findViewById(R.id.payment_connecting_previous_reader_background)
        presentCardAnimationHelper = view.findViewById(R.id.payment_connecting_enter_from_present_card_animation_helper)
        view.findViewById<View>(R.id.back_button)
            .setOnClickListener { viewIntent(PaymentViewModel.ViewIntent.Cancel) }
    }

    companion object Factory : () -> ConnectingToReaderFragment {
        override fun invoke() = ConnectingToReaderFragment()
    }

    override fun currentReaderBackground(): Int = 1

    private fun configureEnterTransition(info: TransactionInfo) {
        // Example: a previous background of 4 with a card entry status of ScaChallenge gives the
        // additional-check-card circle. A value of 4 with any other status gives the present-card
        // circle, and any value other than 3 or 4 gives no drawable.
        val enterTransitionBackground = when (previousReaderBackground()) {
            3 ->
                VectorDrawableCompat.create(
                    resources,
                    R.drawable.payment_circle_tipping,
                    null
                )

            4 ->
                if (info.cardEntryStatus == CardEntryStatus.ScaChallenge) {
                    VectorDrawableCompat.create(
                        resources,
                        R.drawable.payment_circle_additional_check_card,
                        null
                    )
                } else {
                    VectorDrawableCompat.create(
                        resources,
                        R.drawable.payment_circle_present_card,
                        null
                    )
                }

            else -> null
        }
        readerPreviousBackground.setImageDrawable(enterTransitionBackground)
        // With no drawable the view becomes invisible rather than gone, so it keeps its place in
        // the layout.
        readerPreviousBackground.isInvisible = enterTransitionBackground == null

        if (info.cardEntryStatus != CardEntryStatus.ScaChallenge) {
            // Outside an SCA challenge the helper's id is set to -1, which is View.NO_ID, so
            // lookups by its former id no longer find it.
            presentCardAnimationHelper.id = -1
        }
    }

    private fun stopAnimationsAndCleanUp() {
        // Callbacks are cleared before stopping so the pulse's end callback cannot post another
        // start.
        animation?.clearAnimationCallbacks()
        animation?.stop()
        animation = null
        pulseAnimationImage.setImageDrawable(null)
        // Nulling this turns a transition end that arrives after the view is gone into a no-op.
        postponedAnimation = null
    }

    /**
     * UI for WakingUpReader state
     */
    override fun onWakingUpReader(state: PaymentViewModel.State.WakingUpReader) {
        bindViewContent(state.cardReaderInfo, configuring = false)

        if (isAnimationPostponed) {
            configureEnterTransition(state.info)
            startPostponedEnterTransition()
            isAnimationPostponed = false
        } else {
            val transition = TransitionInflater.from(requireContext())
                .inflateTransition(R.transition.payment_reconnect_description_animation)
            TransitionManager.endTransitions(paymentRootView)
            TransitionManager.beginDelayedTransition(paymentRootView, transition)
        }
        connectingDescription.isInvisible = true
        wakingUpDescription.isVisible = true

        // Configure Postponed animation for entering the fragment
        postponedAnimation = {
            if (animation == null) {
                animation = AnimatedVectorDrawableCompat.create(
                    requireContext(),
                    R.drawable.payment_wake_up_animation
                )
                pulseAnimationImage.setImageDrawable(animation)
                animation?.start()
            }
        }

        // Called after postponedAnimation is set; the stored lambda is what the enter transition's
        // end listener runs.
        startPostponedEnterTransition()
    }

    private fun startPulseAnimation() {
        if (animation == null) {
            animation = AnimatedVectorDrawableCompat.create(
                requireContext(),
                R.drawable.payment_reconnect_pulse_animation
            )
            pulseAnimationImage.setImageDrawable(animation)
            animation?.registerAnimationCallback(object :
                Animatable2Compat.AnimationCallback() {
                override fun onAnimationEnd(drawable: Drawable) {
                    // Each end schedules a restart on the next animation frame, so the pulse loops
                    // until its callbacks are cleared.
                    pulseAnimationImage.postOnAnimation { animation?.start() }
                }
            })
            animation?.start()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        postponeEnterTransition(1, TimeUnit.SECONDS)
        (enterTransition as Transition?)?.addListener(object : TransitionListenerAdapter() {
            override fun onTransitionEnd(transition: Transition) {
                postponedAnimation?.invoke()
            }
        })
        isAnimationPostponed = true
    }
}
