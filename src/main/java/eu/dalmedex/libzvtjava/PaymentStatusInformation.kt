package eu.dalmedex.libzvtjava

/**
 * Fields of a payment result. Only amountCents is required; every other field is nullable for
 * values that were not supplied. The ByteArray fields are why equals and hashCode are written by
 * hand, because the generated ones would compare arrays by identity.
 */
data class PaymentStatusInformation(
        val amountCents: Long,
        val traceNumber: Long?,
        val originalTrace: Long?,
        val timeHour: Long?,
        val timeMinute: Long?,
        val timeSecond: Long?,
        val dateMonth: Long?,
        val dateDay: Long?,
        val expiryYearInCentury: Long?,
        val expiryMonth: Long?,
        val seqNumber: Long?,
        val paymentType: PaymentType?,
        private val terminalID: Long?,
        val aid: String?,
        val cc: Long?,
        val receiptNumber: Long?,
        val cardType: Long?,
        val aidParameterMaestro: ByteArray?,
        val additionalText: String?,
        val turnoverNumber: Long?,
        val cardName: String?,
        val reversalId: ByteArray?,
        val infoField: String?,
        val infoField2: String?,
        private val extraResultCode: String?,
        val receiptParameter: Long?,
        val extendedErrorCode: ByteArray?,
        val extendedErrorText: String?
) {
    /**
     * Payment types by code byte. All four codes fit in a signed Byte without conversion.
     */
    enum class PaymentType(val num: Byte) {
        OFFLINE(0x40),
        CARD_POSITIVE_NO_AUTH(0x50),
        ONLINE(0x60),
        PIN(0x70)
    }

    // Byte arrays are compared by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PaymentStatusInformation

        if (amountCents != other.amountCents) return false
        if (traceNumber != other.traceNumber) return false
        if (originalTrace != other.originalTrace) return false
        if (timeHour != other.timeHour) return false
        if (timeMinute != other.timeMinute) return false
        if (timeSecond != other.timeSecond) return false
        if (dateMonth != other.dateMonth) return false
        if (dateDay != other.dateDay) return false
        if (expiryYearInCentury != other.expiryYearInCentury) return false
        if (expiryMonth != other.expiryMonth) return false
        if (seqNumber != other.seqNumber) return false
        if (paymentType != other.paymentType) return false
        if (terminalID != other.terminalID) return false
        if (aid != other.aid) return false
        if (cc != other.cc) return false
        if (receiptNumber != other.receiptNumber) return false
        if (cardType != other.cardType) return false
        // Two null arrays are equal. A null array and a non-null array are unequal, even when the
        // non-null one is empty.
        if (aidParameterMaestro != null) {
            if (other.aidParameterMaestro == null) return false
            if (!aidParameterMaestro.contentEquals(other.aidParameterMaestro)) return false
        } else if (other.aidParameterMaestro != null) return false
        if (additionalText != other.additionalText) return false
        if (turnoverNumber != other.turnoverNumber) return false
        if (cardName != other.cardName) return false
        if (reversalId != null) {
            if (other.reversalId == null) return false
            if (!reversalId.contentEquals(other.reversalId)) return false
        } else if (other.reversalId != null) return false
        if (infoField != other.infoField) return false
        if (infoField2 != other.infoField2) return false
        if (extraResultCode != other.extraResultCode) return false
        if (receiptParameter != other.receiptParameter) return false
        if (extendedErrorCode != null) {
            if (other.extendedErrorCode == null) return false
            if (!extendedErrorCode.contentEquals(other.extendedErrorCode)) return false
        } else if (other.extendedErrorCode != null) return false
        if (extendedErrorText != other.extendedErrorText) return false

        return true
    }

    /**
     * Must stay consistent with equals: arrays use contentHashCode and nulls hash to 0. A new
     * constructor field needs a line both here and in equals.
     */
    override fun hashCode(): Int {
        var result = amountCents.hashCode()
        result = 31 * result + (traceNumber?.hashCode() ?: 0)
        result = 31 * result + (originalTrace?.hashCode() ?: 0)
        result = 31 * result + (timeHour?.hashCode() ?: 0)
        result = 31 * result + (timeMinute?.hashCode() ?: 0)
        result = 31 * result + (timeSecond?.hashCode() ?: 0)
        result = 31 * result + (dateMonth?.hashCode() ?: 0)
        result = 31 * result + (dateDay?.hashCode() ?: 0)
        result = 31 * result + (expiryYearInCentury?.hashCode() ?: 0)
        result = 31 * result + (expiryMonth?.hashCode() ?: 0)
        result = 31 * result + (seqNumber?.hashCode() ?: 0)
        result = 31 * result + (paymentType?.hashCode() ?: 0)
        result = 31 * result + (terminalID?.hashCode() ?: 0)
        result = 31 * result + (aid?.hashCode() ?: 0)
        result = 31 * result + (cc?.hashCode() ?: 0)
        result = 31 * result + (receiptNumber?.hashCode() ?: 0)
        result = 31 * result + (cardType?.hashCode() ?: 0)
        result = 31 * result + (aidParameterMaestro?.contentHashCode() ?: 0)
        result = 31 * result + (additionalText?.hashCode() ?: 0)
        result = 31 * result + (turnoverNumber?.hashCode() ?: 0)
        result = 31 * result + (cardName?.hashCode() ?: 0)
        result = 31 * result + (reversalId?.contentHashCode() ?: 0)
        result = 31 * result + (infoField?.hashCode() ?: 0)
        result = 31 * result + (infoField2?.hashCode() ?: 0)
        result = 31 * result + (extraResultCode?.hashCode() ?: 0)
        result = 31 * result + (receiptParameter?.hashCode() ?: 0)
        result = 31 * result + (extendedErrorCode?.contentHashCode() ?: 0)
        result = 31 * result + (extendedErrorText?.hashCode() ?: 0)
        return result
    }
}
