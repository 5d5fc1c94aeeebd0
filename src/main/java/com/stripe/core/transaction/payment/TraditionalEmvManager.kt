/*
 * Builds an EmvPayment from a kernel AuthRequest and keeps the request's callback interface so
 * that an auth response's TLV blob can be handed back to the kernel. It also reports SCA support.
 * Its companion reads emv_auth_data from REST charge or setup attempt payment method details,
 * preferring card_present over interac_present and falling back to a default supplied by the
 * caller.
 */
package com.stripe.core.transaction.payment

import com.stripe.core.hardware.emv.AuthRequest
import com.stripe.core.hardware.emv.CombinedKernelInterface
import com.stripe.jvmcore.hardware.emv.TransactionResult
import com.stripe.jvmcore.transaction.payment.EmvPayment
import com.stripe.proto.model.rest.Charges
import com.stripe.proto.model.rest.PaymentMethodDetails
import com.stripe.proto.model.rest.SetupIntent
import kotlinx.coroutines.Deferred

/**
 * EMV payment manager that forwards auth responses to the kernel callback interface
 * and supports SCA.
 */
internal class TraditionalEmvManager(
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
     * Captured at construction because the base class keeps only the payment, not the request.
     */
    private val callbackInterface: CombinedKernelInterface = authRequest.callbackInterface

    /**
     * Forwards the EMV TLV blob from the auth response to the kernel callback interface
     * to continue the transaction.
     */
    override fun handleAuthResponse(tlvBlob: String): Deferred<TransactionResult> {
        return callbackInterface.handleAuthResponse(tlvBlob)
    }

    /**
     * Makes collectiblePayment mark this payment as SCA-capable.
     */
    override fun supportsSca(): Boolean {
        return true
    }

    companion object {
        fun authData(stripeCharges: Charges?, defaultValue: String): String {
            val charges = stripeCharges?.data_ ?: emptyList()
            if (!charges.isNullOrEmpty()) {
                // Only the last charge is read. For example, with charges [a, b], b's details
                // decide the result, and if b has no details the default is returned even when a
                // has data.
                val latestCharge = charges.last()
                latestCharge.payment_method_details?.let { paymentMethodDetails ->
                    return authData(paymentMethodDetails, defaultValue)
                }
            }

            return defaultValue
        }

        fun authData(
            paymentMethodDetails: PaymentMethodDetails?,
            defaultValue: String
        ): String =
            paymentMethodDetails?.card_present?.emv_auth_data
                ?: paymentMethodDetails?.interac_present?.emv_auth_data
                ?: defaultValue

        fun authData(
            paymentMethodDetails: SetupIntent.SetupAttempt.PaymentMethodDetails?,
            defaultValue: String
        ): String =
            paymentMethodDetails?.card_present?.emv_auth_data
                ?: paymentMethodDetails?.interac_present?.emv_auth_data
                ?: defaultValue
    }
}
