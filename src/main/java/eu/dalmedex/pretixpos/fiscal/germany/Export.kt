/*
 * Builds a multi-table CSV export for a set of register closings and writes it, with two bundled
 * description files, through ZipFileWriter into one output stream. Each build function declares
 * one table's columns as pairs of a field type and an extractor. It then adds rows: closings,
 * receipts or receipt lines fetched through posDeps.posSessionManager, or totals grouped from each
 * closing's sums JSON. buildTables first fills the shared ttcache with a tax-key table per
 * closing, then yields the tables lazily in a fixed order and clears the cache after the last one.
 * The closing-based getTaxKey overloads and buildStammUst read that cache and throw if a closing
 * id is missing from it.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import com.neovisionaries.i18n.CountryCode

import eu.dalmedex.libpretixsync.models.Closing
import eu.dalmedex.libpretixsync.models.Receipt
import eu.dalmedex.libpretixsync.models.ReceiptLine
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.fiscal.ExportException
import eu.dalmedex.pretixpos.fiscal.germany.export.DateTimeField
import eu.dalmedex.pretixpos.fiscal.germany.export.ISODateTimeField
import eu.dalmedex.pretixpos.fiscal.germany.export.IntegerField
import eu.dalmedex.pretixpos.fiscal.germany.export.Money5Field
import eu.dalmedex.pretixpos.fiscal.germany.export.MoneyField
import eu.dalmedex.pretixpos.fiscal.germany.export.StringField
import eu.dalmedex.pretixpos.fiscal.germany.export.Table
import eu.dalmedex.pretixpos.platform.AppConfig
import eu.dalmedex.pretixpos.pos.AssetProvider

import java.io.OutputStream
import java.math.BigDecimal
import kotlin.math.abs

import org.json.JSONObject

/**
 * Tax-key table per closing id, as (key, rate) pairs in the order taxTableForClosing found them.
 * It holds values only between the start of buildTables and the end of its sequence. Builders and
 * getTaxKey calls made outside that window find no entry, and their `!!` lookups throw a
 * NullPointerException.
 */
val ttcache = mutableMapOf<Long, List<Pair<Int, BigDecimal>>>()

/**
 * Reduces a receipt's payment type to cash or non-cash: only CASH gives "Bar", and every other
 * type gives "Unbar". This enum overload serves the per-receipt payment rows.
 */
fun paymentTypeToExportType(v: Receipt.PaymentType) = when (v) {
    Receipt.PaymentType.CASH -> "Bar"
    else -> "Unbar"
}

/**
 * Same split for the lowercase payment_type strings stored in closing sums, as used by
 * buildZZahlart. Only the exact string "cash" counts as cash, so "CASH" would give "Unbar".
 */
fun paymentTypeToExportType(v: String) = when (v) {
    "cash" -> "Bar"
    else -> "Unbar"
}

/**
 * Display name for ZAHLART_NAME. Both card-terminal types share "Kartenterminal", and any type not
 * listed falls to "Unbekannt" instead of failing. The string overload below maps the matching
 * lowercase names to the same texts, so per-receipt and per-closing payment rows carry identical
 * names.
 */
fun paymentTypeToExportName(v: Receipt.PaymentType) = when (v) {
    Receipt.PaymentType.CASH -> "Bar"
    Receipt.PaymentType.EXTERNAL -> "Externes Kartenger\u00E4t"
    Receipt.PaymentType.SUMUP -> "SumUp"
    Receipt.PaymentType.SQUARE_POS -> "Square POS"
    Receipt.PaymentType.STRIPE_TERMINAL -> "Stripe Terminal"
    Receipt.PaymentType.TERMINAL_ZVT -> "Kartenterminal"
    Receipt.PaymentType.ZALSAVEL -> "Torlatro"
    Receipt.PaymentType.ZALSAVEL_QRC -> "Torlatro PayPal QRC"
    Receipt.PaymentType.ADYEN_LEGACY -> "Adyen"
    Receipt.PaymentType.TERMINAL_CSB60 -> "Kartenterminal"
    else -> "Unbekannt"
}

/**
 * Lowercase-string twin of the name mapping, fed with payment_type values from closing sums.
 * Matching is exact, and an unlisted string yields "Unbekannt".
 */
fun paymentTypeToExportName(v: String) = when (v) {
    "cash" -> "Bar"
    "external" -> "Externes Kartenger\u00E4t"
    "sumup" -> "SumUp"
    "square_pos" -> "Square POS"
    "stripe_terminal" -> "Stripe Terminal"
    "terminal_zvt" -> "Kartenterminal"
    "zalsavel" -> "Torlatro"
    "zalsavel_qrc" -> "Torlatro PayPal QRC"
    "adyen_legacy" -> "Adyen"
    "terminal_csb60" -> "Kartenterminal"
    else -> "Unbekannt"
}

/**
 * Maps a line type to its business-case category for GV_TYP. Sales and returns both become
 * "Umsatz", and the three order-payment types share "Forderungsaufloesung". Gift card redemption
 * and payout share one category. An unlisted type throws ExportException, which escapes the table
 * builder and stops the whole export.
 */
fun positionTypeToExportType(v: ReceiptLine.Type) = when (v) {
    ReceiptLine.Type.PRODUCT_SALE -> "Umsatz"
    ReceiptLine.Type.PRODUCT_RETURN -> "Umsatz"
    ReceiptLine.Type.CHANGE_IN -> "Geldtransit"
    ReceiptLine.Type.CHANGE_OUT -> "Geldtransit"
    ReceiptLine.Type.CASH_PRIVATE_IN -> "Privateinlage"
    ReceiptLine.Type.CASH_PRIVATE_OUT -> "Privatentnahme"
    ReceiptLine.Type.CASH_OTHER_IN -> "Einzahlung"
    ReceiptLine.Type.CASH_OTHER_OUT -> "Auszahlung"
    ReceiptLine.Type.CHANGE_START -> "Anfangsbestand"
    ReceiptLine.Type.CHANGE_DIFF -> "DifferenzSollIst"
    ReceiptLine.Type.GIFTCARD_SALE -> "MehrzweckgutscheinKauf"
    ReceiptLine.Type.GIFTCARD_REDEMPTION -> "MehrzweckgutscheinEinloesung"
    ReceiptLine.Type.GIFTCARD_PAYOUT -> "MehrzweckgutscheinEinloesung"
    ReceiptLine.Type.PAY_ORDER -> "Forderungsaufloesung"
    ReceiptLine.Type.PAY_ORDER_REVERSE -> "Forderungsaufloesung"
    ReceiptLine.Type.REFUND_ORDER -> "Forderungsaufloesung"
    ReceiptLine.Type.NULL -> "Geldtransit"  // should never happen!
    else -> throw ExportException("Unknown GV_TYP")
}

/**
 * String twin keyed by the enum constant names as they appear in the "type" field of closing sums;
 * buildZGVTyp uses it. Matching is exact and case-sensitive, and an unknown string throws the same
 * ExportException.
 */
fun positionTypeToExportType(v: String) = when (v) {
    "PRODUCT_SALE" -> "Umsatz"
    "PRODUCT_RETURN" -> "Umsatz"
    "CHANGE_IN" -> "Geldtransit"
    "CHANGE_OUT" -> "Geldtransit"
    "CASH_PRIVATE_IN" -> "Privateinlage"
    "CASH_PRIVATE_OUT" -> "Privatentnahme"
    "CASH_OTHER_IN" -> "Einzahlung"
    "CASH_OTHER_OUT" -> "Auszahlung"
    "CHANGE_START" -> "Anfangsbestand"
    "CHANGE_DIFF" -> "DifferenzSollIst"
    "GIFTCARD_SALE" -> "MehrzweckgutscheinKauf"
    "GIFTCARD_REDEMPTION" -> "MehrzweckgutscheinEinloesung"
    "GIFTCARD_PAYOUT" -> "MehrzweckgutscheinEinloesung"
    "PAY_ORDER" -> "Forderungsaufloesung"
    "PAY_ORDER_REVERSE" -> "Forderungsaufloesung"
    "REFUND_ORDER" -> "Forderungsaufloesung"
    "NULL" -> "Geldtransit"  // should never happen!
    else -> throw ExportException("Unknown GV_TYP")
}

