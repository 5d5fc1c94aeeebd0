/*
 * Runs a QR-code refund flow inside a child container. It reads the refund action and HTTP client
 * from the shared SDK view model and builds an activity-scoped QrcRefundViewModel from them. It
 * then observes that view model's state: loading and refunding show a spinner, ready shows the
 * refund screen, and the end states finish the SDK flow with a result that subclasses build.
 */
package com.torlatro.sdk.feature.qrc.ui.refund

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.torlatro.sdk.core.error.TorlatroThrowable
import com.torlatro.sdk.feature.qrc.HttpClientFeature
import com.torlatro.sdk.feature.qrc.QrcAction
import com.torlatro.sdk.feature.qrc.R
import com.torlatro.sdk.feature.qrc.refund.RefundType
import com.torlatro.sdk.ui.TorlatroFragment
import com.torlatro.sdk.ui.TorlatroResult
import okhttp3.OkHttpClient
import androidx.fragment.app.Fragment

abstract class QrcRefundContainer : TorlatroFragment() {

    /**
     * Resolved on first use; it throws IllegalArgumentException if the SDK view model holds any
     * other action type.
     */
    private val action by lazy {
        sdkViewModel.action as? QrcAction.QrcRefund
            ?: throw IllegalArgumentException("The Action must be of type QrcRefund")
    }

    /**
     * A TorlatroThrowable raised while reading the feature is rethrown as
     * IllegalArgumentException.
     */
    private val httpClient: OkHttpClient by lazy {
        try {
            (sdkViewModel.feature as HttpClientFeature).httpClient
        } catch (e: TorlatroThrowable) {
            throw IllegalArgumentException("The feature can't be found")
        }
    }

    /**
     * Scoped to the activity, so the factory runs only when the activity has no instance yet, and
     * it reads the action and client at that moment.
     */
    private val viewModel: QrcRefundViewModel by activityViewModels {
        QrcRefundViewModel.Factory(
            this,
            action.checkoutId,
            getRefundType(),
            action.type,
            action.paymentReference,
            action.refundReference,
            httpClient
        )
    }

    // A non-positive amount means the whole payment is refunded
    private fun getRefundType(): RefundType {
        // For example, an amount of 0 or -5 gives Full, while 250 gives Partial(250).
        val amount = action.amount
        return when (amount) {
            in Long.MIN_VALUE..0 -> RefundType.Full
            else -> RefundType.Partial(amount)
        }
    }

    /**
     * Subclasses turn the end states into the TorlatroResult that is passed to
     * sdkViewModel.finish.
     */
    abstract fun successResult(state: QrcRefundViewModel.State.Success): TorlatroResult

    abstract fun failedResult(state: QrcRefundViewModel.State.Failed): TorlatroResult

    /**
     * Holds the simple class name of the child currently shown, and is set only once the replace
     * commits.
     */
    private var fragmentTag: String? = null

    private fun navigateTo(fragment: Fragment) {
        // Skipping the same class means a change from Loading to Refunding keeps the existing
        // spinner, because both states show QrcRefundLoadingFragment.
        if (fragmentTag == fragment.javaClass.simpleName) return

        // The commit runs at once and is allowed after state is saved, so a late state change
        // still swaps the child.
        childFragmentManager.beginTransaction()
            .replace(R.id.qrc_root_container, fragment)
            .runOnCommit { fragmentTag = fragment.javaClass.simpleName }
            .commitNowAllowingStateLoss()
    }

    private fun onFailed(state: QrcRefundViewModel.State.Failed) {
        sdkViewModel.finish(failedResult(state))
    }

    private fun onSuccess(state: QrcRefundViewModel.State.Success) {
        sdkViewModel.finish(successResult(state))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.qrc_refund_container, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to the view lifecycle, so each new view subscribes again and receives the latest
        // state.
        viewModel.state.observe(viewLifecycleOwner, observer)
        viewModel.onStart(getRefundType(), action.paymentReference, action.refundReference)
    }

    private val observer = Observer<QrcRefundViewModel.State> { setState(it) }

    private fun setState(state: QrcRefundViewModel.State) {
        // Initial shows nothing, and Invalid ends the flow through the finish call that takes no
        // argument.
        when (state) {
            is QrcRefundViewModel.State.Initial -> {}
            is QrcRefundViewModel.State.Loading -> navigateTo(QrcRefundLoadingFragment())
            is QrcRefundViewModel.State.Ready -> navigateTo(QrcRefundFragment())
            is QrcRefundViewModel.State.Refunding -> navigateTo(QrcRefundLoadingFragment())
            is QrcRefundViewModel.State.Success -> onSuccess(state)
            is QrcRefundViewModel.State.Failed -> onFailed(state)
            is QrcRefundViewModel.State.Invalid -> sdkViewModel.finish()
        }
    }
}
