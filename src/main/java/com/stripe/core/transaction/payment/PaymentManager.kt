/*
 * Wraps one Payment supplied by a subclass. collectiblePayment packs it with its EMV interface
 * type and SCA support, and subclasses override handleAuthResponse and supportsSca as needed.
 */
package com.stripe.core.transaction.payment

import com.stripe.jvmcore.hardware.emv.TransactionResult
import com.stripe.jvmcore.transaction.CollectiblePayment
import com.stripe.jvmcore.transaction.payment.EmvPayment
import com.stripe.jvmcore.transaction.payment.Payment
import kotlinx.coroutines.Deferred

/**
 * Delegate class responsible for handling [Payment] data.
 *
 * Implementations supporting particular payment types as needed.
 */
internal abstract class PaymentManager<P : Payment>(val payment: P) {
    fun isPaymentCollectible(): Boolean {
        return payment.isCollectible()
    }

    fun collectiblePayment(): CollectiblePayment {
        // The payment is passed only when it is collectible, otherwise null, and the interface
        // type is null for non-EMV payments.
        return CollectiblePayment(
            if (isPaymentCollectible()) payment else null,
            (payment as? EmvPayment)?.interfaceType,
            supportsSca()
        )
    }

    open fun handleAuthResponse(tlvBlob: String): Deferred<TransactionResult> {
        throw NotImplementedError()
    }

    open fun supportsSca() = false
}
