package eu.dalmedex.libzvtjava.protocol

/**
 * Registration (06 00): logs the cash register on at the terminal with the password, the config
 * byte (the flags below), the currency and, optionally, the width of the receipt lines that the
 * register prints.
 */
object Registration {
    const val RECEIPT_PRINTED_BY_ECR = 0x02
    const val ADMIN_PRINTED_BY_ECR = 0x04
    const val ECR_REQUIRES_INTERMEDIATE_STATUS = 0x08
    const val ECR_CONTROLS_PAYMENT = 0x10
    const val ECR_CONTROLS_ADMIN = 0x20
    const val PRINT_VIA_PRINTLINES = 0x80

    fun apdu(password: String, configByte: Int, currencyCode: Int, receiptWidth: Long?): APDU {
        var data = passwordBytes(password) + byteArrayOf(configByte.toByte()) + BMP.bcd(currencyCode.toLong(), 2)
        if (receiptWidth != null) {
            data += BMP.tlvContainer(TLVs.encode(TLVs.PRINT_WIDTH, byteArrayOf(receiptWidth.toByte())))
        }
        return APDU(CLASS_ECR, 0x00, data)
    }
}

/** The terminal password: six digits, sent as three BCD bytes. */
fun passwordBytes(password: String): ByteArray {
    if (password.length != 6 || !password.all { it in '0'..'9' }) {
        throw ZVTError("The terminal password must have six digits.")
    }
    return BMP.bcd(password.toLong(), 3)
}
