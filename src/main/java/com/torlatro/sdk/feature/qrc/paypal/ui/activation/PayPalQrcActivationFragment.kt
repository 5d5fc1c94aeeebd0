/*
 * Renders the PayPal activation pages and the details bottom sheet. Every user action (activate,
 * page change, switch toggle, sheet expansion, link tap) is forwarded to the shared view model.
 * The view model answers through viewState, and the observer maps three of its states onto the
 * base class's onNotActivated, onActivating and onActivated. Pager content and details text come
 * from the view model, while titles come from PayPalActivationFragmentResources.
 */
package com.torlatro.sdk.feature.qrc.paypal.ui.activation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.torlatro.sdk.feature.qrc.ui.activation.ActivationFragment
import com.torlatro.sdk.feature.qrc.ui.activation.ActivationPagerContent
import com.torlatro.sdk.feature.qrc.ui.activation.QrcActivationBottomSheetContentView
import com.torlatro.sdk.feature.qrc.ui.activation.QrcActivationViewState
import com.torlatro.sdk.feature.qrc.ui.activation.QrcLinkType

/**
 * Activation page for PayPal QRC, driven by the activity-scoped [PayPalQrcActivationViewModel].
 */
internal class PayPalQrcActivationFragment : ActivationFragment() {

    /**
     * No factory is given here, so this resolves to the instance PayPalQrcActivationContainer
     * created with its Factory in the same activity.
     */
    private val viewModel: PayPalQrcActivationViewModel by activityViewModels()

    override val activationPagerContent: ActivationPagerContent get() = viewModel.activationPagerContent
    override val fragmentResources: PayPalActivationFragmentResources
        get() = PayPalActivationFragmentResources

    /**
     * Lazy, so requireContext and getString run only when the base class first asks for the sheet,
     * after the fragment is attached. The view is then reused for the life of this fragment
     * instance.
     */
    private val bottomSheetContentView: QrcActivationBottomSheetContentView by lazy {
        QrcActivationBottomSheetContentView.create(requireContext(),
            title = getString(PayPalActivationFragmentResources.activationDetailsTitle),
            body = viewModel.detailsBody).apply {
            setListener(this@PayPalQrcActivationFragment, bottomSheetContentListener)
        }
    }

    override fun onCreateBottomSheetContentView() = bottomSheetContentView

    override fun onActivateClicked() {
        viewModel.onActivateClick()
    }

    override fun onBottomSheetExpanded() {
        viewModel.onBottomSheetExpanded()
    }

    override fun onPageChanged(position: Int, isLastPage: Boolean) {
        viewModel.onPageChanged(position, isLastPage)
    }

    override fun onSwitchChanged(isChecked: Boolean) {
        viewModel.onSwitchChanged(isChecked)
    }

    private val bottomSheetContentListener = object : QrcActivationBottomSheetContentView.Listener {
        override fun onLinkClick(type: QrcLinkType) {
            // The view model turns the link type into the link that the base class then opens.
            val link = viewModel.onLinkClick(type)
            onOpenLink(link)
        }
    }

    /**
     * Any other state is ignored here; the container's observer still passes every state to
     * setState.
     */
    private val observer = Observer<QrcActivationViewState> {
        when (it) {
            is QrcActivationViewState.NotActivated -> onNotActivated(it.error)
            is QrcActivationViewState.Activating -> onActivating(it.subtitleStep)
            is QrcActivationViewState.Activated -> onActivated(it.enabled)
            else -> Unit
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed and
        // is not duplicated when the view is recreated.
        viewModel.viewState.observe(viewLifecycleOwner, observer)
    }
}
