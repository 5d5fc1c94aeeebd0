package com.stripe.core.paymentcollection

import com.stripe.core.hardware.emv.InterfaceType
import com.stripe.core.hardware.emv.TlvMap
import com.stripe.jvmcore.logging.terminal.log.Log

/**
 * Logger tagged with the PaymentCollectionState class.
 */
private val LOGGER = Log.getLogger(PaymentCollectionState::class.java)

/**
 * Returns the [InterfaceType] based on the EMV tag 9F39 retrieved from the given TLV blob.
 */
internal fun interfaceTypeFromTlv(blob: String): InterfaceType? =
    when (TlvMap.toTlvMap(blob)?.get("9F39")) {
        "05" -> InterfaceType.CONTACT
        "07" -> InterfaceType.CONTACTLESS
        else -> null
    }
