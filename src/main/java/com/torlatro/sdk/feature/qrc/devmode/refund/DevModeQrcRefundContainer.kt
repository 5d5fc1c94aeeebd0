/*
 * Hosts the dev mode refund flow in a fragment. It maps each DevModeQrcRefundState from an
 * activity-scoped view model either to a child screen or to a finished SDK result. The refund
 * reference and amount come from the SDK action, which must be a refund action. Subclasses build
 * the result objects, and this class decides when to finish.
 */
package com.torlatro.sdk.feature.qrc.devmode.refund

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.torlatro.sdk.feature.qrc.QrcAction
import com.torlatro.sdk.feature.qrc.R
import com.torlatro.sdk.feature.qrc.devmode.refund.DevModeQrcRefundState.Completed
import com.torlatro.sdk.feature.qrc.devmode.refund.DevModeQrcRefundState.Failed
import com.torlatro.sdk.feature.qrc.devmode.refund.DevModeQrcRefundState.Initial
import com.torlatro.sdk.feature.qrc.devmode.refund.DevModeQrcRefundState.Loading
import com.torlatro.sdk.feature.qrc.devmode.refund.DevModeQrcRefundState.Selection
import com.torlatro.sdk.feature.qrc.ui.refund.QrcRefundLoadingFragment
import com.torlatro.sdk.ui.TorlatroFragment
import com.torlatro.sdk.ui.TorlatroResult

/**
 * Fragment containing the dev mode refund screens.
 *
 * It wraps the [DevModeQrcRefundViewModel] and switches between the different states.
 *
 * States:
 * [DevModeQrcRefundState.Initial]: Initial state of the ViewModel. Not handled in the Container.
 * [DevModeQrcRefundState.Selection]: Moves to the [DevModeQrcRefundSelectionFragment].
 * [DevModeQrcRefundState.Failed]: Finishes with the result of [failedResult].
 * [DevModeQrcRefundState.Loading]: Moves to [QrcRefundLoadingFragment].
 * [DevModeQrcRefundState.Completed]: Finishes with the result of [successResult].
 */
abstract class DevModeQrcRefundContainer : TorlatroFragment() {
    /**
     * Holds the simple class name of the last committed child fragment, so a screen is never
     * replaced by another of the same class.
     */
    private var fragmentTag: String? = null
    private lateinit var toolbar: Toolbar

    private fun navigateTo(fragment: Fragment) {
        if (fragmentTag == fragment.javaClass.simpleName) return

        // The commit runs synchronously and allows state loss, so a late state change still swaps
        // the screen. The tag is recorded only after the transaction has run, and the inflated
        // layout must contain refund_child_container.
        childFragmentManager.beginTransaction()
            .replace(R.id.refund_child_container, fragment)
            .runOnCommit { fragmentTag = fragment.javaClass.simpleName }
            .commitNowAllowingStateLoss()
    }

    /**
     * This is read only when the factory below runs, and any non-refund action throws
     * IllegalArgumentException at that point.
     */
    private val action by lazy {
        (sdkViewModel.action as? QrcAction.QrcRefund) ?: throw IllegalArgumentException(
            "The Action must be of type QrcRefund"
        )
    }

    /**
     * The view model is scoped to the activity, so its state survives recreation of this fragment,
     * and the factory runs only when no instance exists yet.
     */
    private val viewModel: DevModeQrcRefundViewModel by activityViewModels {
        DevModeQrcRefundViewModel.Factory(action.refundReference, action.amount)
    }

    private val observer = Observer(::setDevModeState)

    abstract fun successResult(state: Completed): TorlatroResult
    abstract fun failedResult(state: Failed): TorlatroResult

    private fun onCompleted(state: Completed) {
        sdkViewModel.finish(successResult(state))
    }

    private fun onFailed(state: Failed) {
        sdkViewModel.finish(failedResult(state))
    }

    private fun onLoading() {
        navigateTo(QrcRefundLoadingFragment())
    }

    private fun onStarting() {
        navigateTo(DevModeQrcRefundSelectionFragment())
    }

    private fun setDevModeState(state: DevModeQrcRefundState) {
        when (state) {
            // Initial is ignored because onStart replaces it right away.
            Initial -> return
            Selection -> onStarting()
            is Loading -> onLoading()
            is Completed -> onCompleted(state)
            is Failed -> onFailed(state)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dev_mode_qrc_refund_activity, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolBar(view)

        // Observing first lets the Selection set synchronously by onStart reach this observer once
        // the view is started. If the shared view model is already past Initial, onStart does
        // nothing and its latest state is delivered instead.
        viewModel.state.observe(viewLifecycleOwner, observer)
        viewModel.onStart()
    }

    private fun setupToolBar(view: View) {
        toolbar = view.findViewById(R.id.toolbar)
        toolbar.setTitle(getString(R.string.dev_mode_qrc_refund_title))
        // The navigation icon goes through the activity's back handling instead of ending the flow
        // directly.
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
    }
}
