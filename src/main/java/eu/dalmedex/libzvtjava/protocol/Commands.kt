package eu.dalmedex.libzvtjava.protocol

/** Reversal (06 30) of an earlier payment, named by its receipt number. */
object Reversal {
    fun apdu(password: String, receiptNumber: Int): APDU =
        APDU(CLASS_ECR, 0x30, passwordBytes(password) + BMP.fixed(BMP.RECEIPT_NUMBER, BMP.bcd(receiptNumber.toLong(), 2)))
}

/** Refund (06 31) of an amount to a card. */
object Refund {
    fun apdu(password: String, amountCents: Long, currencyCode: Long, typeFlags: Byte): APDU =
        APDU(CLASS_ECR, 0x31, passwordBytes(password) + BMP.amountField(amountCents) + BMP.currencyField(currencyCode) + BMP.fixed(BMP.PAYMENT_TYPE, byteArrayOf(typeFlags)))
}

/** End of day (06 50): the terminal submits its turnover and starts a new period. */
object EndOfDay {
    fun apdu(password: String): APDU = APDU(CLASS_ECR, 0x50, passwordBytes(password))
}

/** Initialisation (06 93): the terminal fetches its configuration from the host. */
object Initialisation {
    fun apdu(password: String): APDU = APDU(CLASS_ECR, 0x93, passwordBytes(password))
}

/** Status enquiry (05 01): the terminal reports its state. */
object StatusEnquiry {
    fun apdu(password: String): APDU = APDU(0x05, 0x01, passwordBytes(password))
}

/** Log-off (06 02): ends the registration. */
object LogOff {
    fun apdu(): APDU = APDU(CLASS_ECR, 0x02)
}

/** Display text (06 E0): up to eight lines on the terminal's display, for a duration in seconds. */
object DisplayText {
    fun apdu(duration: Int, lines: List<String>, beeps: Int): APDU {
        var data = BMP.fixed(BMP.DISPLAY_DURATION, byteArrayOf(duration.toByte()))
        lines.take(8).forEachIndexed { i, line ->
            data += BMP.llvar(BMP.DISPLAY_LINE_1 + i, line.toByteArray(Charsets.ISO_8859_1))
        }
        data += BMP.fixed(BMP.BEEPS, byteArrayOf(beeps.toByte()))
        return APDU(CLASS_ECR, 0xE0, data)
    }
}

/** Attribute bits of a print line (06 D1): the first data byte, before the text. */
object PrintLine {
    const val LAST_LINE = 0x80
    const val CENTRED = 0x01
    const val DOUBLE_WIDTH = 0x02
    const val DOUBLE_HEIGHT = 0x04
}