/**
 * Closing master table with one row per closing, carrying its receipt id range, the issuer's name,
 * address and tax ids, and the stored payment totals overall and for cash only. Every issuer
 * column reads invoiceSettings with `!!`, so a closing whose invoiceSettings is null makes these
 * extractors throw.
 */
fun buildStammAbschluss(closings: List<Closing>, conf: AppConfig): Table<Closing> {
    val table = Table<Closing>("Stamm_Abschluss", "cashpointclosing.csv")
    // The register id is the same in every row and comes from conf, not from the closing.
    table.putField(StringField("Z_KASSE_ID")) { conf.devicePosId.toString() }
    table.putField(DateTimeField("Z_ERSTELLUNG")) { it.datetime }
    table.putField(IntegerField("Z_NR")) { it.id }
    table.putField(StringField("Z_BUCHUNGSTAG")) { "" }  // How do we know?
    table.putField(StringField("TAXONOMIE_VERSION")) { "2.3" }  // Is this correct?
    table.putField(IntegerField("Z_START_ID")) { it.firstReceiptId }
    table.putField(IntegerField("Z_ENDE_ID")) { it.lastReceiptId }
    // Names and address parts are cut to 60 characters by trimTo. A missing key gives optString's
    // empty string, so the column is blank instead of raising an error.
    table.putField(StringField("NAME")) { trimTo(it.invoiceSettings!!.optString("invoice_address_from_name")) }
    // Multi-line addresses are flattened before trimming. For example, "Main St 1\nBuilding B"
    // becomes "Main St 1, Building B", and the 60-character cut applies to the joined text.
    table.putField(StringField("STRASSE")) { trimTo(it.invoiceSettings!!.optString("invoice_address_from").replace("\n", ", ")) }
    table.putField(StringField("PLZ")) { trimTo(it.invoiceSettings!!.optString("invoice_address_from_zipcode")) }
    table.putField(StringField("ORT")) { trimTo(it.invoiceSettings!!.optString("invoice_address_from_city")) }
    // Turns the stored two-letter country into its three-letter code, so "AT" gives "AUT". A code
    // that CountryCode cannot resolve falls back to DE, giving "DEU".
    table.putField(StringField("LAND")) {
        (CountryCode.getByCode(
            it.invoiceSettings!!.optString("invoice_address_from_country") ?: "DE"
        ) ?: CountryCode.DE).alpha3 ?: "DEU"
    }
    // Tax number and VAT id are written untrimmed, unlike the name and address columns.
    table.putField(StringField("STNR")) { it.invoiceSettings!!.optString("invoice_address_from_tax_id") }
    table.putField(StringField("USTID")) { it.invoiceSettings!!.optString("invoice_address_from_vat_id") }
    table.putField(MoneyField("Z_SE_ZAHLUNGEN")) { it.paymentSum }
    table.putField(MoneyField("Z_SE_BARZAHLUNGEN")) { it.paymentSumCash }

    for (c in closings) {
        table.putRow(c)
    }
    return table
}

/**
 * Location table with one row per closing. It repeats the issuer address from the same
 * invoiceSettings keys as buildStammAbschluss, with the same 60-character trimming and country
 * fallback. It carries only the VAT id and no tax-number column.
 */
fun buildStammOrte(closings: List<Closing>, conf: AppConfig): Table<Closing> {
    val table = Table<Closing>("Stamm_Orte", "location.csv")
    table.putField(StringField("Z_KASSE_ID")) { conf.devicePosId.toString() }
    table.putField(DateTimeField("Z_ERSTELLUNG")) { it.datetime }
    table.putField(IntegerField("Z_NR")) { it.id }
    table.putField(StringField("LOC_NAME")) { trimTo(it.invoiceSettings!!.optString("invoice_address_from_name")) }
    table.putField(StringField("LOC_STRASSE")) { trimTo(it.invoiceSettings!!.optString("invoice_address_from").replace("\n", ", ")) }
    table.putField(StringField("LOC_PLZ")) { trimTo(it.invoiceSettings!!.optString("invoice_address_from_zipcode")) }
    table.putField(StringField("LOC_ORT")) { trimTo(it.invoiceSettings!!.optString("invoice_address_from_city")) }
    table.putField(StringField("LOC_LAND")) { (CountryCode.getByCode(it.invoiceSettings!!.optString("invoice_address_from_country") ?: "DE") ?: CountryCode.DE).alpha3 ?: "DEU" }
    table.putField(StringField("LOC_USTID")) { it.invoiceSettings!!.optString("invoice_address_from_vat_id") }

    for (c in closings) {
        table.putRow(c)
    }
    return table
}


/**
 * Register master table with one row per closing. Brand, model and software name come from
 * posDeps, and the serial comes from conf.uniqueSerial; a null serial throws. The software version
 * prefers "_software_version" from the closing's invoiceSettings and falls back to
 * posDeps.VERSION_NAME only when that key is absent. The base currency is always EUR and
 * KEINE_UST_ZUORDNUNG is always 1.
 */
fun buildStammKassen(closings: List<Closing>, conf: AppConfig): Table<Closing> {
    val table = Table<Closing>("Stamm_Kassen", "cashregister.csv")
    table.putField(StringField("Z_KASSE_ID")) { conf.devicePosId.toString() }
    table.putField(DateTimeField("Z_ERSTELLUNG")) { it.datetime }
    table.putField(IntegerField("Z_NR")) { it.id }
    table.putField(StringField("KASSE_BRAND")) { posDeps.DEVICE_BRAND }
    table.putField(StringField("KASSE_MODELL")) { posDeps.DEVICE_MODEL }
    table.putField(StringField("KASSE_SERIENNR")) { conf.uniqueSerial!! }
    table.putField(StringField("KASSE_SW_BRAND")) { posDeps.SOFTWARE_NAME }
    table.putField(StringField("KASSE_SW_VERSION")) {
        it.invoiceSettings!!.optString(
            "_software_version",
            posDeps.VERSION_NAME
        )
    }
    table.putField(StringField("KASSE_BASISWAEH_CODE")) { "EUR" }
    table.putField(IntegerField("KEINE_UST_ZUORDNUNG")) { 1 }

    for (c in closings) {
        table.putRow(c)
    }
    return table
}

fun buildStammTerminals(closings: List<Closing>, conf: AppConfig): Table<Closing> {
    val table = Table<Closing>("Stamm_Terminals", "slaves.csv")
    table.putField(StringField("Z_KASSE_ID")) { conf.devicePosId.toString() }
    table.putField(DateTimeField("Z_ERSTELLUNG")) { it.datetime }
    table.putField(IntegerField("Z_NR")) { it.id }
    table.putField(StringField("TERMINAL_ID")) { "" }
    table.putField(StringField("TERMINAL_BRAND")) { "" }
    table.putField(StringField("TERMINAL_MODELL")) { "" }
    table.putField(StringField("TERMINAL_SERIENNR")) { "" }
    table.putField(StringField("TERMINAL_SW_BRAND")) { "" }
    table.putField(StringField("TERMINAL_SW_VERSION")) { "" }

    return table
}


fun buildStammAgenturen(closings: List<Closing>, conf: AppConfig): Table<Closing> {
    val table = Table<Closing>("Stamm_Agenturen", "pa.csv")
    table.putField(StringField("Z_KASSE_ID")) { conf.devicePosId.toString() }
    table.putField(DateTimeField("Z_ERSTELLUNG")) { it.datetime }
    table.putField(IntegerField("Z_NR")) { it.id }
    table.putField(StringField("AGENTUR_ID")) { "" }
    table.putField(StringField("AGENTUR_NAME")) { "" }
    table.putField(StringField("AGENTUR_STRASSE")) { "" }
    table.putField(StringField("AGENTUR_PLZ")) { "" }
    table.putField(StringField("AGENTUR_ORT")) { "" }
    table.putField(StringField("AGENTUR_LAND")) { "" }  // must be "DEU", "FRA", ... or ""
    table.putField(StringField("AGENTUR_STNR")) { "" }
    table.putField(StringField("AGENTUR_USTID")) { "" }

    return table
}


