/*
 * Shows a loading screen for the QR code payment flow: a spinning progress icon plus a title and
 * subtitle whose text and accessibility settings change with the payment state. Subclasses supply
 * the string resource ids through fragmentResources. Callers pass states to setState once the view
 * exists. The enter transition waits until a state is shown, and the accessibility focus flags
 * live in an activity-scoped ViewModel, so each title gets focus at most once per activity.
 */
package com.torlatro.sdk.feature.qrc.ui.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.IMPORTANT_FOR_ACCESSIBILITY_NO
import android.view.View.IMPORTANT_FOR_ACCESSIBILITY_YES
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.torlatro.sdk.commons.accessibility.requestAccessibilityFocus
import com.torlatro.sdk.feature.qrc.R
import java.util.concurrent.TimeUnit

abstract class LoadingFragment : Fragment() {

    /**
     * The ViewModel is scoped to the activity, so its focus flags outlive this fragment's view and
     * instance.
     */
    private val a11yViewModel by activityViewModels<A11yPaymentViewModel>()

    private lateinit var titleText: TextView
    private lateinit var subTitleText: TextView
    private lateinit var icon: ImageView
    /**
     * This is nullable because it is only built in onViewCreated, and onDestroyView may still run
     * on it.
     */
    private var progressIcon: CircularProgressDrawable? = null

    abstract val fragmentResources: LoadingFragmentResources

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The transition is held until a state handler calls startPostponedEnterTransition, or for
        // at most one second if no state arrives.
        postponeEnterTransition(1, TimeUnit.SECONDS)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        inflater.inflate(R.layout.qrc_payment_loading_fragment, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the spinner animation once its view is gone.
        progressIcon?.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleText = view.findViewById(R.id.qrc_payment_loading_title)
        subTitleText = view.findViewById(R.id.qrc_payment_loading_sub_title)
        icon = view.findViewById(R.id.qrc_payment_loading_icon)
        // The spinner starts right away, before any state is set.
        progressIcon = CircularProgressDrawable(requireContext())
            .also {
                it.setStrokeWidth(resources.getDimension(R.dimen.qrc_payment_loading_stroke_width))
                it.setColorSchemeColors(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.progressIndicator,
                        null
                    )
                )
            }.also { it.start() }
        icon.setImageDrawable(progressIcon)
    }

    /**
     * This must run after onViewCreated, because the lateinit views are only bound there. Any
     * other state leaves the screen unchanged.
     */
    fun setState(state: QrcPaymentViewState) {
        when (state) {
            is QrcPaymentViewState.Starting -> onStarting(state)
            is QrcPaymentViewState.Scanned -> onScanned(state)
            is QrcPaymentViewState.Authorizing -> onAuthorizing(state)
            else -> Unit
        }
    }

    private fun onStarting(state: QrcPaymentViewState.Starting) {
        icon.contentDescription =
            getString(com.torlatro.sdk.feature.qrc.R.string.qrc_payment_accessibility_loading_qr_code)
        icon.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        // INVISIBLE keeps the texts' layout space, so the icon does not move when they appear
        // later.
        titleText.visibility = View.INVISIBLE
        titleText.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        subTitleText.visibility = View.INVISIBLE
        subTitleText.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        startPostponedEnterTransition()
    }

    private fun onScanned(state: QrcPaymentViewState.Scanned) {
        icon.contentDescription = null
        icon.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        titleText.setText(fragmentResources.scanned)
        titleText.contentDescription = getString(fragmentResources.scanned)
        titleText.visibility = View.VISIBLE
        titleText.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        subTitleText.visibility = View.INVISIBLE
        subTitleText.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        startPostponedEnterTransition()
        requestInitialScannedFocus()
    }

    /**
     * The 100 ms delay lets the visibility changes settle before focus moves. The flag is checked
     * inside the runnable, so if two Scanned states arrive within 100 ms, the first run sets the
     * flag and the second returns without moving focus.
     */
    private fun requestInitialScannedFocus() = titleText.postDelayed({
        if (a11yViewModel.isScannerFocused) return@postDelayed
        a11yViewModel.isScannerFocused = true
        titleText.requestAccessibilityFocus()
    }, 100)

    private fun onAuthorizing(state: QrcPaymentViewState.Authorizing) {
        icon.contentDescription = null
        icon.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        titleText.setText(fragmentResources.inProgress)
        titleText.contentDescription = getString(fragmentResources.inProgress)
        titleText.visibility = View.VISIBLE
        titleText.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        // No content description is set, so accessibility services read the subtitle's own text.
        subTitleText.setText(fragmentResources.pleaseWait)
        subTitleText.visibility = View.VISIBLE
        subTitleText.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        startPostponedEnterTransition()
        requestInitialAuthorizingFocus()
    }

    private fun requestInitialAuthorizingFocus() = titleText.postDelayed({
        if (a11yViewModel.isAuthorizingFocused) return@postDelayed
        a11yViewModel.isAuthorizingFocused = true
        titleText.requestAccessibilityFocus()
    }, 100)
}
