/*
 * Sets a reference on a QrcPaymentImpl only once. A non-null existing reference is kept; otherwise
 * every field is copied into a new instance that carries the given reference.
 */
package com.torlatro.sdk.feature.qrc.model

internal fun QrcPaymentImpl.withReference(reference : String) : QrcPaymentImpl = if (this.reference != null) this
else QrcPaymentImpl(
    rawJSON,
    type,
    uuid,
    receiverOrganization,
    amount,
    currency,
    country,
    referenceNumber,
    references,
    createdAt,
    commission,
    details,
    reference
)
