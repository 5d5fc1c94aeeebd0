package com.torlatro.sdk.feature.cardreader.payment

/**
 * Converts an approved payload into the public result. The gratuity is read from the reference
 * entry "gratuityAmount" ("150" gives 150; no reference, no entry or "1.50" give null), the
 * reference is rebuilt through prepareInternal, and every other field is copied as it is.
 */
internal fun TransactionApprovedPayload.toResult(): Transaction.ResultPayload {
    val gratuityAmount = try {
        reference?.get("gratuityAmount")?.toLong()
    } catch (e: NumberFormatException) {
        // an unparsable gratuity amount is reported as missing
        null
    }
    return TransactionResultPayloadImpl(
        amount,
        gratuityAmount,
        cardType,
        tsi,
        cardPaymentEntryMode,
        cardholderVerificationMethod,
        tvr,
        cardIssuingBank,
        maskedPan,
        applicationName,
        applicationIdentifier,
        authorizationCode,
        installmentAmount,
        nrOfInstallments,
        mxFiid,
        mxCardType,
        mxPaymentMethodCode,
        cardHash,
        reference?.prepareInternal(this),
        referenceNumber,
        cardPaymentUUID,
    )
}
