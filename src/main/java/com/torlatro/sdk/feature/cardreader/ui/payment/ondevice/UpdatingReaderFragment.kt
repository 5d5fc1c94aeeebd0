/*
 * Shows a card reader's update progress during a payment and lets the user cancel out of it.
 * onViewCreated binds the views, reads from the activity's action whether alternate payment
 * methods exist, then observes the shared view model's transaction state. Each state goes to a
 * render method that sets the reader image, the progress bar and its tint, the status text and the
 * alternate-payment controls. The first ReaderUpdating state goes to onStartUpdate, which also
 * moves accessibility focus to the title. Later ReaderUpdating states go to onInProgress, which
 * throttles redraws and announcements. The back button and the alternate-payments button both send
 * Cancel.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.ondevice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.torlatro.sdk.commons.accessibility.announceText
import com.torlatro.sdk.commons.accessibility.getAccessibilityManager
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.State
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.ViewIntent
import com.torlatro.sdk.feature.cardreader.readers.core.resources.toReaderResources
import com.torlatro.sdk.feature.cardreader.ui.CardReaderAction
import com.torlatro.sdk.feature.cardreader.ui.R
import com.torlatro.sdk.feature.cardreader.ui.payment.CardPaymentViewModel
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentFragment
import com.torlatro.sdk.ui.action
import java.util.concurrent.TimeUnit

internal class UpdatingReaderFragment : PaymentFragment() {

    /**
     * The companion implements a no-argument function type, so it can be passed wherever a () ->
     * UpdatingReaderFragment is expected; each invoke builds a new instance.
     */
    companion object Factory : () -> UpdatingReaderFragment {

        override operator fun invoke(): UpdatingReaderFragment = UpdatingReaderFragment()
    }

    /**
     * Scoped to the host activity, so this fragment reads the same transaction state as the
     * activity's other payment screens.
     */
    private val viewModel: CardPaymentViewModel by activityViewModels()

    /**
     * Written once in onViewCreated and read by every render method to decide whether the
     * alternate-payments button and hint are VISIBLE or GONE.
     */
    private var hasAlternatePaymentMethods = false

    private lateinit var progressText: TextView
    private lateinit var titleText: TextView
    private lateinit var statusText: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var readerImage: ImageView
    private lateinit var alternatePaymentsButton: View
    private lateinit var alternatePaymentsLabel: View

    /**
     * Only ever cleared, never set back to true, so just the first ReaderUpdating state this
     * fragment instance receives takes the full onStartUpdate path.
     */
    private var isUpdateProgressStarted = true

    /**
     * States other than these three fall through the when and leave the screen unchanged.
     */
    private val stateObserver = Observer<State> {
        when (it) {
            is State.ReaderUpdating -> {
                if (isUpdateProgressStarted) {
                    isUpdateProgressStarted = false
                    onStartUpdate(it)
                } else {
                    onInProgress(it)
                }
            }
            is State.UpdateFailed -> onFailed(it)
            is State.ReaderRebooting -> onRebooting(it)
        }
    }

    /**
     * Failure switches the bar to an indeterminate look with a neutral tint, hides the percentage
     * and shows the network error text in the error color.
     */
    private fun onFailed(state: State.UpdateFailed) {
        readerImage.setImageResource(state.cardReaderInfo.model.toReaderResources(state.cardReaderInfo.color).image)
        progressBar.isIndeterminate = true
        progressBar.progress = 0
        progressBar.setTint(R.color.backgroundGroupedSecondary)
        progressText.visibility = View.INVISIBLE
        statusText.setText(R.string.reader_update_fail_subtitle_network)
        statusText.setTextColor(ContextCompat.getColor(requireContext(), R.color.textError))
        if (hasAlternatePaymentMethods) {
            alternatePaymentsButton.visibility = View.VISIBLE
            alternatePaymentsLabel.visibility = View.VISIBLE
        } else {
            alternatePaymentsButton.visibility = View.GONE
            alternatePaymentsLabel.visibility = View.GONE
        }
    }

    /**
     * Last multiple of five that triggered a full refresh; a repeated value is not redrawn or
     * announced again.
     */
    private var lastPercentage = 0

    private fun onInProgress(state: State.ReaderUpdating) {
        // The bar and percentage text follow every value, even between five-percent steps.
        progressBar.progress = state.progress
        progressText.text = getString(R.string.percentage, state.progress)
        // Refresh the rest of the screen and announce the progress only in steps of five percent.
        if (state.progress % 5 == 0 && state.progress != lastPercentage && state.progress != 0) {
            // Example: progress 10, 10, 11, 15 refreshes at 10, skips the second 10 and 11, then
            // refreshes at 15; 0 never counts as a step.
            lastPercentage = state.progress
            readerImage.setImageResource(
                state.cardReaderInfo.model.toReaderResources(state.cardReaderInfo.color).image
            )
            progressBar.isIndeterminate = false
            progressBar.setTint(R.color.progressIndicator)
            progressText.visibility = View.VISIBLE
            statusText.setText(R.string.reader_update_payment_description)
            statusText.setTextColor(ContextCompat.getColor(requireContext(), R.color.textSecondary))
            if (hasAlternatePaymentMethods) {
                alternatePaymentsButton.visibility = View.VISIBLE
                alternatePaymentsLabel.visibility = View.VISIBLE
            } else {
                alternatePaymentsButton.visibility = View.GONE
                alternatePaymentsLabel.visibility = View.GONE
            }
            // Spoken by accessibility services, so screen-reader users hear progress at most once
            // per five percent.
            announceText(requireContext().getAccessibilityManager(), getString(R.string.percentage, state.progress))
        }
    }

    /**
     * Rebooting uses the same indeterminate bar as failure but keeps the progress tint and shows
     * the restarting message in secondary color.
     */
    private fun onRebooting(state: State.ReaderRebooting) {
        readerImage.setImageResource(state.cardReaderInfo.model.toReaderResources(state.cardReaderInfo.color).image)
        progressBar.isIndeterminate = true
        progressBar.progress = 0
        progressBar.setTint(R.color.progressIndicator)
        progressText.visibility = View.INVISIBLE
        statusText.setText(R.string.reader_update_reader_restarting)
        statusText.setTextColor(ContextCompat.getColor(requireContext(), R.color.textSecondary))
        if (hasAlternatePaymentMethods) {
            alternatePaymentsButton.visibility = View.VISIBLE
            alternatePaymentsLabel.visibility = View.VISIBLE
        } else {
            alternatePaymentsButton.visibility = View.GONE
            alternatePaymentsLabel.visibility = View.GONE
        }
    }

    /**
     * Sets every view unconditionally, because the preceding state may have left the bar
     * indeterminate or the percentage hidden.
     */
    private fun onStartUpdate(state: State.ReaderUpdating) {
        progressBar.progress = state.progress
        progressText.text = getString(R.string.percentage, state.progress)
        readerImage.setImageResource(state.cardReaderInfo.model.toReaderResources(state.cardReaderInfo.color).image)
        progressBar.isIndeterminate = false
        progressBar.setTint(R.color.progressIndicator)
        progressText.visibility = View.VISIBLE
        statusText.setText(R.string.reader_update_payment_description)
        statusText.setTextColor(ContextCompat.getColor(requireContext(), R.color.textSecondary))
        if (hasAlternatePaymentMethods) {
            alternatePaymentsButton.visibility = View.VISIBLE
            alternatePaymentsLabel.visibility = View.VISIBLE
        } else {
            alternatePaymentsButton.visibility = View.GONE
            alternatePaymentsLabel.visibility = View.GONE
        }
        // Focus plus the selected event make a screen reader start reading from the title when the
        // update begins.
        titleText.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
        titleText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED)
    }

    /**
     * The tag stores the applied color resource, so calls with an unchanged color, such as every
     * five-percent step, return before any color lookup or drawable wrapping.
     */
    private fun ProgressBar.setTint(@ColorRes colorRes: Int) {
        if (getTag(R.id.progress_bar_tint_color) == colorRes) return
        val color = ContextCompat.getColor(context, colorRes)
        val progressDrawable = DrawableCompat.wrap(progressDrawable)
        val indeterminateDrawable = DrawableCompat.wrap(indeterminateDrawable)
        // Both drawables get the color so the bar keeps the same tint whether it is determinate or
        // indeterminate.
        DrawableCompat.setTint(progressDrawable, color)
        DrawableCompat.setTint(indeterminateDrawable, color)
        setTag(R.id.progress_bar_tint_color, colorRes)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The enter transition waits for the view to be bound; it starts at the end of
        // onViewCreated, or after one second if that call never comes.
        postponeEnterTransition(1, TimeUnit.SECONDS)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.payment_fragment_updating_reader, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        readerImage = view.findViewById(R.id.payment_updating_reader_image)
        progressBar = view.findViewById(R.id.payment_updating_progress)
        progressText = view.findViewById(R.id.payment_updating_progress_value)
        titleText = view.findViewById(R.id.payment_updating_title)
        statusText = view.findViewById(R.id.payment_updating_status_text)
        alternatePaymentsLabel = view.findViewById(R.id.payment_updating_hint)
        // Choosing another payment method is handled as a cancel of this payment, the same intent
        // the back button sends.
        alternatePaymentsButton = view.findViewById<View>(R.id.payment_updating_alternate_payments)
            .apply { setOnClickListener { viewIntent(ViewIntent.Cancel) } }

        view.findViewById<View>(R.id.back_button).setOnClickListener { viewIntent(ViewIntent.Cancel) }

        // If the action is not a Payment, the safe cast yields null and the flag stays false.
        hasAlternatePaymentMethods = (requireActivity().action as? CardReaderAction.Payment)?.hasAlternatives ?: false

        // Tied to the view's lifecycle, so the observer is removed when the view is destroyed;
        // LiveData delivers the current state when the observer becomes active.
        viewModel.transactionState.observe(viewLifecycleOwner, stateObserver)

        startPostponedEnterTransition()
    }
}