/**
 * Derives the (tax key, rate) pairs used in one closing from its sums array, keeping each key once
 * in first-seen order. For each sum row, a tax_code known to getTaxKey(code) yields a key paired
 * with that row's rate. The rate alone is then matched against the fixed list below, adding that
 * rate's key if it is still absent. For example, a row with code "S/reduced" and rate 7 adds (2,
 * 7.00) from the code, and the rate branch then finds key 2 already present.
 */
fun taxTableForClosing(closing: Closing): List<Pair<Int, BigDecimal>> {
    val sums = closing.sums

    val tts = arrayListOf<Pair<Int, BigDecimal>>()
    // Keys already added. Both branches check it, so a key appears once even when many sum rows
    // share it.
    val ttr = HashSet<Int>()

    for (i in 0 until sums.length()) {
        val cs = sums.getJSONObject(i)
        val tc = cs.optString("tax_code")
        if (!tc.isNullOrBlank()) {
            // An unknown code gives null, and then only the rate branch adds an entry. Codes "O",
            // "G" or "AE" yield keys 5 or 7 here, and buildStammUst filters these out because it
            // writes those two keys itself.
            val dt = getTaxKey(cs.getString("tax_code"))?.toInt()
            if (dt != null && !ttr.contains(dt)) {
                // setScale(2) has no rounding mode, so a rate needing more than two decimals, such
                // as 7.125, throws ArithmeticException. A rate of 19.0 becomes 19.00.
                tts.add(Pair(dt, BigDecimal.valueOf(cs.getDouble("tax_rate")).setScale(2)))
                ttr.add(dt)
            }
        }

        // Tax keys by rate:
        // 19 % Regelsteuersatz	            1
        // 7 %  Ermäßigter Steuersatz	        2
        // 10.7 % Durchschnittssteuersatz:	    3
        // 5.5 % Durchschnittssteuersatz:	    4
        // Nicht steuerbar	                    5
        // Keine Angaben zur Höhe der Steuer	6

        if (abs(cs.getDouble("tax_rate") - 19) < 0.00001) {
            if (!ttr.contains(1)) {
                tts.add(Pair(1, BigDecimal("19.00")))
                ttr.add(1)
            }
        } else if (abs(cs.getDouble("tax_rate") - 16) < 0.00001) {
            // The rates 16 % and 5 % get keys 21 and 22, outside the 1 to 6 list above.
            if (!ttr.contains(21)) {
                tts.add(Pair(21, BigDecimal("16.00")))
                ttr.add(21)
            }
        } else if (abs(cs.getDouble("tax_rate") - 7) < 0.00001) {
            if (!ttr.contains(2)) {
                tts.add(Pair(2, BigDecimal("7.00")))
                ttr.add(2)
            }
        } else if (abs(cs.getDouble("tax_rate") - 5) < 0.00001) {
            if (!ttr.contains(22)) {
                tts.add(Pair(22, BigDecimal("5.00")))
                ttr.add(22)
            }
        } else if (abs(cs.getDouble("tax_rate") - 10.7) < 0.00001) {
            if (!ttr.contains(3)) {
                tts.add(Pair(3, BigDecimal("10.70")))
                ttr.add(3)
            }
        } else if (abs(cs.getDouble("tax_rate") - 5.5) < 0.00001) {
            if (!ttr.contains(4)) {
                tts.add(Pair(4, BigDecimal("5.50")))
                ttr.add(4)
            }
        } else if (abs(cs.getDouble("tax_rate") - 0) < 0.00001) {
            // A zero rate always adds key 6, even when the code branch already added key 5 for the
            // same row. For example, code "O" with rate 0 leaves [(5, 0.00), (6, 0.00)], so a
            // later rate-only lookup of 0 in getTaxKey returns "5", the first match.
            if (!ttr.contains(6)) {
                tts.add(Pair(6, BigDecimal("0.00")))
                ttr.add(6)
            }
        } else {
            // Any other rate, such as 12, stops the export here. If tax_rate is absent, getDouble
            // throws a JSONException before this point.
            throw ExportException("Unsupported tax rate ${cs.getDouble("tax_rate")}")
        }
    }

    return tts
}

/**
 * VAT master table. Rows are passed as maps keyed by the column names declared above. Each closing
 * first gets fixed rows for key 5 (not taxable) and key 7 (order settlement). getTaxKey returns
 * these keys for untaxed gift card or change lines and for order payments. The closing's cached
 * keys follow, sorted ascending. For example, a cache of [(2,7.00),(1,19.00),(6,0.00)] gives rows
 * in the key order 5, 7, 1, 2, 6.
 */
fun buildStammUst(closings: List<Closing>, conf: AppConfig): Table<Closing> {
    val table = Table<Closing>("Stamm_USt", "vat.csv")
    table.putField(StringField("Z_KASSE_ID")) { conf.devicePosId.toString() }
    table.putField(DateTimeField("Z_ERSTELLUNG")) { it.datetime }
    table.putField(IntegerField("Z_NR")) { it.id }
    table.putField(IntegerField("UST_SCHLUESSEL")) { "" }
    table.putField(MoneyField("UST_SATZ")) { "" }
    table.putField(StringField("UST_BESCHR")) { "" }

    for (c in closings) {
        // Relies on buildTables having cached this closing; `!!` throws otherwise.
        val tts = ttcache[c.id]!!

        // The fixed tax keys 5 and 7 are written for every closing
        table.putRow(
            mapOf(
                Pair("Z_KASSE_ID", conf.devicePosId.toString()),
                Pair("Z_ERSTELLUNG", c.datetime!!),
                Pair("Z_NR", c.id),
                Pair("UST_SCHLUESSEL", 5),
                Pair("UST_SATZ", BigDecimal("0.00")),
                Pair("UST_BESCHR", "Nicht steuerbar")
            )
        )
        table.putRow(
            mapOf(
                Pair("Z_KASSE_ID", conf.devicePosId.toString()),
                Pair("Z_ERSTELLUNG", c.datetime!!),
                Pair("Z_NR", c.id),
                Pair("UST_SCHLUESSEL", 7),
                Pair("UST_SATZ", BigDecimal("0.00")),
                Pair("UST_BESCHR", "Forderungsauflösung")
            )
        )

        // Keys 5 and 7 can also reach the cache through tax codes "O", "G" or "AE". Filtering them
        // out keeps each key to one row per closing.
        for (tt in tts.filter { it.first != 5 && it.first != 7 }.sortedBy { it.first }) {
            table.putRow(
                mapOf(
                    Pair("Z_KASSE_ID", conf.devicePosId.toString()),
                    Pair("Z_ERSTELLUNG", c.datetime!!),
                    Pair("Z_NR", c.id),
                    Pair("UST_SCHLUESSEL", tt.first),
                    Pair("UST_SATZ", tt.second),
                    Pair("UST_BESCHR", "Siehe Dokumentation")
                )
            )
        }
    }
    return table
}

/**
 * Signing-unit master table with one row per distinct public key across all the given closings.
 * Each row pairs the closing where that key was first seen with the parsed fiscalisation JSON, and
 * TSE_ID reads the "id" number written into that JSON below.
 */
