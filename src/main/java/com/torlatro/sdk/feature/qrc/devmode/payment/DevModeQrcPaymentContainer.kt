/*
 * Hosts the dev-mode QR code payment flow by reading the payment action from the shared SDK view
 * model and building an activity-scoped view model from that action's checkout and reference. It
 * then reacts to the view model's state stream. A Selection state swaps in the payment fragment
 * supplied by the subclass. Completed and Failed states become SDK results through overridable
 * hooks, and Invalid just finishes. Observation starts in onViewCreated before onStart is called
 * on the view model, and back presses are forwarded to the view model instead of closing the
 * screen.
 */
package com.torlatro.sdk.feature.qrc.devmode.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commitNow
import androidx.lifecycle.Observer
import com.torlatro.sdk.feature.qrc.QrcAction
import com.torlatro.sdk.feature.qrc.R
import com.torlatro.sdk.feature.qrc.model.QrcCheckout
import com.torlatro.sdk.feature.qrc.model.QrcPayment
import com.torlatro.sdk.feature.qrc.model.QrcPaymentImpl
import com.torlatro.sdk.feature.qrc.model.withReference
import com.torlatro.sdk.feature.qrc.transaction.QrcTransactionFailureReason
import com.torlatro.sdk.feature.qrc.ui.payment.QrcPaymentResult
import com.torlatro.sdk.feature.qrc.ui.payment.toPayPalQrcPaymentFailureReason
import com.torlatro.sdk.ui.TorlatroFragment
import com.torlatro.sdk.ui.TorlatroResult

abstract class DevModeQrcPaymentContainer : TorlatroFragment() {

    /**
     * Reads through the lazy action, so the first access throws if the SDK action is not a QR code
     * payment.
     */
    val checkout: QrcCheckout
        get() = action.checkout

    val reference: String?
        get() = action.reference

    /**
     * Simple class name of the child last placed in the container, used by navigateTo to skip
     * repeat replacements.
     */
    private var lastTag: String? = null

    private fun navigateTo(fragment: Fragment) {
        val tag = fragment::class.java.simpleName
        // The match is by type, not instance, so a repeated Selection state keeps the existing
        // payment fragment instead of recreating it.
        if (lastTag == tag) return
        // commitNow applies the swap synchronously, and allowStateLoss lets it run even after
        // state has been saved, in which case the swap is not restored.
        childFragmentManager.commitNow(allowStateLoss = true) {
            replace(R.id.qrc_root_container, fragment)
        }
        lastTag = tag
    }

    private fun onCompleted(state: DevModeQrcPaymentState.Completed) {
        // Builds the completed result and ends the flow in one call.
        sdkViewModel.finish(onCreateResultCompleted(state.payment))
    }

    private fun onFailed(state: DevModeQrcPaymentState.Failed) {
        // The result is stored first. The flow ends only when state.finish is true; otherwise the
        // screen stays up with the failure result already prepared.
        sdkViewModel.prepareResult(onCreateResultFailed(state.reason))
        if (state.finish) sdkViewModel.finish()
    }

    private fun onInvalid() {
        sdkViewModel.finish()
    }

    private fun onStarting() {
        navigateTo(onCreatePaymentFragment())
    }

    /**
     * Kept in a field so one Observer instance is registered with the state LiveData.
     */
    private val observer = Observer<DevModeQrcPaymentState> { setDevModeState(it) }

    private fun setDevModeState(state: DevModeQrcPaymentState) {
        // Initial, Loading and any other states fall through without effect here.
        when (state) {
            is DevModeQrcPaymentState.Initial -> Unit
            is DevModeQrcPaymentState.Selection -> onStarting()
            is DevModeQrcPaymentState.Failed -> onFailed(state)
            is DevModeQrcPaymentState.Completed -> onCompleted(state)
            is DevModeQrcPaymentState.Invalid -> onInvalid()
            else -> Unit
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.qrc_payment_container, container, false)

    abstract fun onCreatePaymentFragment(): DevModeQrcPaymentFragment

    /**
     * The cast is checked on first access only, which happens through checkout, reference or the
     * view model factory.
     */
    private val action: QrcAction.QrcPayment by lazy {
        sdkViewModel.action as? QrcAction.QrcPayment
            ?: throw IllegalArgumentException("The Action must be of type QrcPayment")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.state.observe(viewLifecycleOwner, observer)
        viewModel.onStart()
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            viewModel.onBackPressed()
        }
    }

    /**
     * Activity-scoped, so the instance survives this fragment being recreated. The factory, with
     * checkout and reference, is used only when no instance exists yet.
     */
    private val viewModel: DevModeQrcPaymentViewModel by activityViewModels {
        DevModeQrcPaymentViewModel.Factory(checkout, reference)
    }

    /**
     * Only a QrcPaymentImpl gets the reference attached, with a missing reference passed as an
     * empty string. Other payment types are wrapped unchanged.
     */
    open fun onCreateResultCompleted(payment: QrcPayment): TorlatroResult =
        QrcPaymentResult.Completed(
            when (payment) {
                is QrcPaymentImpl -> payment.withReference(reference.orEmpty())
                else -> payment
            }
        )

    /**
     * Buyer and merchant cancellations both map to the plain Cancelled result. Every other reason
     * is converted and wrapped as a Failed payment result.
     */
    open fun onCreateResultFailed(reason: QrcTransactionFailureReason): TorlatroResult {
        val result: TorlatroResult = when (reason) {
            QrcTransactionFailureReason.CancelledByBuyer -> TorlatroResult.Cancelled
            QrcTransactionFailureReason.CancelledByMerchant -> TorlatroResult.Cancelled
            else -> QrcPaymentResult.Failed(reason.toPayPalQrcPaymentFailureReason())
        }
        return result
    }
}
