package eu.dalmedex.libzvtjava

/**
 * A payment terminal client. The terminal's data types live here, so callers name them as
 * Client.IntermediateStatus, Client.PaymentStatusInformation and so on. Every operation blocks until
 * the terminal completes or aborts it; intermediate status texts go to the optional callback.
 */
interface Client {
    val terminalId: Long?
    val currencyCode: Long?

    fun open(password: String, configByte: Int, currencyCode: Int, receiptWidth: Long?)
    fun close()
    fun payment(amountCents: Long, typeFlags: Byte, intermediateStatusCallback: ((IntermediateStatus, List<String>) -> Unit)?): PaymentStatusInformation
    fun refund(password: String, amountCents: Long, typeFlags: Byte, intermediateStatusCallback: ((IntermediateStatus, List<String>) -> Unit)?): PaymentStatusInformation
    fun reverse(password: String, receiptNumber: Int, intermediateStatusCallback: ((IntermediateStatus, List<String>) -> Unit)?): PaymentStatusInformation
    fun endofday(intermediateStatusCallback: ((IntermediateStatus, List<String>) -> Unit)?)
    fun initialization(intermediateStatusCallback: ((IntermediateStatus, List<String>) -> Unit)?)
    fun diagnosis(type: Byte, intermediateStatusCallback: ((IntermediateStatus, List<String>) -> Unit)?)
    fun statusenquiry(intermediateStatusCallback: ((IntermediateStatus, List<String>) -> Unit)?)

