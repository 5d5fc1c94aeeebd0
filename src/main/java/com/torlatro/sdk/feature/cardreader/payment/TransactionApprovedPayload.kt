package com.torlatro.sdk.feature.cardreader.payment

/**
 * The backend's answer to an approved card transaction (TransactionApprovedPayloadParser reads it
 * from the response's fields in this order): the EMV state and conversation result, the paid amount,
 * whether a signature is required, optional or permissive, the card and application data, the
 * receipt suggestions, the installments and the transaction's REFERENCES.
 */
class TransactionApprovedPayload(
    val state: String,
    val result: String,
    val amount: Long,
    val signatureRequired: Boolean,
    val signatureOptional: Boolean = false,
    val signaturePermissive: Boolean = false,
    val cardHolderName: String?,
    val cardLastDigits: String?,
    val applicationIdentifier: String?,
    val cardHash: String?,
    val referenceNumber: String?,
    val cardType: String?,
    val tsi: String?,
    val cardPaymentEntryMode: String?,
    val cardholderVerificationMethod: String? = null,
    val tvr: String?,
    val cardIssuingBank: String?,
    val maskedPan: String?,
    val applicationName: String?,
    val authorizationCode: String?,
    val cardPaymentUUID: String?,
    val suggestionEmail: String?,
    val suggestionPhone: String?,
    val suggestionPhoneCountryCode: String?,
    val installmentAmount: Long,
    val nrOfInstallments: Int,
    val mxFiid: String?,
    val mxCardType: String?,
    val mxPaymentMethodCode: Int? = null,
    val reference: TransactionReference?,
)
