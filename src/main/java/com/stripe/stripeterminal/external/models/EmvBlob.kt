package com.stripe.stripeterminal.external.models

/**
 * The EMV data that a simulated reader reads from a simulated card: [blob] holds the card's TLV
 * items as a hex string (the PAN, tag 5A; the Track 2 equivalent data, tag 57; the expiry date,
 * tag 5F24).
 */
data class EmvBlob(val blob: String) {
    companion object {
        /** Expiry date of simulated cards, YYMMDD. */
        private const val EXPIRY_DATE = "301231"

        /** Service code of simulated cards in the Track 2 data: international, chip card, normal. */
        private const val SERVICE_CODE = "201"

        fun fromCardType(cardType: SimulatedCardType): EmvBlob =
            fromTestCardNumber(cardType.testCardNumber)

        fun fromTestCardNumber(testCardNumber: String): EmvBlob {
            val track2 = testCardNumber + "D" + EXPIRY_DATE.take(4) + SERVICE_CODE
            return EmvBlob(
                tlv("5A", padded(testCardNumber)) +
                    tlv("57", padded(track2)) +
                    tlv("5F24", EXPIRY_DATE)
            )
        }

        /** Digits packed two to a byte, an odd count padded with F. */
        private fun padded(digits: String): String = if (digits.length % 2 == 0) digits else digits + "F"

        private fun tlv(tag: String, value: String): String =
            tag + "%02X".format(value.length / 2) + value
    }
}
