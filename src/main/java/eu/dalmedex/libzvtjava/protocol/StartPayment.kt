package eu.dalmedex.libzvtjava.protocol

/**
 * Authorisation (06 01): a card payment of an amount in the registered currency. The payment type
 * byte tells the terminal which kinds of payment it may choose.
 */
object StartPayment {
    const val TYPE_ANY_EXCLUDE_GELDKARTE: Byte = 0x40
    const val TYPE_CARD_POSITIVE_NO_AUTH: Byte = 0x50
    const val TYPE_ONLINE: Byte = 0x60
    const val TYPE_PIN: Byte = 0x70

    fun apdu(amountCents: Long, currencyCode: Long, typeFlags: Byte): APDU =
        APDU(CLASS_ECR, 0x01, BMP.amountField(amountCents) + BMP.currencyField(currencyCode) + BMP.fixed(BMP.PAYMENT_TYPE, byteArrayOf(typeFlags)))
}
