package com.stripe.core.transaction.payment

import com.stripe.core.hardware.emv.AuthRequest
import com.stripe.core.hardware.emv.CombinedKernelInterface
import com.stripe.jvmcore.hardware.emv.TransactionResult
import com.stripe.jvmcore.transaction.payment.EmvPayment
import kotlinx.coroutines.Deferred

/**
 * Unlike TraditionalEmvManager, this keeps the default supportsSca() of false.
 */
internal class QuickEmvManager(
    authRequest: AuthRequest
) : PaymentManager<EmvPayment>(
    EmvPayment(
        authRequest.tlvBlob,
        authRequest.interfaceType,
        authRequest.transactionType,
        authRequest.sourceType
    )
) {
    /**
     * Kept so auth responses go back to the kernel that issued the request.
     */
    private val callbackInterface: CombinedKernelInterface = authRequest.callbackInterface

    /**
     * Forwards the EMV TLV blob from the auth response to the kernel callback interface
     * to continue the transaction.
     */
    override fun handleAuthResponse(tlvBlob: String): Deferred<TransactionResult> {
        return callbackInterface.handleAuthResponse(tlvBlob)
    }
}
