package com.torlatro.sdk.feature.cardreader.ui.devmode.payment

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
import com.torlatro.sdk.feature.cardreader.ui.payment.CardPaymentResult
import com.torlatro.sdk.feature.cardreader.ui.payment.toPaymentResult
import com.torlatro.sdk.ui.TorlatroFragment
import com.torlatro.sdk.ui.TorlatroResult

/**
 * The card payment screen of the SDK's dev mode, which stands in for a card reader: the user picks
 * an outcome, and the view model plays it through loading, approved and completed (or failed).
 */
internal class DevModeCardPaymentActivity : TorlatroFragment() {
    private var lastTag: String? = null

    /**
     * Resolved on first use, which is when the view model factory runs. Throws if the shared
     * action is not a card payment.
     */
    private val action: CardAction.CardPayment by lazy {
        sdkViewModel.action as? CardAction.CardPayment
            ?: throw IllegalArgumentException("The Action must be of type CardPayment")
    }

    /**
     * Scoped to the host activity's store, so the selection fragment reaches the same instance and
     * the payment state survives this fragment's view being recreated.
     */
    private val viewModel: DevModeCardPaymentViewModel by createViewModelLazy(
        DevModeCardPaymentViewModel::class,
        ActivityViewModelStoreProvider(this),
        ActivityViewModelExtrasProvider(null, this),
        factoryProducer = {
            DevModeCardPaymentViewModel.Factory(action.reference.id, action.amount, action.tippingConfiguration)
        }
    )

    private fun navigateTo(fragment: Fragment) {
        // A fragment of the class already shown is not replaced again.
        if (lastTag != fragment::class.java.simpleName) {
            childFragmentManager.beginTransaction()
                .disallowAddToBackStack()
                .setReorderingAllowed(true)
                .replace(R.id.dev_mode_container, fragment)
                .runOnCommit { lastTag = fragment::class.java.simpleName }
                .commitNowAllowingStateLoss()
        }
    }

    private fun onApproved(state: DevModeCardPaymentState.Approved) {
        navigateTo(DevModeTransactionApprovedFragment())
        // The commit above ran now, so the approved fragment's views exist.
        (childFragmentManager.findFragmentById(R.id.dev_mode_container) as? DevModeTransactionApprovedFragment)
            ?.updateApprovedViews(state.gratuityAmount)
    }

    private fun onCompleted(state: DevModeCardPaymentState.Completed) {
        sdkViewModel.prepareResult(CardPaymentResult.Completed(state.payload, null))
        sdkViewModel.finish()
    }

    private fun onFailed(state: DevModeCardPaymentState.Failed) {
        sdkViewModel.finish(state.reason.toPaymentResult(null) as? TorlatroResult)
    }

    private fun setDevModeState(state: DevModeCardPaymentState) {
        when (state) {
            // Nothing to show until onStart moves the state to Selection.
            DevModeCardPaymentState.Initial -> Unit
            DevModeCardPaymentState.Selection -> navigateTo(DevModeCardPaymentSelectionFragment())
            DevModeCardPaymentState.Loading -> navigateTo(DevModeLoadingFragment())
            is DevModeCardPaymentState.Approved -> onApproved(state)
            is DevModeCardPaymentState.Failed -> onFailed(state)
            is DevModeCardPaymentState.Completed -> onCompleted(state)
        }
    }

    private fun setupToolBar(view: View) {
        view.findViewById<Toolbar>(R.id.dev_mode_toolbar).apply {
            title = getString(R.string.dev_mode_card_payment_title)
            setNavigationOnClickListener {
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

        // Registered before onStart, so the Selection it sets is delivered.
        viewModel.state.observe(viewLifecycleOwner, ::setDevModeState)
        viewModel.onStart()
    }
}
