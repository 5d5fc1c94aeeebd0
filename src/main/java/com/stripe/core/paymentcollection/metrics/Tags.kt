/*
 * Adds a nullable enum to a string tag map, keyed by a tag name and valued with the constant's
 * name; a null enum adds nothing.
 */
package com.stripe.core.paymentcollection.metrics

import com.stripe.jvmcore.hardware.emv.TransactionType
import com.stripe.jvmcore.hardware.magstripe.MagStripePaymentCollectionAuthority

/**
 * Utility to convert an enum into a tag.
 */
internal inline fun <reified T : Enum<T>> MutableMap<String, String>.addEnumTag(enum: T?) {
    if (enum != null) {
        // Two enum types get fixed tag names and any other uses its Java simple class name; put
        // replaces any earlier value under the same key.
        val tagName =
            when (T::class) {
                TransactionType::class -> "EmvTransactionType"
                MagStripePaymentCollectionAuthority::class -> "MagStripeAllowReason"
                else -> T::class.java.simpleName
            }
        put(tagName, enum.name)
    }
}