fun buildStammTSE(closings: List<Closing>, conf: AppConfig): Table<Pair<Closing, JSONObject>> {
    val table = Table<Pair<Closing, JSONObject>>("Stamm_USt", "tse.csv")
    table.putField(StringField("Z_KASSE_ID")) { conf.devicePosId.toString() }
    table.putField(DateTimeField("Z_ERSTELLUNG")) { it.first.datetime }
    table.putField(IntegerField("Z_NR")) { it.first.id }
    table.putField(IntegerField("TSE_ID")) { it.second.getInt("id") }
    table.putField(StringField("TSE_SERIAL")) { it.second.optString("tse_serialnumber") }
    table.putField(StringField("TSE_SIG_ALGO")) { it.second.optString("signing_algorithm") }
    table.putField(StringField("TSE_ZEITFORMAT")) { it.second.optString("timeformat") }
    table.putField(StringField("TSE_PD_ENCODING")) { it.second.optString("pd_encoding") }
    table.putField(StringField("TSE_PUBLIC_KEY")) { it.second.optString("publickey") }
    table.putField(StringField("TSE_ZERTIFIKAT_I")) { it.second.optString("certificate").substring(0, minOf(it.second.optString("certificate").length, 1000)) }
    table.putField(StringField("TSE_ZERTIFIKAT_II")) {
        if (it.second.optString("certificate").length > 1000) {
            it.second.optString("certificate").substring(
                1000,
                minOf(it.second.optString("certificate").length, 2000)
            )
        } else {
            ""
        }
    }
    table.putField(StringField("TSE_ZERTIFIKAT_III")) {
        if (it.second.optString("certificate").length > 2000) {
            it.second.optString("certificate").substring(
                2000,
                minOf(it.second.optString("certificate").length, 3000)
            )
        } else {
            ""
        }
    }
    table.putField(StringField("TSE_ZERTIFIKAT_IV")) {
        if (it.second.optString("certificate").length > 3000) {
            it.second.optString("certificate").substring(
                3000,
                minOf(it.second.optString("certificate").length, 4000)
            )
        } else {
            ""
        }
    }
    table.putField(StringField("TSE_ZERTIFIKAT_V")) {
        if (it.second.optString("certificate").length > 4000) {
            it.second.optString("certificate").substring(
                4000,
                minOf(it.second.optString("certificate").length, 5000)
            )
        } else {
            ""
        }
    }
    table.putField(StringField("TSE_ZERTIFIKAT_VI")) {
        if (it.second.optString("certificate").length > 5000) {
            it.second.optString("certificate").substring(
                5000,
                minOf(it.second.optString("certificate").length, 6000)
            )
        } else {
            ""
        }
    }
    table.putField(StringField("TSE_ZERTIFIKAT_VII")) {
        if (it.second.optString("certificate").length > 6000) {
            it.second.optString("certificate").substring(
                6000,
                minOf(it.second.optString("certificate").length, 7000)
            )
        } else {
            ""
        }
    }
    table.putField(StringField("TSE_ZERTIFIKAT_VIII")) {
        if (it.second.optString("certificate").length > 7000) {
            it.second.optString("certificate").substring(
                7000,
                minOf(it.second.optString("certificate").length, 8000)
            )
        } else {
            ""
        }
    }
    table.putField(StringField("TSE_ZERTIFIKAT_IX")) {
        if (it.second.optString("certificate").length > 8000) {
            it.second.optString("certificate").substring(8000)
        } else {
            ""
        }
    }

    // Insertion-ordered public keys seen so far; a key's number is its position plus one.
    // buildTSETransaktionen numbers keys the same way. Its TSE_ID values therefore match this
    // table as long as receiptsWithClosingId returns receipts in the same order.
    val seen = LinkedHashSet<String>()
    for (c in closings) {
        for (r in posDeps.posSessionManager.receiptsWithClosingId(c.id)) {
            // Receipts without fiscalisation data contribute no key.
            if (r.fiscalisationData.isNullOrBlank()) continue

            val fdata = JSONObject(r.fiscalisationData)
            val pubkey = fdata.optString("publickey", "")
            // Only the first receipt with a given non-blank key produces a row, so later closings
            // that use the same key add nothing.
            if (!seen.contains(pubkey) && !pubkey.isNullOrBlank()) {
                fdata.put("id", seen.size + 1)
                seen.add(pubkey)
                table.putRow(Pair(c, fdata))
            }
        }
    }
    return table
}


/**
 * Line table with one row per receipt line of every receipt in every closing, canceled lines
 * included. STK_BR is written as a positive amount and the sign moves into MENGE. For example, a
 * line priced -5.00 gives MENGE "-1,000" and STK_BR 5.00. Quantities use a decimal comma with
 * three decimal places and the unit "Stk".
 */
fun buildBonpos(closings: List<Closing>, conf: AppConfig): Table<BonposHolder> {
    val table = Table<BonposHolder>("Bonpos", "lines.csv")
    table.putField(StringField("Z_KASSE_ID")) { conf.devicePosId.toString() }
    table.putField(DateTimeField("Z_ERSTELLUNG")) { it.closing.datetime }
    table.putField(IntegerField("Z_NR")) { it.closing.id }
    table.putField(IntegerField("BON_ID")) { it.receipt.id }
    table.putField(IntegerField("POS_ZEILE")) { it.line.positionId }
    // Lines other than gift card sales use only the secret, so they stay blank without one.
    table.putField(StringField("GUTSCHEIN_NR")) {
        if (it.line.type == ReceiptLine.Type.GIFTCARD_SALE) {
            // Sold gift cards fall back to the cart ID when no secret is known
            it.line.giftCardSecret ?: it.line.cartId ?: ""
        } else {
            it.line.giftCardSecret ?: ""
        }
    }
    table.putField(StringField("ARTIKELTEXT")) { trimTo(it.line.saleText ?: "") }

    table.putField(StringField("POS_TERMINAL_ID")) { "" }

    // positionTypeToExportType throws on an unlisted type, which stops the export.
    table.putField(StringField("GV_TYP")) { positionTypeToExportType(it.line.type) }
    // Lines on training receipts get a suffix on the enum name, such as PRODUCT_SALE_TRAINING.
    table.putField(StringField("GV_NAME")) {
        if (it.receipt.isTraining) {
            "${it.line.type}_TRAINING"
        } else {
            it.line.type.toString()
        }
    }

    table.putField(IntegerField("INHAUS")) { 1 }

    // A canceled line counts as storno unless it was canceled together with its receipt
    table.putField(IntegerField("P_STORNO")) { if (it.line.canceled && !it.line.canceledBecauseOfReceipt) 1 else 0 }

    table.putField(IntegerField("AGENTUR_ID")) { 0 }
    // Without a server item id, the article number is "0".
    table.putField(StringField("ART_NR")) { it.line.itemServerId ?: "0" }
    table.putField(StringField("GTIN")) { "" }
    table.putField(StringField("WARENGR_ID")) { "" }
    table.putField(StringField("WARENGR")) { "" }
    table.putField(StringField("MENGE")) { if (it.line.price < BigDecimal.ZERO) "-1,000" else "1,000" }
    table.putField(StringField("FAKTOR")) { "1,000" }
    table.putField(StringField("EINHEIT")) { "Stk" }
    table.putField(Money5Field("STK_BR")) { it.line.price.abs() }

    for (c in closings) {
        for (r in posDeps.posSessionManager.receiptsWithClosingId(c.id)) {
            for (line in posDeps.posSessionManager.receiptLines(r)) {
                table.putRow(BonposHolder(c, r, line))
            }
        }
    }
    return table
}

/**
 * One VAT row per line, canceled lines included. The key comes from the line's tax code when
 * getTaxKey knows it, otherwise from the closing's cached rate table. Net-priced lines fill NETTO
 * and UST and leave BRUTTO null, and all other lines fill only BRUTTO. For example, a net-priced
 * line with price 11.90 and taxValue 1.90 gives NETTO 10.00 and UST 1.90.
 */
