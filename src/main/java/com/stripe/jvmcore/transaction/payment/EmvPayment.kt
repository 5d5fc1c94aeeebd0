package com.stripe.jvmcore.transaction.payment

import com.stripe.jvmcore.hardware.emv.InterfaceType
import com.stripe.jvmcore.hardware.emv.SourceType
import com.stripe.jvmcore.hardware.emv.TransactionType

/**
 * A chip or contactless payment: the TLV blob of the kernel's auth request.
 */
class EmvPayment(
    val tlvBlob: String,
    val interfaceType: InterfaceType,
    val transactionType: TransactionType,
    val sourceType: SourceType
) : Payment() {
    override fun isCollectible(): Boolean = tlvBlob.isNotEmpty()
}
