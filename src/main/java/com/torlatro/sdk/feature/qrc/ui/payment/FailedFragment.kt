/*
 * Shows the failed-payment screen, with title and subtitle text chosen by the failure reason.
 * onViewCreated looks up the views. A caller then passes a view state to setState, and only the
 * Failed state reaches updateFailedViews. That method picks the strings for the reason, wires the
 * dismiss button to the subclass hook and schedules accessibility focus on the title. The focus
 * flag lives in an activity-scoped view model, so it is shared across this activity's fragments
 * and outlives this fragment. As a result, focus moves to the title only once. setState must not
 * run before onViewCreated, because the lateinit views would not be set yet.
 */
package com.torlatro.sdk.feature.qrc.ui.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.torlatro.sdk.commons.accessibility.requestAccessibilityFocus
import com.torlatro.sdk.feature.qrc.R
import com.torlatro.sdk.feature.qrc.transaction.QrcTransactionFailureReason

abstract class FailedFragment : Fragment() {

    abstract val fragmentResources: FailedFragmentResources

    private lateinit var titleText: TextView
    private lateinit var subTitleText: TextView
    private lateinit var dismissBtn: Button

    /**
     * Activity-scoped, so isFailedMessageFocused outlives this fragment instance.
     */
    private val a11yViewModel: A11yPaymentViewModel by activityViewModels()
    abstract fun onDismissButtonClicked()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.qrc_payment_failed_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleText = view.findViewById(R.id.qrc_payment_failure_title)
        subTitleText = view.findViewById(R.id.qrc_payment_failure_sub_title)
        // The label and the content description come from the same string resource.
        dismissBtn = view.findViewById<Button>(R.id.qrc_payment_failure_dismiss).apply {
            setText(fragmentResources.dismissButton)
            contentDescription = getString(fragmentResources.dismissButton)
        }
    }

    /**
     * Any state other than Failed is ignored, so the views keep whatever they showed before.
     */
    fun setState(state: QrcPaymentViewState) {
        when (state) {
            is QrcPaymentViewState.Failed -> updateFailedViews(state.reason)
            else -> {
                // no-op
            }
        }
    }

    /**
     * Queues the focus check to run 100 ms later on the title's handler. The Boolean returned is
     * postDelayed's result (whether the task was queued), and the caller ignores it. The flag is
     * set before focus is requested, so only the first run that fires moves focus.
     */
    private fun requestInitialFocus(): Boolean {
        return titleText.postDelayed({
            if (a11yViewModel.isFailedMessageFocused) return@postDelayed
            a11yViewModel.isFailedMessageFocused = true
            titleText.requestAccessibilityFocus()
        }, 100L)
    }

    fun updateFailedViews(reason: QrcTransactionFailureReason) {
        // The listener is attached here rather than in onViewCreated, so the dismiss button does
        // nothing until a failure has been shown.
        dismissBtn.setOnClickListener {
            onDismissButtonClicked()
        }
        // Every branch makes the title visible and sets its text. The subtitle is either shown and
        // exposed to accessibility, or made INVISIBLE (it keeps its space) and hidden from
        // accessibility. For example, CancelledByMerchant shows only the cancelled title, while
        // CancelledByBuyer also shows the customer body.
        when (reason) {
            is QrcTransactionFailureReason.LocationFetchFailed -> {
                with(titleText) {
                    visibility = View.VISIBLE
                    // Only the subtitle's visibility changes here, not its text, so text from an
                    // earlier call stays in the hidden view.
                    setText(fragmentResources.locationFetchingTitle).also {
                        subTitleText.visibility = View.INVISIBLE
                        subTitleText.importantForAccessibility =
                            View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    }
                }
            }
            is QrcTransactionFailureReason.CancelledByBuyer -> {
                with(titleText) {
                    visibility = View.VISIBLE
                    setText(fragmentResources.cancelledTitle)
                }
                with(subTitleText) {

                    // Inside with(subTitleText), visibility and importantForAccessibility refer to
                    // the subtitle.
                    setText(fragmentResources.cancelledByCustomerBody).also {
                        visibility = View.VISIBLE
                        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    }
                }
            }

            is QrcTransactionFailureReason.CancelledByMerchant -> {
                with(titleText) {
                    visibility = View.VISIBLE
                    setText(fragmentResources.cancelledTitle)
                    // In the nested with, unqualified properties resolve to subTitleText, the
                    // innermost receiver, not to the title.
                    with(subTitleText) {
                        visibility = View.INVISIBLE
                        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    }
                }
            }

            is QrcTransactionFailureReason.NetworkError -> {
                with(titleText) {
                    visibility = View.VISIBLE
                    setText(fragmentResources.noInternetConnectionTitle)
                    with(subTitleText) {
                        setText(fragmentResources.noInternetConnectionSubTitle)
                        visibility = View.VISIBLE
                        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    }
                }
            }
            is QrcTransactionFailureReason.Timeout -> {
                with(titleText) {
                    visibility = View.VISIBLE
                    setText(fragmentResources.previouslyTimeoutTitle)
                    with(subTitleText) {
                        setText(fragmentResources.previouslyTimeoutBody)
                        visibility = View.VISIBLE
                        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    }
                }
            }

            is QrcTransactionFailureReason.ProductWithoutDescription -> {
                with(titleText) {
                    visibility = View.VISIBLE
                    setText(fragmentResources.productWithoutDescriptionTitle)
                    with(subTitleText) {
                        setText(fragmentResources.productWithoutDescriptionBody)
                        visibility = View.VISIBLE
                        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    }
                }
            }
            is QrcTransactionFailureReason.ActivationNotCompleted -> {
                with(titleText) {
                    visibility = View.VISIBLE
                    setText(fragmentResources.onboardingNotCompletedTitle)
                    with(subTitleText) {
                        setText(fragmentResources.onboardingNotCompletedBody)
                        visibility = View.VISIBLE
                        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    }
                }

            }
            else -> {
                with(titleText) {
                    visibility = View.VISIBLE
                    setText(fragmentResources.technicalErrorTitle)
                    with(subTitleText) {
                        setText(fragmentResources.technicalErrorBody)
                        visibility = View.VISIBLE
                        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    }
                }
            }
        }
        // Runs after every branch, so a focus request is queued for each reason shown.
        requestInitialFocus()
    }
}