    /**
     * Maps a status byte to display texts and a coarse StatusType. num is a signed Byte, so codes from
     * 0x80 upward are stored as negative values, and any lookup must compare Byte values, not Int
     * literals.
     */
    enum class IntermediateStatus(val num: Byte, val textEN: String, private val textDE: String, val type: StatusType) {
        AWAITING_AMOUNT_CONFIRM(0x00, "PT is waiting for amount confirmation", "Terminal wartet auf Betragbestätigung", StatusType.WAIT),
        PLEASE_WATCH_PINPAD(0x01, "Please watch PIN-Pad", "Bitte Anzeige, auf dem PIN-Pad beachten", StatusType.WAIT),
        /**
         * 0x01 and 0x02 share the same text. Entry names must be unique, so repeats get trailing
         * underscores, as with PLEASE_WAIT_ and REMOVE_CARD__. Only num tells such entries apart.
         */
        PLEASE_WATCH_PINPAD_(0x02, "Please watch PIN-Pad", "Bitte Anzeige, auf dem PIN-Pad beachten", StatusType.WAIT),
        NOT_ACCEPTED(0x03, "Not accepted", "Vorgang nicht möglich", StatusType.ERROR),
        WAITING_FEP(0x04, "PT is waiting for response from FEP", "BZT wartet auf Antwort vom FEP", StatusType.WAIT),
        SENDING_AUTO_REVERSAL(0x05, "PT is sending auto-reversal", "Terminal sendet Autostorno", StatusType.WAIT),
        SENDING_POST_BOOKINGS(0x06, "PT is sending post-bookings", "BZT sendet Nachbuchungen", StatusType.WAIT),
        CARD_NOT_ADMITTED(0x07, "Card not admitted", "Karte nicht zugelassen", StatusType.ERROR),
        CARD_UNKNOWN(0x08, "Card unknown / undefined", "Karte unbekannt / undefiniert", StatusType.ERROR),
        CARD_EXPIRED(0x09, "Expired card", "Karte verfallen", StatusType.ERROR),
        INSERT_CARD(0x0a, "Insert card", "Karte einstecken", StatusType.WAIT),
        REMOVE_CARD(0x0b, "Please remove card!", "Bitte Karte entnehmen!", StatusType.WAIT),
        CARD_NOT_READABLE(0x0c, "Card not readable", "Karte nicht lesbar", StatusType.ERROR),
        PROCESSING_ERROR(0x0d, "Processing error", "Vorgang abgebrochen", StatusType.ERROR),
        PLEASE_WAIT(0x0e, "Please wait...", "Vorgang wird bearbeitet bitte warten...", StatusType.WAIT),
        END_OF_DAY_BATCH(0x0f, "PT is commencing an automatic end-of-day batch", "BZT leitet einen automatischen Kassenabschlussein", StatusType.WAIT),
        INVALID_CARD(0x10, "Invalid card ", "Karte ungültig", StatusType.ERROR),
        BALANCE_DISPLAY(0x11, "Balance display", "Guthabenanzeige", StatusType.WAIT),
        SYSTEM_MALFUNCTION(0x12, "System malfunction", "Systemfehler", StatusType.ERROR),
        PAYMENT_NOT_POSSIBLE(0x13, "Payment not possible", "Zahlung nicht möglich", StatusType.ERROR),
        BALANCE_INSUFFICIENT(0x14, "Credit not sufficient", "Guthaben nicht ausreichend", StatusType.ERROR),
        PIN_INCORRECT(0x15, "Incorrect PIN ", "Geheimzahl falsch", StatusType.ERROR),
        LIMIT_INSUFFICIENT(0x16, "Limit not sufficient", "Limit nicht ausreichend", StatusType.ERROR),
        PLEASE_WAIT_(0x17, "Please wait...", "Bitte warten...", StatusType.WAIT),
        PIN_TRY_LIMIT_EXCEEDED(0x18, "PIN try limit exceeded", "Geheimzahl zu oft falsch", StatusType.ERROR),
        CARD_DATA_INCORRECT(0x19, "Card-data incorrect", "Kartendaten falsch", StatusType.ERROR),
        /**
         * Service mode is classed as ERROR, although it is not a card or payment failure.
         */
        SERVICE_MODE(0x1a, "Service-mode", "Servicemodus", StatusType.ERROR),
        /**
         * Apart from the online and offline codes, only the two Approved entries and their remove-card
         * variants count as OK.
         */
        APPROVED_FILL_UP(0x1b, "Approved. Please fill-up", "Autorisierung erfolgt. Bitte tanken", StatusType.OK),
        APPROVED_TAKE_GOODS(0x1c, "Approved. Please take goods", "Zahlung erfolgt. Bitte Ware entnehmen", StatusType.OK),
        DECLINED(0x1d, "Declined", "Autorisierung nicht möglich", StatusType.ERROR),
        /**
         * No entries exist for 0x1e to 0x25, or for the other gaps below, so those codes match no
         * constant.
         */
        WAITING_INPUT_MOBILE(0x26, "PT is waiting for input of the mobile number", "BZT wartet auf Eingabe der Mobilfunknummer", StatusType.WAIT),
        WAITING_INPUT_MOBILE_REPEAT(0x27, "PT is waiting for repeat of mobile number", "BZT wartet auf Wiederholung der Mobilfunknummer", StatusType.WAIT),
        CURRENCY_SELECTION_WAIT(0x28, "Currency selection, please wait...", "Währungsauswahl, bitte warten...", StatusType.WAIT),
        LANGUAGE_SELECTION_WAIT(0x29, "Language selection, please wait...", "Sprachauswahl, bitte warten...", StatusType.WAIT),
        INSERT_CARD_LOADING(0x2a, "For loading please insert card", "Zum Laden Karte einstecken", StatusType.WAIT),
        EMERGENCY_TRANSACTION_WAIT(0x2b, "Emergency transaction, please wait", "Offline-Notbetrieb, bitte warten", StatusType.WAIT),
        APP_SELECTION(0x2c, "Application selection, please wait", "Auswahl Debit/Kredit, bitte warten", StatusType.WAIT),
        /**
         * From here to 0x67, each code is the lower code plus 0x40 with "Please remove card!"
         * appended. For example, 0x03 Not accepted becomes 0x43. 0x00 and 0x0a have no such
         * counterpart.
         */
        REMOVE_CARD_(0x41, "Please watch PIN-Pad. Please remove card!", "Bitte Anzeigen auf dem PIN-Pad beachten: Bitte Karte entnehmen!", StatusType.WAIT),
        REMOVE_CARD__(0x42, "Please watch PIN-Pad. Please remove card!", "Bitte Anzeigen auf dem PIN-Pad beachten: Bitte Karte entnehmen!", StatusType.WAIT),
        NOT_ACCEPTED_(0x43, "Not accepted. Please remove card!", "Vorgang nicht möglich. Bitte Karte entnehmen!", StatusType.ERROR),
        WAITING_FEP_REMOVE(0x44, "PT is waiting for response from FEP. Please remove card!", "BZT wartet auf Antwort vom FEP. Bitte Karte entnehmen", StatusType.WAIT),
        SENDING_AUTO_REVERSAL_REMOVE(0x45, "PT is sending auto-reversal. Please remove card!", "BZT sendet Autostorno. Bitte Karte entnehmen!", StatusType.WAIT),
        SENDING_POST_BOOKINGS_REMOVE(0x46, "PT is sending post-booking. Please remove card!", "BZT sendet Nachbuchungen. Bitte Karte entnehmen!", StatusType.WAIT),
        CARD_NOT_ADMITTED_REMOVE(0x47, "Card not admitted. Please remove card!", "Karte nicht zugelassen. Bitte Karte entnehmen!", StatusType.ERROR),
        CARD_UNKNOWN_REMOVE(0x48, "Card unknown / undefined. Please remove card!", "Karte unbekannt / undefiniert. Bitte Karte entnehmen!", StatusType.ERROR),
        CARD_EXPIRED_REMOVE(0x49, "Expired card. Please remove card!", "Karte verfallen. Bitte Karte entnehmen!", StatusType.ERROR),
        REMOVE_CARD___(0x4b, "Please remove card!", "Bitte Karte entnehmen!", StatusType.WAIT),
        CARD_NOT_READABLE_REMOVE(0x4c, "Card not readable. Please remove card!", "Karte nicht lesbar. Bitte Karte entnehmen!", StatusType.ERROR),
        PROCESSING_ERROR_REMOVE(0x4d, "Processing error. Please remove card!", "Vorgang abgebrochen. Bitte Karte entnehmen!", StatusType.ERROR),
        PLEASE_WAIT_REMOVE(0x4e, "Please wait. Please remove card!", "Vorgang wird bearbeitet bitte warten... Bitte Karte entnehmen!", StatusType.WAIT),
        END_OF_DAY_BATCH_REMOVE(0x4f, "PT is commencing an automatic end-of-day batch. Please remove card!", "BZT leitet einen automatischen Kassenabschluss ein. Bitte Karte entnehmen!", StatusType.WAIT),
        INVALID_CARD_REMOVE(0x50, "Invalid card. Please remove card!", "Karte ungültig. Bitte Karte entnehmen!", StatusType.ERROR),
        BALANCE_DISPLAY_REMOVE(0x51, "Balance display.Please remove card!", "Guthabenanzeige. Bitte Karte entnehmen!", StatusType.WAIT),
        SYSTEM_MALFUNCTION_REMOVE(0x52, "System malfunction. Please remove card!", "Systemfehler. Bitte Karte entnehmen!", StatusType.ERROR),
        PAYMENT_NOT_POSSIBLE_REMOVE(0x53, "Payment not possible. Please remove card!", "Zahlung nicht möglich. Bitte Karte entnehmen!", StatusType.ERROR),
        BALANCE_INSUFFICIENT_REMOVE(0x54, "Credit not sufficient. Please remove card!", "Guthaben nicht ausreichend. Bitte Karte entnehmen!", StatusType.ERROR),
        PIN_INCORRECT_REMOVE(0x55, "Incorrect PIN. Please remove card!", "Geheimzahl falsch. Bitte Karte entnehmen!", StatusType.ERROR),
        LIMIT_INSUFFICIENT_REMOVE(0x56, "Limit not sufficient. Please remove card!", "Limit nicht ausreichend. Bitte Karte entnehmen!", StatusType.ERROR),
        PLEASE_WAIT_REMOVE_(0x57, "Please wait... Please remove card!", "Bitte warten... Bitte Karte entnehmen!", StatusType.WAIT),
        PIN_TRY_LIMIT_EXCEEDED_REMOVE(0x58, "PIN try limit exceeded. Please remove card!", "Geheimzahl zu oft falsch. Bitte Karte entnehmen!", StatusType.ERROR),
        CARD_DATA_INCORRECT_REMOVE(0x59, "Card-data incorrect. Please remove card!", "Kartendaten falsch. Bitte Karte entnehmen!", StatusType.ERROR),
        SERVICE_MODE_REMOVE(0x5a, "Service-mode. Please remove card!", "Servicemodus. Bitte Karte entnehmen!", StatusType.ERROR),
        APPROVED_FILL_UP_REMOVE(0x5b, "Approved. Please fill-up. Please remove card!", "Autorisierung erfolgt. Bitte tanken. Bitte Karte entnehmen!", StatusType.OK),
        APPROVED_TAKE_GOODS_REMOVE(0x5c, "Approved. Please take goods. Please remove card!", "Zahlung erfolgt. Bitte Ware entnehmen. Bitte Karte entnehmen!", StatusType.OK),
        DECLINED_REMOVE(0x5d, "Declined. Please remove card!", "Autorisierung nicht möglich. Bitte Karte entnehmen!", StatusType.ERROR),
        WAITING_INPUT_MOBILE_REMOVE(0x66, "PT is waiting for input of the mobile number. Please remove card!", "BZT wartet auf Eingabe der Mobilfunknummer. Bitte Karte entnehmen!", StatusType.WAIT),
        WAITING_INPUT_MOBILE_REPEAT_REMOVE(0x67, "PT is waiting for repeat of the mobile number. Please remove card!", "BZT wartet auf Wiederholung der Mobilfunknummer. Bitte Karte entnehmen!", StatusType.WAIT),
        CUSTOMER_CARD_INSERTED(0x68, "PT has detected customer card insertion", "BZT hat Einstecken der Kundenkarte erkannt.", StatusType.WAIT),
        SELECT_CDD(0x69, "Please select CDD", "Bitte DCC auswählen", StatusType.WAIT),
        /**
         * 0xC7 is the Int 199, which is outside Byte's -128..127 range, so it must be narrowed.
         * toByte() keeps the bit pattern and stores -57. The same applies to every code below.
         */
        WAITING_INPUT_MILEAGE(0xC7.toByte(), "PT is waiting for input of the mileage", "BZT wartet auf Eingabe des Kilometerstands", StatusType.WAIT),
        WAITING_CASHIER(0xC8.toByte(), "PT is waiting for cashier", "BZT wartet auf Kassierer", StatusType.WAIT),
        AUTO_DIAGNOSIS(0xC9.toByte(), "PT is commencing an automatic diagnosis", "BZT leitet eine automatische Diagnose ein", StatusType.WAIT),
        AUTO_INIT(0xCA.toByte(), "PT is commencing an automatic initialisation", "BZT leitet eine automatische Initialisierung ein", StatusType.WAIT),
        MERCHANT_JOURNAL_FULL(0xCB.toByte(), "Merchant-journal full", "Händlerjournal voll", StatusType.ERROR),
        PIN_REQUIRED(0xCC.toByte(), "Debit advice not possible, PIN required", "Lastschrift nicht möglich, PIN notwendig", StatusType.ERROR),
        CONNECTING_DIALUP(0xD2.toByte(), "Connecting dial-up", "DFÜ-Verbindung wird hergestellt", StatusType.WAIT),
        CONNECTED_DIALUP(0xD3.toByte(), "Dial-up connection made", "DFÜ-Verbindung besteht", StatusType.WAIT),
        WAITING_APP_SELECTION(0xE0.toByte(), "PT is waiting for application-selection", "BZT wartet auf Anwendungsauswahl", StatusType.WAIT),
        WAITING_LANGUAGE_SELECTION(0xE1.toByte(), "PT is waiting for language-selection", "BZT wartet auf Sprachauswahl", StatusType.WAIT),
        REQUEST_CLEANING_CARD(0xE2.toByte(), "PT requests to use the cleaning card", "BZT fordert auf, die Reinungskarte zu benutzen", StatusType.ERROR),
        /**
         * Offline and online reports are classed as OK rather than ERROR.
         */
        OFFLINE(0xF1.toByte(), "Offline", "Offline", StatusType.OK),
        ONLINE(0xF2.toByte(), "Online", "Online", StatusType.OK),
        OFFLINE_TRANSACTION(0xF3.toByte(), "Offline transaction", "Offline-Transaktion", StatusType.OK),
        /**
         * 0xFF is stored as -1 and classed WAIT. Its text only says the status is extended, so its
         * type alone gives no outcome.
         */
        LOOK_IN_TLV(0xFF.toByte(), "Extended status code", "Erweiterter Statuscode", StatusType.WAIT)
    }

    /**
     * Coarse class of an IntermediateStatus: waiting, failure or success.
     */
    enum class StatusType {
        WAIT,
        ERROR,
        OK
    }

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

    /**
     * One receipt line with layout flags. The defaults give a plain, non-final line.
     */
    data class PrintedLine(
            val text: String,
            val isLastLine: Boolean = false,
            private val indentation: Int = 0,
            val centred: Boolean = false,
            val doubleWidth: Boolean = false,
            val doubleHeight: Boolean = false,
            private val receiptType: ReceiptType? = null
    )

    /**
     * Which receipt a printed line belongs to: merchant, customer or administration.
     */
    enum class ReceiptType {
        TX_MERCHANT,
        TX_CUSTOMER,
        ADMINISTRATION
    }
}
