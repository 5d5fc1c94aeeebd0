/*
 * Shows a one-page activation screen and sends every user action (activate, switch, link clicks,
 * bottom-sheet expansion) to a view model scoped to the host activity. It then renders each view
 * state it gets back through the base class handlers. The bottom sheet is built once, on first
 * request. Its link clicks go through the view model before the fragment opens them. Observation
 * starts in onViewCreated and is tied to the view's lifecycle.
 */
package com.torlatro.sdk.feature.qrc.venmo.ui.activation

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.zalsavel.ui.components.illustration.OttoIllustrationImages
import com.torlatro.sdk.feature.qrc.ui.activation.ActivationFragment
import com.torlatro.sdk.feature.qrc.ui.activation.ActivationPagerContent
import com.torlatro.sdk.feature.qrc.ui.activation.ActivationPagerItem
import com.torlatro.sdk.feature.qrc.ui.activation.QrcActivationBottomSheetContentView
import com.torlatro.sdk.feature.qrc.ui.activation.QrcActivationViewState
import com.torlatro.sdk.feature.qrc.ui.activation.QrcLinkType
import com.torlatro.sdk.feature.qrc.venmo.R

internal class VenmoQrcActivationFragment : ActivationFragment() {

    /**
     * Returns the same resources object on every access; the bottom sheet's title and body strings
     * come from it.
     */
    override val fragmentResources: VenmoActivationFragmentResources
        get() = VenmoActivationFragmentResources

    /**
     * Scoped to the host activity, so the same instance outlives this fragment and is shared with
     * anything else in that activity that asks for this type.
     */
    private val viewModel by activityViewModels<VenmoQrcActivationViewModel>()

    /**
     * Being a getter, this builds new content on each access: one page pairing the image text
     * resource with an illustration.
     */
    override val activationPagerContent get() = ActivationPagerContent(
        listOf(
            ActivationPagerItem(
                R.string.venmo_qrc_activation_image_text,
                OttoIllustrationImages.KLARNA_TORLATRO_2
            )
        )
    )

    private val bottomSheetContentListener = object : QrcActivationBottomSheetContentView.Listener {
        override fun onLinkClick(type: QrcLinkType) {
            // The view model turns the link type into the value that onOpenLink takes; the
            // fragment only opens it.
            onOpenLink(viewModel.onLinkClick(type))
        }
    }

    /**
     * Lazy so that requireContext and getString run only on first access; this must happen while
     * the fragment is attached, or requireContext throws.
     */
    private val bottomSheetContentView by lazy {
        QrcActivationBottomSheetContentView.create(
            requireContext(),
            getString(fragmentResources.activationDetailsTitle),
            getString(fragmentResources.activationDetailsBody)
        ).apply {
            setListener(this@VenmoQrcActivationFragment, bottomSheetContentListener)
        }
    }

    /**
     * Hands back the single lazily built view on every call, not a new one.
     */
    override fun onCreateBottomSheetContentView() = bottomSheetContentView


    /**
     * Kept in a field so the same observer instance is registered each time a view is created.
     */
    private val observer = Observer<QrcActivationViewState> { onViewState(it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so observation ends when the view is destroyed and a
        // recreated view does not stack observers.
        viewModel.viewState.observe(viewLifecycleOwner, observer)
    }

    private fun onViewState(state: QrcActivationViewState) {
        Log.i("###", "State is " + state)
        // States other than these three fall to else and change nothing on screen.
        when (state) {
            is QrcActivationViewState.NotActivated -> onNotActivated(state.error)
            is QrcActivationViewState.Activating -> onActivating(state.subtitleStep)
            is QrcActivationViewState.Activated -> onActivated(state.enabled)
            else -> Unit
        }
    }

    override fun onActivateClicked() {
        viewModel.onActivateClick()
    }

    override fun onSwitchChanged(isChecked: Boolean) {
        viewModel.onSwitchChanged(isChecked)
    }

    /**
     * Page changes are ignored because the pager has a single page.
     */
    override fun onPageChanged(position: Int, isLastPage: Boolean) = Unit

    override fun onBottomSheetExpanded() = viewModel.onBottomSheetExpanded()
}
