/*
 * Builds a refund payment whose REST source describes an Interac contactless EMV card-present
 * method. The init block replaces the restSource inherited from Payment with a copy built from the
 * constructor fields.
 */
package com.stripe.transaction.payment

import com.stripe.proto.api.rest.RequestedPaymentMethod
import com.stripe.proto.api.rest.RequestedPaymentMethod.RequestedCardPresent

/**
 * Refund payment sent as a contactless EMV Interac present payment method.
 */
data class CotsRefundPayment(
    val emvData: String? = null,
    val encryptedTrack2: String? = null,
    val cryptogram: String? = null,
    val encryptedEmv: RequestedCardPresent.StandardEncryptionType? = null
) : Payment() {
    /**
     * Masks every field, so this toString never prints the EMV data, encrypted values or
     * cryptogram.
     */
    override fun toString() = "CotsRefundPayment(" +
        "emvData=██, " +
        "encryptedTrack2=██, " +
        "cryptogram=██, " +
        "encryptedEmv=██" +
        ")"

    /**
     * Runs after the constructor properties are assigned, so the copy below sees their values.
     */
    init {
        // The encryption format and cryptogram are set only when encryptedTrack2 is non-null. For
        // example, with encryptedTrack2 null, a supplied cryptogram is dropped and
        // encryption_format stays null.
        restSource = restSource.copy(
            payment_method_type = "interac_present",
            requested_card_present = RequestedCardPresent(
                type = "emv",
                presentation_type = "contactless_emv",
                encryption_format = if (encryptedTrack2 != null) "pdk_aes" else null,
                cardholder_cryptogram = if (encryptedTrack2 != null) cryptogram else null,
                emv = RequestedCardPresent.Emv(
                    presentation_type = "contactless",
                    encryption_data = RequestedCardPresent.EncryptionData(
                        format = RequestedCardPresent.Emv.Format.track_2,
                        encrypted_card_data = encryptedEmv
                    ),
                    data = emvData
                )
            )
        )
    }
}
