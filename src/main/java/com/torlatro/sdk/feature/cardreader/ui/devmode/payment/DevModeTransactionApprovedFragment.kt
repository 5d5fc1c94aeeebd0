/*
 * Shows the approved step of a dev-mode payment. onViewCreated binds the title, subtitle and icon
 * views, and callers then pass the gratuity to updateApprovedViews. That call picks a heart
 * animation for a positive gratuity and a tick otherwise, and starts it after a short delay. It
 * shows the thank-you subtitle only when there is a tip. onDestroyView stops the animation.
 */
package com.torlatro.sdk.feature.cardreader.ui.devmode.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.zalsavel.ui.extentions.setVisibilityVisibleOrGone
import com.torlatro.sdk.feature.cardreader.ui.R

internal class DevModeTransactionApprovedFragment : Fragment() {
    /**
     * These are lateinit, so updateApprovedViews must not run before onViewCreated, or it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var title: TextView
    private lateinit var subTitle: TextView
    private lateinit var icon: ImageView
    private var rootView: ViewGroup? = null
    private var transactionApprovedAnimation: AnimatedVectorDrawableCompat? = null

    private fun stopAnimations() {
        // Callbacks are cleared before stopping, so none fire during teardown.
        transactionApprovedAnimation?.clearAnimationCallbacks()
        transactionApprovedAnimation?.stop()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.payment_fragment_transaction_approved, container, false)
    }

    override fun onDestroyView() {
        stopAnimations()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view.findViewById<ViewGroup>(R.id.payment_approved_transaction_root)
        icon = view.findViewById<ImageView>(R.id.payment_reader_approved_icon)
        title = view.findViewById<TextView>(R.id.payment_reader_approved_title)
        subTitle = view.findViewById<TextView>(R.id.payment_reader_thankyou_title)
    }

    fun updateApprovedViews(gratuityAmount: Long?) {
        // Returns without changes when the fragment has no context.
        val context = context ?: return
        // Zero and negative values count as no tip: 300 gives the heart and subtitle, and 0 gives
        // the tick with no subtitle.
        val hasGratuity = gratuityAmount != null && gratuityAmount > 0
        transactionApprovedAnimation =
            AnimatedVectorDrawableCompat.create(context, if (hasGratuity) R.drawable.payment_reader_heart else R.drawable.payment_reader_tick_animated)
        // If create returns null, the icon keeps its current drawable and nothing starts.
        transactionApprovedAnimation?.let {
            icon.setImageDrawable(it)
            // The start is deferred by 400 ms through the icon's message queue.
            icon.postDelayed({ it.start() }, PAYMENT_START_ANIMATION_DELAY)
        }
        title.text = getString(R.string.payment_approved_text)
        subTitle.apply {
            setVisibilityVisibleOrGone(hasGratuity)
            // The text is set either way, but it stays hidden when there is no tip.
            text = getString(R.string.payment_tips_thankyou_text)
        }
    }

    private companion object {
        private const val PAYMENT_START_ANIMATION_DELAY = 400L
    }
}