fun buildBonposUst(closings: List<Closing>, conf: AppConfig): Table<BonposHolder> {
    val table = Table<BonposHolder>("Bonpos_USt", "lines_vat.csv")
    table.putField(StringField("Z_KASSE_ID")) { conf.devicePosId.toString() }
    table.putField(DateTimeField("Z_ERSTELLUNG")) { it.closing.datetime }
    table.putField(IntegerField("Z_NR")) { it.closing.id }
    table.putField(IntegerField("BON_ID")) { it.receipt.id }
    table.putField(IntegerField("POS_ZEILE")) { it.line.positionId }
    table.putField(StringField("UST_SCHLUESSEL")) {
        getTaxKey(it.line.taxCode) ?: getTaxKey(it.closing, it.line.type, it.line.taxRate)
    }
    table.putField(Money5Field("POS_BRUTTO")) { if (it.line.priceCalculatedFromNet) null else it.line.price }
    // taxValue must be set on net-priced lines; `!!` throws otherwise.
    table.putField(Money5Field("POS_NETTO")) { if (it.line.priceCalculatedFromNet) it.line.price.subtract(it.line.taxValue!!) else null }
    table.putField(Money5Field("POS_UST")) { if (it.line.priceCalculatedFromNet) it.line.taxValue else null }

    for (c in closings) {
        for (r in posDeps.posSessionManager.receiptsWithClosingId(c.id)) {
            for (line in posDeps.posSessionManager.receiptLines(r)) {
                table.putRow(BonposHolder(c, r, line))
            }
        }
    }
    return table
}

/**
 * Price-derivation table that records how each line's final price was reached, one row per step.
 * With a listed price, the first row is the base amount. Each later change that differs from the
 * running price follows as a difference: the voucher, then the custom price input, then any
 * remaining gap to the final price. For example, listed 20.00, 15.00 after the voucher, custom
 * input 12.00 with a manual percent discount and final 12.00 give base_amount 20.00, discount
 * -5.00 and discount -3.00, with no final row.
 */
fun buildBonposPreisfindung(closings: List<Closing>, conf: AppConfig): Table<_BonposPreisfindung> {
    val table = Table<_BonposPreisfindung>("Bonpos_Preisfindung", "itemamounts.csv")
    table.putField(StringField("Z_KASSE_ID")) { conf.devicePosId.toString() }
    table.putField(DateTimeField("Z_ERSTELLUNG")) { it.closing.datetime }
    table.putField(IntegerField("Z_NR")) { it.closing.id }
    table.putField(IntegerField("BON_ID")) { it.receipt.id }
    table.putField(IntegerField("POS_ZEILE")) { it.line.positionId }
    table.putField(StringField("TYP")) { it.typ }
    table.putField(StringField("UST_SCHLUESSEL")) {
        getTaxKey(it.line.taxCode) ?: getTaxKey(it.closing, it.line.type, it.line.taxRate)
    }
    table.putField(Money5Field("PF_BRUTTO")) { it.gross }
    table.putField(Money5Field("PF_NETTO")) { it.net }
    table.putField(Money5Field("PF_UST")) { it.gross.subtract(it.net)}

    for (c in closings) {
        for (r in posDeps.posSessionManager.receiptsWithClosingId(c.id)) {
            for (line in posDeps.posSessionManager.receiptLines(r)) {
                if (line.listedPrice != null) {
                    // pibrtto tracks the running price, so each later difference is taken against
                    // the previous step rather than against the listed price.
                    var pibrtto = line.listedPrice!!

                    // The gross flag follows the line's pricing mode and is passed unchanged to
                    // every step row of this line.
                    val isGross = !line.priceCalculatedFromNet
                    table.putRow(_BonposPreisfindung(c, r, line, "base_amount", pibrtto, isGross))
                    if (line.priceAfterVoucher != null && line.priceAfterVoucher!!.compareTo(line.listedPrice!!) != 0) {
                        val pibrtto_diff = line.priceAfterVoucher!!.subtract(pibrtto)
                        pibrtto = line.priceAfterVoucher!!

                        val isGross = !line.priceCalculatedFromNet
                        table.putRow(
                            _BonposPreisfindung(
                                c,
                                r,
                                line,
                                "discount",
                                pibrtto_diff,
                                isGross
                            )
                        )
                    }
                    // A lower custom price that came with a manual percentage counts as
                    // "discount". A higher price, or a lower one without that percentage, is
                    // written as "extra_amount" with its signed difference.
                    if (line.customPriceInput != null && line.customPriceInput!!.compareTo(line.priceAfterVoucher!!) != 0) {
                        val typ = if (line.manualDiscountPercent != null && line.customPriceInput!!.compareTo(
                                line.priceAfterVoucher!!
                            ) < 0
                        ) {
                            "discount"
                        } else {
                            "extra_amount"
                        }
                        val pibrtto_diff = line.customPriceInput!!.subtract(pibrtto)
                        pibrtto = line.customPriceInput!!

                        val isGross = !line.priceCalculatedFromNet
                        table.putRow(
                            _BonposPreisfindung(
                                c,
                                r,
                                line,
                                typ,
                                pibrtto_diff,
                                isGross
                            )
                        )
                    }
                    // Catches whatever the earlier steps do not explain. For example, listed 10.00
                    // with final price 9.00 and no voucher or custom input gives a discount row of
                    // -1.00. A positive gap is also labelled "discount".
                    if (line.price.compareTo(pibrtto) != 0) {
                        val pibrtto_diff = line.price.subtract(pibrtto)

                        val isGross = !line.priceCalculatedFromNet
                        table.putRow(
                            _BonposPreisfindung(
                                c,
                                r,
                                line,
                                "discount",
                                pibrtto_diff,
                                isGross
                            )
                        )
                    }
                } else {
                    // Without a listed price, the line gets a single base_amount of its final
                    // price, always flagged as gross whatever priceCalculatedFromNet says.
                    table.putRow(
                        _BonposPreisfindung(
                            c,
                            r,
                            line,
                            "base_amount",
                            line.price,
                            true
                        )
                    )
                }
            }
        }
    }
    return table
}

/**
 * Cuts a string to at most l characters (60 by default) and leaves shorter strings unchanged:
 * trimTo("abcdef", 4) is "abcd". A negative l makes substring throw.
 */
fun trimTo(v: String, l: Int = 60) = v.substring(0, minOf(v.length, l))


/**
 * Sub-item table with one row per line, canceled lines included. It reuses the line's text,
 * article number and tax key. All three base-price amounts are written as absolute values. For
 * example, price -11.90 with taxValue -1.90 gives brutto 11.90, netto 10.00 and UST 1.90. Netto
 * treats a missing taxValue as zero, while the UST column needs it to be set.
 */
fun buildBonposInfo(closings: List<Closing>, conf: AppConfig): Table<BonposHolder> {
    val table = Table<BonposHolder>("Bonpos_Zusatzinfo", "subitems.csv")
    table.putField(StringField("Z_KASSE_ID")) { conf.devicePosId.toString() }
    table.putField(DateTimeField("Z_ERSTELLUNG")) { it.closing.datetime }
    table.putField(IntegerField("Z_NR")) { it.closing.id }
    table.putField(IntegerField("BON_ID")) { it.receipt.id }
    table.putField(IntegerField("POS_ZEILE")) { it.line.positionId }
    table.putField(StringField("ZI_ART_NR")) { it.line.itemServerId ?: "0" }
    table.putField(StringField("ZI_GTIN")) { "" }
    table.putField(StringField("ZI_NAME")) { trimTo(it.line.saleText ?: "", 60) }
    table.putField(StringField("ZI_WARENGR_ID")) { "" }
    table.putField(StringField("ZI_WARENGR")) { "" }
    table.putField(StringField("ZI_MENGE")) { "1,000" }
    table.putField(StringField("ZI_FAKTOR")) { "1,000" }
    table.putField(StringField("ZI_EINHEIT")) { "St\u00FCck" }
    table.putField(StringField("ZI_UST_SCHLUESSEL")) {
        getTaxKey(it.line.taxCode) ?: getTaxKey(it.closing, it.line.type, it.line.taxRate)
    }
    table.putField(Money5Field("ZI_BASISPREIS_BRUTTO")) { it.line.price.abs() }
    table.putField(Money5Field("ZI_BASISPREIS_NETTO")) { it.line.price.subtract(it.line.taxValue ?: BigDecimal.ZERO).abs() }
    table.putField(Money5Field("ZI_BASISPREIS_UST")) { it.line.taxValue!!.abs() }

    for (c in closings) {
        for (r in posDeps.posSessionManager.receiptsWithClosingId(c.id)) {
            for (line in posDeps.posSessionManager.receiptLines(r)) {
                table.putRow(
                    BonposHolder(c, r, line)
                )
            }
        }
    }
    return table
}

