package com.stripe.jvmcore.transaction

import com.stripe.jvmcore.hardware.emv.InterfaceType
import com.stripe.jvmcore.transaction.payment.Payment

/**
 * What PaymentManager hands over for collection: the payment when it is collectible (else
 * null), the EMV interface it was read on (null for other payments), and whether the
 * transaction supports SCA.
 */
data class CollectiblePayment(
    val payment: Payment?,
    val interfaceType: InterfaceType?,
    val transactionSupportsSca: Boolean
)
