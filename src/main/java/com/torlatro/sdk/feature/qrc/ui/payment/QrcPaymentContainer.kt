/*
 * Hosts the QRC payment flow in one layout and turns each QrcPaymentViewState from setState into
 * navigation or a prepared result. States that mean the payment is under way swap in the
 * subclass's payment fragment. Completed and Failed prepare a TorlatroResult on sdkViewModel, and
 * Finish and Invalid close the flow. lastFragmentTag is shared by navigateTo and onFailed: it
 * stops repeated navigation to the same fragment class, and it lets a failure on the requirements
 * screen return to the payment screen. The action is read lazily from sdkViewModel and must be a
 * QrcAction.QrcPayment.
 */
package com.torlatro.sdk.feature.qrc.ui.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.torlatro.sdk.core.requirements.RequirementsFragment
import com.torlatro.sdk.feature.qrc.QrcAction
import com.torlatro.sdk.feature.qrc.R
import com.torlatro.sdk.feature.qrc.model.QrcCheckout
import com.torlatro.sdk.feature.qrc.model.QrcPayment
import com.torlatro.sdk.feature.qrc.model.QrcPaymentImpl
import com.torlatro.sdk.feature.qrc.model.withReference
import com.torlatro.sdk.feature.qrc.transaction.QrcTransactionFailureReason
import com.torlatro.sdk.ui.TorlatroFragment
import com.torlatro.sdk.ui.TorlatroResult

import java.util.UUID

abstract class QrcPaymentContainer : TorlatroFragment() {

    /**
     * Class name of the fragment last shown by navigateTo; null until the first navigation.
     */
    private var lastFragmentTag: String? = null

    /**
     * Resolved on first access. If the view model holds another action type, this throws
     * IllegalArgumentException, and so do checkout, checkoutId and reference.
     */
    private val action: QrcAction.QrcPayment by lazy {
        (sdkViewModel.action as? QrcAction.QrcPayment) ?: throw IllegalArgumentException("The Action must be of type QrcPayment")
    }

    /**
     * Throws on every access while the action has no checkout.
     */
    val checkout: QrcCheckout
        get() = action.checkout ?: throw IllegalArgumentException("This field is mandatory")

    val checkoutId: UUID
        get() = action.checkoutId

    val reference: String?
        get() = action.reference

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.qrc_payment_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The four in-progress states all route to onStarting. navigateTo skips a fragment whose class
     * is already shown, so repeated progress updates do not recreate the screen.
     */
    fun setState(state: QrcPaymentViewState) {
        when (state) {
            is QrcPaymentViewState.Starting,
            is QrcPaymentViewState.InProgress,
            is QrcPaymentViewState.Scanned,
            is QrcPaymentViewState.Authorizing -> onStarting()
            is QrcPaymentViewState.Failed -> onFailed(state)
            is QrcPaymentViewState.Completed -> onCompleted(state)
            is QrcPaymentViewState.Invalid -> onInvalid()
            is QrcPaymentViewState.Initial -> Unit
            is QrcPaymentViewState.Finish -> onFinish()
        }
    }

    private fun onCompleted(state: QrcPaymentViewState.Completed) {
        sdkViewModel.prepareResult(onCreateResultCompleted(state.payment))
    }

    private fun onFailed(state: QrcPaymentViewState.Failed) {
        sdkViewModel.prepareResult(onCreateResultFailed(state.reason))
        // The failure result is prepared before either branch runs. When not finishing, only a
        // failure on the requirements screen leads back to the payment fragment; otherwise the
        // current screen stays.
        if (state.finish) {
            sdkViewModel.finish()
        } else if (lastFragmentTag == RequirementsFragment::class.java.name) {
            navigateTo(onCreatePaymentFragment())
        }
    }

    /**
     * Only QrcPaymentImpl instances get the container's reference attached; other QrcPayment types
     * pass through unchanged.
     */
    open fun onCreateResultCompleted(payment: QrcPayment): TorlatroResult {
        val finalPayment = if (payment is QrcPaymentImpl) {
            payment.withReference(reference ?: "")
        } else {
            payment
        }
        return QrcPaymentResult.Completed(finalPayment)
    }

    open fun onCreateResultFailed(reason: QrcTransactionFailureReason): TorlatroResult {
        return when (reason) {
            // Buyer or merchant cancellation yields TorlatroResult.Cancelled instead of a failure.
            // Every other reason is converted and wrapped in QrcPaymentResult.Failed.
            QrcTransactionFailureReason.CancelledByBuyer,
            QrcTransactionFailureReason.CancelledByMerchant -> TorlatroResult.Cancelled
            else -> QrcPaymentResult.Failed(reason.toPayPalQrcPaymentFailureReason())
        }
    }

    private fun onFinish() {
        sdkViewModel.finish()
    }

    private fun onInvalid() {
        sdkViewModel.finish()
    }

    private fun onStarting() {
        navigateTo(onCreatePaymentFragment())
    }

    /**
     * Called on every navigation attempt. The class of the returned fragment decides whether
     * navigateTo replaces the screen.
     */
    abstract fun onCreatePaymentFragment(): PaymentFragment

    fun navigateTo(fragment: Fragment) {
        val name = fragment::class.java.name
        // Example: two Starting states in a row each build a payment fragment, but the second has
        // the same class name and returns here.
        if (lastFragmentTag == name) return
        lastFragmentTag = name
        val transaction = childFragmentManager.beginTransaction()
        // The replacement is applied synchronously, even after the host's state has been saved, so
        // the screen matches lastFragmentTag once this returns.
        transaction.replace(R.id.qrc_root_container, fragment).commitNowAllowingStateLoss()
    }

    companion object
}