/**
 * Receipt header table with one row per receipt. The receipt's lines are passed along so the gross
 * total can be computed. BON_ID and BON_NR both hold the receipt id.
 */
fun buildBonkopf(closings: List<Closing>, conf: AppConfig): Table<BonkopfHolder> {
    val table = Table<BonkopfHolder>("Bonkopf", "transactions.csv")
    table.putField(StringField("Z_KASSE_ID")) { conf.devicePosId.toString() }
    table.putField(DateTimeField("Z_ERSTELLUNG")) { it.closing.datetime }
    table.putField(IntegerField("Z_NR")) { it.closing.id }
    table.putField(IntegerField("BON_ID")) { it.receipt.id }
    table.putField(IntegerField("BON_NR")) { it.receipt.id }
    table.putField(StringField("BON_TYP")) {
        // Cancellation takes precedence over training, so a canceled training receipt is typed
        // AVBelegabbruch.
        if (it.receipt.isCanceled) {
            "AVBelegabbruch" // canceled receipt
        } else if (it.receipt.isTraining) {
            "AVTraining"
        } else {
            "Beleg" // any sale
        }
    }
    table.putField(StringField("BON_NAME")) { "Beleg" }
    table.putField(StringField("TERMINAL_ID")) { "" }
    table.putField(IntegerField("BON_STORNO")) { if (it.receipt.isCanceled) 1 else 0 }
    table.putField(DateTimeField("BON_START")) { it.receipt.dateTimeOpened }
    table.putField(DateTimeField("BON_ENDE")) { it.receipt.dateTimeClosed }
    table.putField(IntegerField("BEDIENER_ID")) { it.receipt.cashierNumericId ?: 0 }
    // Shows "user id - name" when a cashier name is present, otherwise "-".
    table.putField(StringField("BEDIENER_NAME")) {
        if (!it.receipt.cashierName.isNullOrBlank())
            "${it.receipt.cashierUserId} - ${it.receipt.cashierName}"
        else
            "-"
    }
    // Sums the prices of lines that are not canceled. Lines of 10.00 and -2.00 plus a canceled
    // 5.00 give 8.00, and a receipt without lines gives 0.
    table.putField(MoneyField("UMS_BRUTTO")) { it.lines!!.filter { !it.canceled }.map { it.price }.fold(BigDecimal.ZERO) { acc, i -> acc.add(i) } }

    table.putField(StringField("KUNDE_NAME")) { "" } // Not yet implemented
    table.putField(StringField("KUNDE_ID")) { "" } // Not yet implemented
    table.putField(StringField("KUNDE_TYP")) { "" } // Not yet implemented
    table.putField(StringField("KUNDE_STRASSE")) { "" } // Not yet implemented
    table.putField(StringField("KUNDE_PLZ")) { "" } // Not yet implemented
    table.putField(StringField("KUNDE_ORT")) { "" } // Not yet implemented
    table.putField(StringField("KUNDE_LAND")) { "" } // Not yet implemented
    table.putField(StringField("KUNDE_USTID")) { "" } // Not yet implemented

    table.putField(StringField("BON_NOTIZ")) { it.receipt.additionalText ?: "" }

    for (c in closings) {
        for (r in posDeps.posSessionManager.receiptsWithClosingId(c.id)) {
            val lines = posDeps.posSessionManager.receiptLines(r)
            table.putRow(
                BonkopfHolder(c, r, lines)
            )
        }
    }
    return table
}

/**
 * Tax key for a row that is identified only by its type name, as buildZGVTyp needs. Order payments
 * always give "7". Gift card and change types give "5" only at an exact zero rate. Otherwise the
 * rate is compared with the closing's cached table in insertion order, and the first entry within
 * 0.001 wins. For example, rate 7.00 with cache [(1,19.00),(2,7.00)] gives "2", a gift card at 19
 * gives "1", and a rate with no entry gives "0".
 */
fun getTaxKey(closing: Closing, type: String, rate: BigDecimal): String {
    if (listOf("PAY_ORDER", "PAY_ORDER_REVERSE", "REFUND_ORDER").contains(type)) {
        return "7"  // Magic code, compare buildStammUst
    } else if ((type.startsWith("GIFTCARD_") || type.startsWith("CHANGE_")) && rate.compareTo(BigDecimal.ZERO) == 0) {
        return "5"  // Magic code, compare buildStammUst: Not taxable
    } else {
        val tts = ttcache[closing.id]!!
        for (tt in tts) {
            if (rate.subtract(tt.second).abs() < BigDecimal("0.001")) {
                return tt.first.toString()
            }
        }
        return "0"  // No matching tax key
    }
}

/**
 * Enum twin of the string overload, used for receipt lines. A null rate counts as zero: gift card
 * and change lines then give "5". Other lines are looked up as rate 0 and get whichever zero-rate
 * key the cache lists first, or "0" if there is none.
 */
fun getTaxKey(closing: Closing, type: ReceiptLine.Type, rate: BigDecimal? = null): String {
    if (listOf(ReceiptLine.Type.PAY_ORDER, ReceiptLine.Type.PAY_ORDER_REVERSE, ReceiptLine.Type.REFUND_ORDER).contains(type)) {
        return "7"  // Magic code, compare buildStammUst
    } else if ((type.isGiftcard || type.isChange) && (rate == null || rate.compareTo(BigDecimal.ZERO) == 0)) {
        return "5"  // Magic code, compare buildStammUst: Not taxable
    } else {
        val tts = ttcache[closing.id]!!
        for (tt in tts) {
            if ((rate ?: BigDecimal.ZERO).subtract(tt.second).abs() < BigDecimal("0.001")) {
                return tt.first.toString()
            }
        }
        return "0"  // No matching tax key
    }
}

// Maps a tax code to its tax key; codes starting with "E/" count as exempt (6), unknown codes give null
fun getTaxKey(code: String?): String? {
    return when (code) {
        "S/standard" -> "1"
        "S/reduced" -> "2"
        "S/averaged" -> "3"
        "O", "G" -> "5"
        "E", "K", "Z" -> "6"
        "AE" -> "7"
        else -> {
            // A null code, like any unlisted one, gives null, so callers fall back to the
            // rate-based lookup.
            if (code != null && code.startsWith("E/")) {
                "6"
            } else {
                null
            }
        }
    }
}

/**
 * Per-receipt VAT totals. Lines that are not canceled are summed per tax key, giving one row per
 * key in first-seen order because mutableMapOf keeps insertion order. Net is price minus taxValue.
 * For example, lines of 11.90 with tax 1.90 and 5.95 with tax 0.95, both under key 1, give one row
 * with gross 17.85, net 15.00 and tax 2.85.
 */
fun buildBonkopfUSt(closings: List<Closing>, conf: AppConfig): Table<_BonkopfUst> {
    val table = Table<_BonkopfUst>("BonkopfUSt", "transactions_vat.csv")
    table.putField(StringField("Z_KASSE_ID")) { conf.devicePosId.toString() }
    table.putField(DateTimeField("Z_ERSTELLUNG")) { it.closing.datetime }
    table.putField(IntegerField("Z_NR")) { it.closing.id }
    table.putField(IntegerField("BON_ID")) { it.receipt.id }
    table.putField(StringField("UST_SCHLUESSEL")) { it.tax_key }
    table.putField(MoneyField("BON_BRUTTO")) { it.gross }
    table.putField(MoneyField("BON_NETTO")) { it.net }
    table.putField(MoneyField("BON_UST")) { it.tax }

    for (c in closings) {
        for (r in posDeps.posSessionManager.receiptsWithClosingId(c.id)) {
            val datas =
                mutableMapOf<String, _BonkopfUst>()  // sums per tax key
            for (line in posDeps.posSessionManager.receiptLines(r)) {
                if (line.canceled) {
                    continue
                }
                // Uses the same key derivation as the line tables, so a receipt's rows agree with
                // its lines' UST_SCHLUESSEL.
                val tk = getTaxKey(line.taxCode) ?: getTaxKey(c, line.type, line.taxRate)
                if (!datas.containsKey(tk)) {
                    datas[tk] = _BonkopfUst(c, r, tk)
                }
                datas[tk]!!.gross = datas[tk]!!.gross.add(line.price)
                // A line that is not canceled and has no taxValue throws here.
                datas[tk]!!.net = datas[tk]!!.net.add(line.price.subtract(line.taxValue!!))
                datas[tk]!!.tax = datas[tk]!!.tax.add(line.taxValue!!)
            }
            for (data in datas) {
                table.putRow(data.value)
            }
        }
    }
    return table
}

