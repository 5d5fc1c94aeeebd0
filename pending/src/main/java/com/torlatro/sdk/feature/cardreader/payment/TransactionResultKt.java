/*
 * Flattens an approved payload into the public result payload by copying its card and
 * authorization fields. It also derives two values: a gratuity amount parsed from the payload
 * reference, and a reference prepared against the payload.
 */
package com.torlatro.sdk.feature.cardreader.payment;

public abstract class TransactionResultKt
{
    public static final Transaction.ResultPayload toResult(TransactionApprovedPayload payload) {
        long amount = payload.getAmount$torlatro_payments_sdk();
        // Stays null when the reference is absent, has no "gratuityAmount" entry, or holds text
        // that Long.parseLong rejects. For example, "150" gives 150, but "1.50" gives null.
        Long gratuityAmount;
        try {
            TransactionReference gratuityReference = payload.getReference$torlatro_payments_sdk();
            String gratuityValue = gratuityReference != null ? gratuityReference.get("gratuityAmount") : null;
            if (gratuityValue != null) {
                gratuityAmount = Long.parseLong(gratuityValue);
            } else {
                gratuityAmount = null;
            }
        } catch (NumberFormatException e) {
            // an unparsable gratuity amount is reported as missing
            gratuityAmount = null;
        }

        // Stays null when the payload has no reference; otherwise it holds the result of
        // prepareInternal with this payload, not the reference itself.
        TransactionReference reference = null;
        String cardType = payload.getCardType$torlatro_payments_sdk();
        String tsi = payload.getTsi$torlatro_payments_sdk();
        String entryMode = payload.getCardPaymentEntryMode$torlatro_payments_sdk();
        String verificationMethod = payload.getCardholderVerificationMethod$torlatro_payments_sdk();
        String tvr = payload.getTvr$torlatro_payments_sdk();
        String issuingBank = payload.getCardIssuingBank$torlatro_payments_sdk();
        String maskedPan = payload.getMaskedPan$torlatro_payments_sdk();
        String applicationName = payload.getApplicationName$torlatro_payments_sdk();
        String applicationIdentifier = payload.getApplicationIdentifier$torlatro_payments_sdk();
        String authorizationCode = payload.getAuthorizationCode$torlatro_payments_sdk();
        long installmentAmount = payload.getInstallmentAmount$torlatro_payments_sdk();
        int nrOfInstallments = payload.getNrOfInstallments$torlatro_payments_sdk();
        String mxFiid = payload.getMxFiid$torlatro_payments_sdk();
        String mxCardType = payload.getMxCardType$torlatro_payments_sdk();
        Integer mxPaymentMethodCode = payload.getMxPaymentMethodCode$torlatro_payments_sdk();
        String cardHash = payload.getCardHash$torlatro_payments_sdk();
        TransactionReference payloadReference = payload.getReference$torlatro_payments_sdk();
        if (payloadReference != null) {
            reference = payloadReference.prepareInternal$torlatro_payments_sdk(payload);
        }
        // Reads the reference number and card payment UUID straight from the payload. The argument
        // order must match TransactionResultPayloadImpl's parameters: many neighbouring arguments
        // are Strings, so a swap would still compile.
        return new TransactionResultPayloadImpl(amount, gratuityAmount, cardType, tsi, entryMode, verificationMethod, tvr, issuingBank, maskedPan, applicationName, applicationIdentifier, authorizationCode, installmentAmount, nrOfInstallments, mxFiid, mxCardType, mxPaymentMethodCode, cardHash, reference, payload.getReferenceNumber$torlatro_payments_sdk(), payload.getCardPaymentUUID$torlatro_payments_sdk());
    }
}
