/*
 * Builds the strings a German register needs for TSE signing and receipt printing. KassenbelegV1
 * turns a receipt and its lines into process data: transaction type, revenue per tax-rate group
 * and payment, joined by "^". getFiscalText renders stored signature data as readable lines.
 * getFiscalString serializes that same JSON object as a semicolon-separated string in a fixed key
 * order, starting with "V0". The methods share no state, and each works only from its arguments.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.models.Receipt
import eu.dalmedex.libpretixsync.models.ReceiptLine
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import java.util.TimeZone
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject

class DSFinVK {
    val standard = "DSFinV-K"

    /**
     * Maps each transaction type to the text written into process data; KassenbelegV1 selects only
     * Beleg, AVTraining or AVBelegabbruch.
     */
    enum class transactiontypes(val transactiontype: String) {
        Beleg("Beleg"),
        AVTransfer("AVTransfer"),
        AVBestellung("AVBestellung"),
        AVTraining("AVTraining"),
        AVBelegstorno("AVBelegstorno"),
        AVBelegabbruch("AVBelegabbruch"),
        AVSachbezug("AVSachbezug"),
        AVSonstige("AVSonstige"),
        AVRechnung("AVRechnung")
    }

    /**
     * Holds process-type labels as strings, for example Kassenbeleg-V1 for the format
     * KassenbelegV1 builds.
     */
    enum class processType(val processType: String) {
        KassenbelegV1("Kassenbeleg-V1"),
        SonstigerVorgang("SonstigerVorgang")
    }

    fun KassenbelegV1(receipt: Receipt, lines: List<ReceiptLine>): String {
        // Cancellation is checked first, so a receipt flagged both canceled and training is
        // reported as AVBelegabbruch.
        val transactiontype = when {
            receipt.isCanceled -> transactiontypes.AVBelegabbruch.transactiontype
            receipt.isTraining -> transactiontypes.AVTraining.transactiontype
            else -> transactiontypes.Beleg.transactiontype
        }

        // Running sum of every non-canceled line price, which becomes the amount in the payment
        // part.
        var totalvalue = BigDecimal(0)
        // Umsatz je Steuersatz
        val taxvalues = mutableMapOf<String, BigDecimal>(
            "19.00" to BigDecimal(0),
            "16.00" to BigDecimal(0),
            "7.00" to BigDecimal(0),
            "5.00" to BigDecimal(0),
            "10.70" to BigDecimal(0),
            "5.50" to BigDecimal(0),
            "0.00" to BigDecimal(0)
        )

        lines.forEach {
            if (it.taxRate != null) {
                // Only scale 2, or scale 4 ending in "00", is accepted, so setScale(2) below can
                // drop digits without rounding. For example, 19.0000 passes and becomes the key
                // 19.00, while 7.1250 or a scale-1 rate fails here.
                if ((it.taxRate.scale() != 2) && (it.taxRate.scale() != 4)) {
                    error("taxRate scale must be 2 (or 4 with only 2 decimals used)")
                }
                if (it.taxRate.scale() == 4) {
                    if (!it.taxRate.toPlainString().endsWith("00")) {
                        error("taxRate scale must be 2 (or 4 with only 2 decimals used)")
                    }
                }
            }
            // Canceled lines count neither toward any tax slot nor toward the total.
            if (!it.canceled) {
                // A null rate, or a rate outside the seven keys, yields a null tv and raises
                // fiscalisation_unknown_tax_rate.
                val tv = taxvalues[it.taxRate?.setScale(2)?.toPlainString()]

                if (tv != null) {
                    taxvalues[it.taxRate.setScale(2)?.toPlainString()!!] =
                        tv.add(it.price)
                } else {
                    throw KnownStringReceiptException("fiscalisation_unknown_tax_rate")
                }
                totalvalue = totalvalue.add(it.price)
            }
        }

        // Gives five underscore-separated slots, with the 19/16 and 7/5 rates merged. For example,
        // lines of 10.00 at 19% and 5.00 at 7% give 10.00_5.00_0.00_0.00_0.00.
        val umsatz = arrayOf(
            taxvalues.getValue("19.00").add(taxvalues.getValue("16.00")),
            taxvalues.getValue("7.00").add(taxvalues.getValue("5.00")),
            taxvalues.getValue("10.70"),
            taxvalues.getValue("5.50"),
            taxvalues.getValue("0.00")
        ).joinToString("_") {
            it.setScale(2, RoundingMode.HALF_UP).toString()
        }

        // Card and terminal types fall into the empty branch and keep this default, and any type
        // not listed below throws.
        var paymentmethod = "Unbar"

        when (receipt.paymentType) {
            Receipt.PaymentType.CASH -> {
                paymentmethod = "Bar"
            }
            Receipt.PaymentType.SUMUP, Receipt.PaymentType.ZALSAVEL, Receipt.PaymentType.ZALSAVEL_QRC, Receipt.PaymentType.STRIPE_TERMINAL, Receipt.PaymentType.TERMINAL_ZVT, Receipt.PaymentType.SQUARE_POS, Receipt.PaymentType.EXTERNAL, Receipt.PaymentType.TERMINAL_CSB60 -> {
            }
            Receipt.PaymentType.ADYEN_LEGACY -> paymentmethod = "Unbar"
            else -> {
                throw KnownStringReceiptException("fiscalisation_unknown_payment_method")
            }
        }

        // compareTo ignores scale, so a total of 0.00 counts as zero; for example, when all lines
        // are canceled the payment part stays empty.
        val zahlungen =
            if (totalvalue.compareTo(BigDecimal.ZERO) != 0) "%s:%s".format(
                totalvalue.setScale(2, RoundingMode.HALF_UP).toString(),
                paymentmethod
            )
            else
                ""
        // Currency is appended only when there is a payment part and the currency is not EUR, for
        // example Beleg^10.00_5.00_0.00_0.00_0.00^15.00:Bar, or ...^15.00:Bar:CHF.
        return "%s^%s^%s".format(
            transactiontype, umsatz,
            if (zahlungen.isNotBlank() && receipt.currency != "EUR") {
                "%s:%s".format(zahlungen, receipt.currency)
            } else {
                zahlungen
            }
        )
    }

    /**
     * Epoch seconds are multiplied by 1000 for Date and formatted in the device's default time
     * zone and locale. A missing start or finish throws from getLong, while the other fields fall
     * back to the optString/optLong defaults.
     */
    fun getFiscalText(fiscalisation_data: JSONObject): String {
        val fiscalisation_lines = mutableListOf<String>()
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val startTime = dateFormat.format(Date(fiscalisation_data.getLong("transaction_start") * 1000))
        val endTime = dateFormat.format(Date(fiscalisation_data.getLong("transaction_finish") * 1000))

        fiscalisation_lines.add("SN TSE: ${fiscalisation_data.optString("tse_serialnumber")}")
        fiscalisation_lines.add("TA-NR/Sig.-Zähler: ${fiscalisation_data.optString("transaction_number")} / ${fiscalisation_data.optLong("signature_counter")}")
        fiscalisation_lines.add("Signatur: ${fiscalisation_data.optString("signature")}")
        fiscalisation_lines.add("Start: $startTime")
        fiscalisation_lines.add("Ende: $endTime")
        return "${fiscalisation_lines.joinToString("\n")}\n"
    }

    fun getFiscalString(fiscalisation_data: JSONObject): String {
        val fiscalisation_string_array = mutableListOf("V0")
        // The Z is a literal and the zone is set to UTC just below, so output stays the same
        // across device zones and languages.
        val timeformat = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        val timeformatISO8601 = SimpleDateFormat(timeformat, Locale.GERMANY)
        timeformatISO8601.timeZone = TimeZone.getTimeZone("UTC")

        // Keys in the order they are serialized
        val requiredKeys = listOf(
            "client_id",
            "process_type",
            "process_data",
            "transaction_number",
            "signature_counter",
            "transaction_start",
            "transaction_finish",
            "signing_algorithm",
            "timeformat",
            "signature",
            "publickey"
        )
        // Every key in requiredKeys must be present or SignatureProviderException is thrown, and
        // the list order fixes the field order, giving "V0" plus eleven fields.
        for (key in requiredKeys) {
            if (fiscalisation_data.has(key)) {
                // Timestamps are stored as epoch seconds and written as UTC
                if ((key == "transaction_start") || (key == "transaction_finish")) {
                    fiscalisation_string_array.add(timeformatISO8601.format(Date(fiscalisation_data.getLong(key) * 1000)))
                } else {
                    fiscalisation_string_array.add(fiscalisation_data.getString(key))
                }
            } else {
                throw SignatureProviderException("Cannot generate fiscalisation string, as the receipt's fiscalisation_data does not contain $key")
            }
        }
        return fiscalisation_string_array.joinToString(";")
    }
}