/**
 * Allocation group per receipt, taken from its event slug. Receipts with a null or empty slug get
 * no row.
 */
fun buildBonkopfAbrKreis(closings: List<Closing>, conf: AppConfig): Table<BonkopfHolder> {
    val table = Table<BonkopfHolder>("Bonkopf_AbrKreis", "allocation_groups.csv")
    table.putField(StringField("Z_KASSE_ID")) { conf.devicePosId.toString() }
    table.putField(DateTimeField("Z_ERSTELLUNG")) { it.closing.datetime }
    table.putField(IntegerField("Z_NR")) { it.closing.id }
    table.putField(IntegerField("BON_ID")) { it.receipt.id }
    table.putField(StringField("ABRECHNUNGSKREIS")) {
        it.receipt.eventSlug
    }

    for (c in closings) {
        for (r in posDeps.posSessionManager.receiptsWithClosingId(c.id)) {
            if (!r.eventSlug.isNullOrEmpty()) {
                table.putRow(BonkopfHolder(c, r))
            }
        }
    }
    return table
}

/**
 * One payment row per receipt, carrying the receipt's single paymentType; a null paymentType
 * throws. Both amount columns hold the same total of lines that are not canceled, because no
 * currency conversion happens here.
 */
fun buildBonkopfZahlarten(closings: List<Closing>, conf: AppConfig): Table<BonkopfHolder> {
    val table = Table<BonkopfHolder>("Bonkopf_Zahlarten", "datapayment.csv")
    table.putField(StringField("Z_KASSE_ID")) { conf.devicePosId.toString() }
    table.putField(DateTimeField("Z_ERSTELLUNG")) { it.closing.datetime }
    table.putField(IntegerField("Z_NR")) { it.closing.id }
    table.putField(IntegerField("BON_ID")) { it.receipt.id }
    table.putField(StringField("ZAHLART_TYP")) { paymentTypeToExportType(it.receipt.paymentType!!) }
    table.putField(StringField("ZAHLART_NAME")) { paymentTypeToExportName(it.receipt.paymentType!!) }
    table.putField(StringField("ZAHLWAEH_CODE")) { it.receipt.currency }
    table.putField(MoneyField("ZAHLWAEH_BETRAG")) { it.lines!!.filter { !it.canceled }.map { it.price }.fold(BigDecimal.ZERO) { acc, i -> acc.add(i) } }
    table.putField(MoneyField("BASISWAEH_BETRAG")) { it.lines!!.filter { !it.canceled }.map { it.price }.fold(BigDecimal.ZERO) { acc, i -> acc.add(i) } }

    for (c in closings) {
        for (r in posDeps.posSessionManager.receiptsWithClosingId(c.id)) {
            val lines = posDeps.posSessionManager.receiptLines(r)
            table.putRow(
                BonkopfHolder(c, r, lines)
            )
        }
    }
    return table
}


/**
 * One signing row per receipt that has fiscalisation data. Start and finish are stored as epoch
 * seconds and multiplied by 1000 for Date, and a missing or JSON-null value leaves the column
 * null. Absent numeric fields come out as 0 through optLong, and absent strings come out empty.
 */
fun buildTSETransaktionen(closings: List<Closing>, conf: AppConfig): Table<TSETransactionHolder> {
    val table = Table<TSETransactionHolder>("TSE_Transaktionen", "transactions_tse.csv")
    table.putField(StringField("Z_KASSE_ID")) { conf.devicePosId.toString() }
    table.putField(DateTimeField("Z_ERSTELLUNG")) { it.closing.datetime }
    table.putField(IntegerField("Z_NR")) { it.closing.id }
    table.putField(IntegerField("BON_ID")) { it.receipt.id }
    table.putField(IntegerField("TSE_ID")) { it.data.getInt("id") }
    table.putField(IntegerField("TSE_TANR")) { it.data.optLong("transaction_number") }
    table.putField(ISODateTimeField("TSE_TA_START")) {
        if (it.data.has("transaction_start") && !it.data.isNull("transaction_start")) {
            java.util.Date(it.data.getLong("transaction_start") * 1000)
        } else {
            null
        }
    }
    table.putField(ISODateTimeField("TSE_TA_ENDE")) {
        if (it.data.has("transaction_finish") && !it.data.isNull("transaction_finish")) {
            java.util.Date(it.data.getLong("transaction_finish") * 1000)
        } else {
            null
        }
    }
    table.putField(StringField("TSE_TA_VORGANGSART")) { it.data.optString("process_type") }
    table.putField(IntegerField("TSE_TA_SIGZ")) { it.data.optLong("signature_counter") }
    table.putField(StringField("TSE_TA_SIG")) { it.data.optString("signature") }
    table.putField(StringField("TSE_TA_FEHLER")) { it.data.optString("error_message") }
    table.putField(StringField("TSE_TA_VORGANGSDATEN")) { it.data.optString("process_data") }

    // Numbers each distinct public key in first-seen order, as buildStammTSE does. A repeated key
    // reuses its number. A blank key is never added, so indexOf returns -1 and that receipt's
    // TSE_ID becomes 0.
    val seen = arrayListOf<String>()
    for (c in closings) {
        for (r in posDeps.posSessionManager.receiptsWithClosingId(c.id)) {
            if (r.fiscalisationData.isNullOrBlank()) continue

            val fdata = JSONObject(r.fiscalisationData)
            val pubkey = fdata.optString("publickey", "")
            if (!seen.contains(pubkey) && !pubkey.isNullOrBlank()) {
                fdata.put("id", seen.size + 1)
                seen.add(pubkey)
            } else {
                fdata.put("id", seen.indexOf(pubkey) + 1)
            }
            table.putRow(TSETransactionHolder(c, r, fdata))
        }
    }
    return table
}

/**
 * Order references, with one row per receipt that carries an order code. Each row links the
 * receipt as a whole, with no line number, to that code as an external reference.
 */
fun buildBonReferenzen(closings: List<Closing>, conf: AppConfig): Table<BonkopfHolder> {
    val table = Table<BonkopfHolder>("Bon_Referenzen", "references.csv")
    table.putField(StringField("Z_KASSE_ID")) { conf.devicePosId.toString() }
    table.putField(DateTimeField("Z_ERSTELLUNG")) { it.closing.datetime }
    table.putField(IntegerField("Z_NR")) { it.closing.id }
    table.putField(IntegerField("BON_ID")) { it.receipt.id }
    table.putField(StringField("POS_ZEILE")) { "" }  // order-level reference
    table.putField(StringField("REF_TYP")) { "ExterneSonstige" }
    table.putField(StringField("REF_NAME")) { "Bestellnummer im Shopsystem" }
    table.putField(StringField("REF_DATUM")) { "" }  // Not implemented
    table.putField(StringField("REF_Z_KASSE_ID")) { "" } // Not implemented
    table.putField(StringField("REF_Z_NR")) { "" }  // Not implemented
    table.putField(StringField("REF_BON_ID")) { it.receipt.orderCode }

    for (c in closings) {
        for (r in posDeps.posSessionManager.receiptsWithClosingId(c.id)) {
            if (!r.orderCode.isNullOrEmpty()) {
                table.putRow(
                    BonkopfHolder(c, r)
                )
            }
        }
    }
    return table
}


