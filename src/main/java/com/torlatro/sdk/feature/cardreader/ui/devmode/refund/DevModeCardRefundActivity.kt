/*
 * Runs a developer-mode refund flow inside a fragment. It reads the refund action from the shared
 * sdk view model, gets a view model stored in the host activity, and observes that view model's
 * state. For each state it either swaps the child screen or hands a result back and finishes.
 * onViewCreated starts observing before it calls onStart, which moves the state from Initial to
 * Selection so the selection screen appears.
 */
package com.torlatro.sdk.feature.cardreader.ui.devmode.refund

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import com.torlatro.sdk.core.devmode.DevModeLoadingFragment
import com.torlatro.sdk.feature.cardreader.ui.CardAction
import com.torlatro.sdk.feature.cardreader.ui.R
import com.torlatro.sdk.feature.cardreader.ui.refunds.RefundResult
import com.torlatro.sdk.ui.TorlatroFragment

internal class DevModeCardRefundActivity : TorlatroFragment() {
    /**
     * Simple class name of the fragment last committed to the container. navigateTo compares
     * against it so that a repeated state for the same screen does not replace that screen again.
     */
    private var lastTag: String? = null

    /**
     * Resolved lazily, first when the view model factory runs. Any other action type throws, so
     * this screen only accepts refund actions.
     */
    private val action: CardAction.CardRefund by lazy {
        sdkViewModel.action as? CardAction.CardRefund
            ?: throw IllegalArgumentException("The Action must be of type CardRefund")
    }

    /**
     * Held in the activity's ViewModelStore, so any fragment of the same activity that asks for
     * this class gets this instance, and the state outlives this fragment's view.
     */
    private val viewModel: DevModeCardRefundViewModel by createViewModelLazy(
        DevModeCardRefundViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { DevModeCardRefundViewModel.Factory(action) }
    )

    private fun navigateTo(fragment: Fragment) {
        // For example, if Loading arrives twice, the second call finds lastTag already equal to
        // the loading fragment's name and commits nothing.
        if (lastTag != fragment::class.java.simpleName) {
            // Committed synchronously and kept off the back stack, so back presses never step
            // through inner screens. lastTag changes only once the commit has actually run.
            childFragmentManager.beginTransaction()
                .disallowAddToBackStack()
                .setReorderingAllowed(true)
                .replace(R.id.dev_mode_container, fragment)
                .runOnCommit { lastTag = fragment::class.java.simpleName }
                .commitNowAllowingStateLoss()
        }
    }

    private fun onCompleted(state: DevModeCardRefundState.Completed) {
        // The result is prepared before finish is called, so it is in place when the flow closes.
        sdkViewModel.prepareResult(RefundResult.Completed(state.payload))
        sdkViewModel.finish()
    }

    private fun onFailed(state: DevModeCardRefundState.Failed) {
        sdkViewModel.finish(RefundResult.Failed(state.reason))
        sdkViewModel.finish()
    }

    private fun onLoading() {
        navigateTo(DevModeLoadingFragment())
    }

    private fun onStarting() {
        navigateTo(DevModeCardRefundSelectionFragment())
    }

    private fun setDevModeState(state: DevModeCardRefundState) {
        when (state) {
            // Initial has no screen; onStart moves the state past it once observing has begun.
            DevModeCardRefundState.Initial -> Unit
            DevModeCardRefundState.Selection -> onStarting()
            DevModeCardRefundState.Loading -> onLoading()
            is DevModeCardRefundState.Failed -> onFailed(state)
            is DevModeCardRefundState.Completed -> onCompleted(state)
        }
    }

    private fun setupToolBar(view: View) {
        view.findViewById<Toolbar>(R.id.dev_mode_toolbar).apply {
            title = getString(R.string.dev_mode_card_refund_title)
            setNavigationOnClickListener {
                // The toolbar's navigation icon behaves like the system back action.
                activity?.onBackPressed()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dev_mode_card_payment_activity, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolBar(view)

        viewModel.state.observe(viewLifecycleOwner, ::setDevModeState)
        // onStart only acts on Initial, so a recreated view keeps the current state, which the
        // observer delivers again.
        viewModel.onStart()
    }
}
