/*
 * Bundles an authorization request's transaction, interface and source types, its TLV blob and the
 * kernel interface to call back.
 */
package com.stripe.core.hardware.emv

import com.stripe.jvmcore.hardware.emv.InterfaceType
import com.stripe.jvmcore.hardware.emv.SourceType
import com.stripe.jvmcore.hardware.emv.TransactionType

data class AuthRequest(
    val transactionType: TransactionType,
    val interfaceType: InterfaceType,
    val sourceType: SourceType,
    val tlvBlob: String,
    val callbackInterface: CombinedKernelInterface
) {
    /**
     * Masks tlvBlob so that printing or logging the request leaves out its contents.
     */
    override fun toString(): String {
        return "AuthRequest(transactionType=$transactionType, interfaceType=$interfaceType, sourceType=$sourceType, " +
            "tlvBlob=██, callbackInterface=$callbackInterface)"
    }
}