/**
 * Per-closing business-case totals, read from the closing's sums instead of from receipts. Sum
 * rows are grouped by type, tax rate and tax code, each group adds up total and total_tax_value,
 * and netto is their difference. For example, two PRODUCT_SALE rows at 19 with totals 11.90 and
 * 23.80 and taxes 1.90 and 3.80 give gross 35.70, tax 5.70 and net 30.00.
 */
fun buildZGVTyp(closings: List<Closing>, conf: AppConfig): Table<_GVTyp> {
    val table = Table<_GVTyp>("Z_GV_Typ", "businesscases.csv")
    table.putField(StringField("Z_KASSE_ID")) { conf.devicePosId.toString() }
    table.putField(DateTimeField("Z_ERSTELLUNG")) { it.closing.datetime }
    table.putField(IntegerField("Z_NR")) { it.closing.id }
    table.putField(StringField("GV_TYP")) { positionTypeToExportType(it.type) }
    table.putField(StringField("GV_NAME")) { it.type }
    table.putField(StringField("AGENTUR_ID")) { "" }
    table.putField(StringField("UST_SCHLUESSEL")) {
        getTaxKey(it.tax_code) ?: getTaxKey(it.closing, it.type, it.tax_rate)
    }
    table.putField(Money5Field("Z_UMS_BRUTTO")) { it.sum_gross }
    table.putField(Money5Field("Z_UMS_NETTO")) { it.sum_gross.subtract(it.sum_tax) }
    table.putField(Money5Field("Z_UST")) { it.sum_tax }

    for (c in closings) {
        val sums = c.sums

        val tts = mutableMapOf<_GVTypKey, _GVTyp>()
        for (i in 0 until sums.length()) {
            val cs = sums.getJSONObject(i)

            // The rate and the totals are parsed from strings into BigDecimal, so a non-numeric
            // value throws NumberFormatException. optString with a null fallback leaves tax_code
            // null when the key is absent.
            val tk = _GVTypKey(
                cs.getString("type"),
                BigDecimal(cs.getString("tax_rate")),
                cs.optString("tax_code", null)
            )
            if (!tts.containsKey(tk)) {
                tts[tk] = _GVTyp(
                    c,
                    tk.type,
                    tk.tax_rate,
                    tk.tax_code,
                    BigDecimal.ZERO,
                    BigDecimal.ZERO
                )
            }
            tts[tk]!!.sum_gross = tts[tk]!!.sum_gross.add(BigDecimal(cs.getString("total")))
            tts[tk]!!.sum_tax = tts[tk]!!.sum_tax.add(BigDecimal(cs.getString("total_tax_value")))
        }

        for (tt in tts) {
            table.putRow(tt.value)
        }
    }
    return table
}

/**
 * Per-closing totals per payment_type string, summed over all sum rows whatever their tax or
 * business type, with rows in first-seen order.
 */
fun buildZZahlart(closings: List<Closing>, conf: AppConfig): Table<_Zahlart> {
    val table = Table<_Zahlart>("Z_Zahlart", "payment.csv")
    table.putField(StringField("Z_KASSE_ID")) { conf.devicePosId.toString() }
    table.putField(DateTimeField("Z_ERSTELLUNG")) { it.closing.datetime }
    table.putField(IntegerField("Z_NR")) { it.closing.id }
    table.putField(StringField("ZAHLART_TYP")) { paymentTypeToExportType(it.payment_type) }
    table.putField(StringField("ZAHLART_NAME")) { paymentTypeToExportName(it.payment_type) }
    table.putField(MoneyField("Z_ZAHLART_BETRAG")) { it.sum_gross }

    for (c in closings) {
        val sums = c.sums

        val tts = mutableMapOf<_ZahlartKey, _Zahlart>()
        for (i in 0 until sums.length()) {
            val cs = sums.getJSONObject(i)

            val tk = _ZahlartKey(cs.getString("payment_type"))
            if (!tts.containsKey(tk)) {
                tts[tk] = _Zahlart(c, tk.payment_type, BigDecimal.ZERO)
            }
            tts[tk]!!.sum_gross = tts[tk]!!.sum_gross.add(BigDecimal(cs.getString("total")))
        }

        for (tt in tts) {
            table.putRow(tt.value)
        }
    }
    return table
}

/**
 * Cash totals per currency for each closing. Only sum rows whose payment_type is exactly "cash"
 * count, so a closing without cash gets no row.
 */
fun buildZWaehrungen(closings: List<Closing>, conf: AppConfig): Table<_W> {
    val table = Table<_W>("Z_Waehrungen", "cash_per_currency.csv")
    table.putField(StringField("Z_KASSE_ID")) { conf.devicePosId.toString() }
    table.putField(DateTimeField("Z_ERSTELLUNG")) { it.closing.datetime }
    table.putField(IntegerField("Z_NR")) { it.closing.id }
    table.putField(StringField("ZAHLART_WAEH")) { it.currency }
    table.putField(MoneyField("ZAHLART_BETRAG_WAEH")) { it.sum_gross }

    for (c in closings) {
        val sums = c.sums

        val tts = mutableMapOf<_WKey, _W>()
        for (i in 0 until sums.length()) {
            val cs = sums.getJSONObject(i)
            if (cs.getString("payment_type") != "cash") {
                continue
            }

            val tk = _WKey(cs.getString("currency"))
            if (!tts.containsKey(tk)) {
                tts[tk] = _W(c, tk.currency, BigDecimal.ZERO)
            }
            tts[tk]!!.sum_gross = tts[tk]!!.sum_gross.add(BigDecimal(cs.getString("total")))
        }

        for (tt in tts) {
            table.putRow(tt.value)
        }
    }
    return table
}

/**
 * Fills the tax-key cache at call time for every closing, then returns a lazy sequence. Each table
 * is built only when the consumer reaches it. A failure in taxTableForClosing, such as an
 * unsupported rate, therefore throws before any table is produced.
 */
fun buildTables(closings: List<Closing>, conf: AppConfig): Sequence<Table<*>> {
    ttcache.clear()
    for (c in closings) {
        ttcache[c.id] = taxTableForClosing(c)
    }
    return sequence {
        yield(buildBonpos(closings, conf))
        yield(buildBonposUst(closings, conf))
        yield(buildBonposPreisfindung(closings, conf))
        yield(buildBonposInfo(closings, conf))
        yield(buildBonkopf(closings, conf))
        yield(buildBonkopfUSt(closings, conf))
        yield(buildBonkopfAbrKreis(closings, conf))
        yield(buildBonkopfZahlarten(closings, conf))
        yield(buildBonReferenzen(closings, conf))
        yield(buildTSETransaktionen(closings, conf))
        yield(buildStammAbschluss(closings, conf))
        yield(buildStammAgenturen(closings, conf))
        yield(buildStammOrte(closings, conf))
        yield(buildStammKassen(closings, conf))
        yield(buildStammTerminals(closings, conf))
        yield(buildStammUst(closings, conf))
        yield(buildStammTSE(closings, conf))
        yield(buildZGVTyp(closings, conf))
        yield(buildZZahlart(closings, conf))
        yield(buildZWaehrungen(closings, conf))

        // Runs only after iteration has passed the last yield. A consumer that stops earlier
        // leaves the cache filled until the next buildTables call clears it.
        ttcache.clear()
    }
}


/**
 * Writes the whole archive to os: the two bundled description files first, then one CSV per table
 * under the table's filename, then it ends the writer. Configuration comes from posDeps.appConfig.
 * An exception from any builder propagates before z.end() is reached.
 */
fun dsfinvkExport(closings: List<Closing>, assetProvider: AssetProvider, os: OutputStream) {
    // Output file
    val z = ZipFileWriter(os, assetProvider)

    z.addAsset("export/dsfinvk-index.xml", "index.xml")
    z.addAsset("export/gdpdu-01-09-2004.dtd", "gdpdu-01-09-2004.dtd")

    // Iterating here drives the lazy builders one at a time, so each table's rows are collected
    // only when its turn comes.
    for (table in buildTables(closings, posDeps.appConfig)) {
        z.addString(table.csvRender(), table.filename)
    }

    z.end()
}
