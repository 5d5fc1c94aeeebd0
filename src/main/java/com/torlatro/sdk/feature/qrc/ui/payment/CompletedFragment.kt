/*
 * Shows the payment-completed screen: it fills the title from subclass resources and plays an
 * animated tick in the icon view. When the tick animation ends, it calls onFinishPayment, so the
 * animation's end decides when the flow moves on. The drawable is created and started in
 * onViewCreated. onDestroyView stops it and clears its callbacks before dropping the reference.
 */
package com.torlatro.sdk.feature.qrc.ui.payment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.torlatro.sdk.feature.qrc.R

abstract class CompletedFragment : Fragment() {

    /**
     * Supplies the string resource id shown as the title.
     */
    abstract val fragmentResources: CompletedFragmentResources

    private lateinit var completedTitle: TextView
    private lateinit var completionCheck: ImageView

    /**
     * Stays null before the view exists, after onDestroyView, or when create returns null, so
     * every use goes through a safe call.
     */
    private var paymentApprovedAnimation: AnimatedVectorDrawableCompat? = null

    /**
     * Called from the animation end callback registered in setupAnimation.
     */
    abstract fun onFinishPayment()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_completed, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearAnimations()
        paymentApprovedAnimation = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        completedTitle = view.findViewById(R.id.qrc_payment_completed_title)
        completionCheck = view.findViewById(R.id.qrc_payment_complete_icon)
        setTitle()
        setupAnimation()
    }

    /**
     * Does nothing when no drawable exists; it stops the animation only if it is running, then
     * removes every registered callback.
     */
    private fun clearAnimations() {
        paymentApprovedAnimation?.let {
            if (it.isRunning) {
                it.stop()
            }
            it.clearAnimationCallbacks()
        }
    }

    private fun setTitle() {
        completedTitle.text = getString(fragmentResources.approvedTitle)
    }

    private fun setupAnimation() {
        paymentApprovedAnimation = AnimatedVectorDrawableCompat.create(
            requireContext(),
            R.drawable.payment_reader_tick_animated
        )
        paymentApprovedAnimation?.let {
            completionCheck.setImageDrawable(it)
            // Clears callbacks before the one below is registered, so only that end listener calls
            // onFinishPayment.
            clearAnimations()
            it.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                override fun onAnimationEnd(drawable: Drawable) {
                    super.onAnimationEnd(drawable)
                    onFinishPayment()
                }
            })
            it.start()
        }
    }
}
