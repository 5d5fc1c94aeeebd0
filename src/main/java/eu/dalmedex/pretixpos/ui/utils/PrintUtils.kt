/*
 * Turns orders, receipts and closings into JSON print jobs for an external print app and starts
 * that app's print services. Layout functions pick stored ticket or badge layouts and fall back to
 * built-in ones. Closing reports are built as layout element arrays filled with aggregated sums.
 * Jobs follow one sequence: build the data JSON and its __layout, write it as UTF-8 under
 * files/print, grant the print app a FileProvider URI, choose a service component by installed
 * package and version, then start it. Result receivers are unwrapped for parcelling, and
 * successful ticket or badge prints queue a log call in the local database.
 */
package eu.dalmedex.pretixpos.ui.utils

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.ResultReceiver
import androidx.core.content.FileProvider
import eu.dalmedex.libpretixsync.api.DalmedexApi
import eu.dalmedex.libpretixsync.db.NonceGenerator
import eu.dalmedex.libpretixsync.models.BadgeLayout
import eu.dalmedex.libpretixsync.models.Closing
import eu.dalmedex.libpretixsync.models.Event
import eu.dalmedex.libpretixsync.models.Order
import eu.dalmedex.libpretixsync.models.OrderPosition
import eu.dalmedex.libpretixsync.models.Receipt
import eu.dalmedex.libpretixsync.models.ReceiptLine
import eu.dalmedex.libpretixsync.models.TicketLayout
import eu.dalmedex.libpretixsync.models.db.toModel
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.getPosDeps
import eu.dalmedex.pretixpos.platform.AndroidFileStorage
import eu.dalmedex.pretixpos.pos.ReceiptException
import eu.dalmedex.pretixpos.pos.getPositions
import eu.dalmedex.pretixpos.pos.withSentry
import eu.dalmedex.pretixpos.sqldelight.sync.SyncDatabase
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TimeZone

/**
 * Authority passed to FileProvider.getUriForFile for every print file. It has to equal the
 * provider authority declared for the app, otherwise getUriForFile throws IllegalArgumentException
 * and no job is started.
 */
const val FILEPROVIDERAUTHORITY = "eu.dalmedex.pretixpos.fileprovider"

/**
 * Built-in ticket layout, used whenever getTicketLayout finds no usable stored layout. Its
 * elements place text areas and a barcode by left/bottom coordinates. Each element has a content
 * key that the print app fills from the position JSON, plus sample text.
 */
fun getDefaultTicketLayout(): TicketLayout {
    return TicketLayout.defaultWithLayout(
        "[{\"type\":\"textarea\",\"left\":\"19.00\",\"bottom\":\"60.83\",\"fontsize\":\"13.0\",\"color\":[0,0,0,1],\"fontfamily\":\"Open Sans\",\"bold\":true,\"italic\":false,\"width\":\"113.03\",\"content\":\"event_name\",\"text\":\"Beispielevent\",\"align\":\"left\"},{\"type\":\"barcodearea\",\"left\":\"136.42\",\"bottom\":\"11.32\",\"size\":\"50.06\",\"content\":\"secret\"},{\"type\":\"textarea\",\"left\":\"19.00\",\"bottom\":\"35.06\",\"fontsize\":\"13.0\",\"color\":[0,0,0,1],\"fontfamily\":\"Open Sans\",\"bold\":true,\"italic\":false,\"width\":\"113.03\",\"content\":\"itemvar\",\"text\":\"Beispielprodukt – Beispielvariante\",\"align\":\"left\"},{\"type\":\"textarea\",\"left\":\"19.00\",\"bottom\":\"54.18\",\"fontsize\":\"10.0\",\"color\":[0,0,0,1],\"fontfamily\":\"Open Sans\",\"bold\":false,\"italic\":false,\"width\":\"135.62\",\"content\":\"event_date_range\",\"text\":\"31. Mai – 4. Juni 2017\",\"align\":\"left\"},{\"type\":\"textarea\",\"left\":\"19.00\",\"bottom\":\"17.34\",\"fontsize\":\"13.0\",\"color\":[0,0,0,1],\"fontfamily\":\"Open Sans\",\"bold\":true,\"italic\":false,\"width\":\"45.16\",\"content\":\"price\",\"text\":\"123,45 EUR\",\"align\":\"left\"},{\"type\":\"textarea\",\"left\":\"51.98\",\"bottom\":\"21.79\",\"fontsize\":\"10.0\",\"color\":[0,0,0,1],\"fontfamily\":\"Open Sans\",\"bold\":false,\"italic\":false,\"width\":\"80.06\",\"content\":\"order\",\"text\":\"A1B2C\",\"align\":\"right\"},{\"type\":\"textarea\",\"left\":\"51.94\",\"bottom\":\"17.52\",\"fontsize\":\"8.0\",\"color\":[0,0,0,1],\"fontfamily\":\"Open Sans\",\"bold\":false,\"italic\":false,\"width\":\"80.02\",\"content\":\"secret\",\"text\":\"tdmruoekvkpbv1o2mv8xccvqcikvr58u\",\"align\":\"right\"}]"
    )
}

/**
 * Layout for tickets printed on a receipt printer by printOrderTicketsAsReceipt. Elements flow in
 * sequence, separated by newline elements instead of coordinates. Its content keys
 * _ticket_validity and pdf_seat are not stock fields: printOrderTicketsAsReceipt puts them into
 * the position JSON before printing, so renaming only one side leaves that line blank.
 */
fun getDefaultTicketReceiptLayout(): TicketLayout {
    return TicketLayout.defaultWithLayout(
        "[{\"type\":\"textarea\",\"content\":\"event_name\",\"text\":\"event_name\"},{\"type\":\"newline\"},{\"type\":\"textarea\",\"content\":\"_ticket_validity\",\"text\":\"_ticket_validity\"},{\"type\":\"newline\"},{\"type\":\"textarea\",\"content\":\"itemvar\",\"text\":\"itemvar\"},{\"type\":\"newline\"},{\"type\":\"textarea\",\"content\":\"order\",\"text\":\"order\"},{\"type\":\"textarea\",\"text\":\"-\"},{\"type\":\"textarea\",\"content\":\"positionid\",\"text\":\"positionid\"},{\"type\":\"newline\"},{\"type\":\"textarea\",\"content\":\"pdf_seat\",\"text\":\"pdf_seat\"},{\"type\":\"newline\"},{\"type\":\"newline\"},{\"type\":\"qr\",\"content\":\"secret\",\"text\":\"secret\",\"blocksize\": 8},{\"type\":\"newline\"},{\"type\":\"textarea\",\"content\":\"secret\",\"text\":\"secret\"},{\"type\":\"newline\"},{\"type\":\"footlines\"}]"
    )
}

/**
 * Assembles the receipt layout from fixed JSON plus three optional fragments. Each fragment is
 * either empty or ends in a comma, so it can be spliced in front of the next element and the array
 * stays valid JSON; keep that trailing comma when editing a fragment. printReceipt sends the
 * result as __layout, and its JSON supplies content keys such as devicePosId, cashier and
 * event_name.
 */
fun getDefaultReceiptLayout(context: Context, training: Boolean): TicketLayout {
    val appConfig = getPosDeps().appConfig
    // The fiscalisation text element is always included. The QR element below is appended only
    // when appConfig.fiscalPrintQr is set.
    var fiscal_part = "{\"type\":\"textarea\",\"content\":\"fiscalisation_text\",\"text\":\"fiscalisation_text\"},"
    if (appConfig.fiscalPrintQr) {
fiscal_part+="{\"type\":\"newline\"},{\"type\":\"qr\",\"content\":\"fiscalisation_qr\",\"text\":\"fiscalisation_qr\",\"blocksize\": 4},"
    }

    var training_part = ""
    // The training banner is spliced in twice, once above the event name and once after the
    // payment lines, so a training receipt is marked at both ends. The resource string is inserted
    // raw inside a JSON string literal.
    if (training) {
        training_part = "{\"type\":\"textarea\",\"text\":\"" +
                context.getString(R.string.training_flag) +
                "\",\"align\":\"center\",\"doubleheight\":true,\"doublewidth\":true,\"emph\":true,\"underline\":true},{\"type\":\"newline\"},"
    }

    // The VAT breakdown (label plus taxlines element) is printed only if at least one tax rule row
    // exists for the configured event. eventSlug must be non-null, or the !! throws before any
    // layout is built. Header labels below are padded to 14 characters with padEnd and followed by
    // a space, so values start in one column: a 4-character label gets 10 pad spaces plus the
    // separator.
    val tax_part = if (getPosDeps().db.posTaxRuleQueries
            .countForEventSlug(appConfig.eventSlug!!)
            .executeAsOne() > 0
    ) {
        """{"type":"textarea","text":"${context.getString(R.string.receiptline_includedvat)}"},{"type":"newline"},{"type":"taxlines"},{"type":"newline"},"""
    } else {
        ""
    }

    //noinspection SpellCheckingInspection
    return TicketLayout.defaultWithLayout(
        """[
            |{"type":"headline"},
            |{"type":"textarea","content":"invoice_address_from_name","text":"invoice_address_from_name","align":"center"},{"type":"newline"},
            |{"type":"textarea","content":"invoice_address_from","text":"invoice_address_from","align":"center"},{"type":"newline"},
            |{"type":"textarea","content":"invoice_address_from_zipcode","text":"invoice_address_from_zipcode","align":"center"},
            |{"type":"textarea","content":"invoice_address_from_city","text":"invoice_address_from_city","align":"center","prefix":" "},
            |{"type":"newline"},
            |{"type":"textarea","content":"invoice_address_from_tax_id","text":"invoice_address_from_tax_id","prefix":"${context.getString(R.string.receiptline_taxnumber)} ","align":"center"},{"type":"newline"},
            |{"type":"textarea","content":"invoice_address_from_vat_id","text":"invoice_address_from_vat_id","prefix":"${context.getString(R.string.receiptline_vatid)} ","align":"center"},{"type":"newline"},
            |{"type":"newline","count":1},
            |$training_part
            |{"type":"textarea","content":"event_name","text":"event_name","align":"center"},{"type":"newline"},
            |{"type":"newline","count":1},
            |{"type":"textarea","text":"${context.getString(R.string.receiptline_posreceiptnumber).padEnd(14, ' ')} "},
            |{"type":"textarea","content":"devicePosId","text":"devicePosId"},{"type":"textarea","text":"/"},{"type":"textarea","content":"receipt_id","text":"receipt_id"},{"type":"newline"},
            |{"type":"textarea","text":"${context.getString(R.string.receiptline_serial).padEnd(14, ' ')} "},
            |{"type":"textarea","text":"""".trimMargin() + appConfig.uniqueSerial + """"},{"type":"newline","uppercase":true},
            |{"type":"textarea","text":"${context.getString(R.string.receiptline_order).padEnd(14, ' ')} "},
            |{"type":"textarea","content":"order_full","text":"order"},{"type":"newline","uppercase":true},
            |{"type":"textarea","text":"${context.getString(R.string.receiptline_date).padEnd(14, ' ')} "},
            |{"type":"textarea","content":"datetime_closed","text":"datetime_closed"},{"type":"newline"},
            |{"type":"textarea","text":"${context.getString(R.string.receiptline_cashier).padEnd(14, ' ')} "},
            |{"type":"textarea","content":"cashier","text":"cashier"},{"type":"newline"},
            |{"type":"newline","count":1},
            |{"type":"textarea","content":"currency","text":"currency","align":"right","padding":2},{"type":"newline"},
            |{"type":"orderlines"},
            |{"type":"emphasize","on":true},
            |{"type":"splitline","content":[{"type":"textarea","text":"${context.getString(R.string.receiptline_sum)} "},{"type":"textarea","content":"calc_total","text":"calc_total","padding":2}]},{"type":"newline"},
            |{"type":"emphasize","on":false},{"type":"newline"},
            |$tax_part
            |{"type":"textarea","content":"additional_text","text":"additional_text"},{"type":"newline"},
            |{"type":"paymentlines"},
            |$training_part
            |{"type":"newline"},
            |$fiscal_part
            |{"type":"footlines"}]""".trimMargin()
    )
}

/**
 * Chooses the ticket layout for an item. It returns null when the item does not generate tickets.
 * Otherwise it tries the item's ticketLayoutDalmedexPosId, then its ticketLayoutServerId, then the
 * event's default layout, and finally the built-in default. An unknown item id yields the built-in
 * default rather than null, so a ticket still prints. The db parameter serves the layout queries;
 * the item itself comes from the item manager.
 */
fun getTicketLayout(db: SyncDatabase, itemServerId: Long, eventSlug: String): TicketLayout? {
    val i = getPosDeps().itemManager.getByServerId(itemServerId)
        ?: return getDefaultTicketLayout() // This *should* not happen, but fallback to avoid crashes
    // null here means "no ticket for this item". printOrderDeliverables and
    // printOrderTicketsAsReceipt both skip the position on null.
    if (!i.isGenerateTickets) {
        return null
    }
    // The lookups run inside withSentry, and its result is what the function returns. Each
    // return@withSentry leaves only the lambda.
    return withSentry {
        // Both item-level ids are looked up with selectByServerId. The first non-null id wins even
        // if its row is missing, and in that case the built-in default is used, not the event
        // default.
        if (i.ticketLayoutDalmedexPosId != null) {
            return@withSentry db.ticketLayoutQueries.selectByServerId(
                i.ticketLayoutDalmedexPosId!!
            ).executeAsOneOrNull()?.toModel() ?: getDefaultTicketLayout()

        } else if (i.ticketLayoutServerId != null) {
            val sl =
                db.ticketLayoutQueries.selectByServerId(i.ticketLayoutServerId!!)
                    .executeAsOneOrNull()
            if (sl != null) {
                return@withSentry sl.toModel() ?: getDefaultTicketLayout()
            }
            return@withSentry getDefaultTicketLayout()
        }

        // Reached only when the item names no layout at all. The event's default layout from the
        // database is used, or the built-in one if the event has none.
        val sl = db.ticketLayoutQueries.selectDefaultForEventSlug(eventSlug)
            .executeAsOneOrNull()
        if (sl == null) {
            return@withSentry getDefaultTicketLayout()
        }
        return@withSentry sl.toModel() ?: getDefaultTicketLayout()
    }
}

/**
 * Fallback badge layout with a single centred text area bound to attendee_name. Used when neither
 * the item nor the event provides a badge layout.
 */
fun getDefaultBadgeLayout(): BadgeLayout {
    //noinspection SpellCheckingInspection
    return BadgeLayout.defaultWithLayout(
        "[{\"type\":\"textarea\",\"left\":\"13.09\",\"bottom\":\"49.73\",\"fontsize\":\"23.6\","
                + "\"color\":[0,0,0,1],\"fontfamily\":\"Open Sans\",\"bold\":true,"
                + "\"italic\":false,\"width\":\"121.83\",\"content\":\"attendee_name\","
                + "\"text\":\"Max Mustermann\",\"align\":\"center\"}]"
    )
}

/**
 * Resolves the badge layout for one position JSON, whose "item" field must hold the item server id
 * (getLong throws JSONException otherwise). An item-specific assignment row decides first. A row
 * with a null layout returns null, meaning no badge for this item. A row pointing at a layout
 * returns that layout, or null if the layout row is not found. Without an assignment row the event
 * default is used, then the built-in default. An unknown item also gets the built-in default.
 */
fun getBadgeLayout(position: JSONObject, eventSlug: String): BadgeLayout? {
    val i = getPosDeps().db.itemQueries.selectByServerId(
        position.getLong("item")
    ).executeAsOneOrNull() ?: return getDefaultBadgeLayout() // This *should* not happen, but fallback to avoid crashes
    // Unlike tickets, badges are suppressed by the presence of this assignment row, not by a flag
    // on the item.
    val bli = getPosDeps().db.badgeLayoutItemQueries.selectByItemId(i.id).executeAsOneOrNull()
    if (bli != null) {
        return if (bli.layout == null) {
            null
        } else withSentry {
            getPosDeps().db.badgeLayoutQueries.selectById(bli.layout!!).executeAsOneOrNull()?.toModel()
        }
    }
    return withSentry {
        val sl = getPosDeps().db.badgeLayoutQueries.selectDefaultForEventSlug(eventSlug).executeAsOneOrNull()
        if (sl == null) {
            return@withSentry getDefaultBadgeLayout()
        }
        return@withSentry sl.toModel() ?: getDefaultBadgeLayout()
    }
}

/**
 * True when the package is installed and, if minVersion is given, its versionCode is at least
 * minVersion. Any installed version passes when minVersion is null. getPackageInfo throws
 * NameNotFoundException for a missing package, which is mapped to false. The print functions use
 * this to pick which service component to target.
 */
fun isPackageInstalled(
    packagename: String,
    packageManager: PackageManager,
    minVersion: Int? = null
): Boolean {
    return try {
        val pi = packageManager.getPackageInfo(packagename, 0)
        (minVersion == null || pi.versionCode >= minVersion)
    } catch (_: PackageManager.NameNotFoundException) {
        false
    }
}


/**
 * Returns a plain ResultReceiver that forwards to actualReceiver. Writing the receiver to a Parcel
 * stores its binder. Reading it back through CREATOR builds a base-class proxy around that same
 * binder, so send() on the copy still ends in actualReceiver.onReceiveResult in this process. The
 * receiving app can unparcel the copy because its class is the framework class, not an app-private
 * subclass.
 */
fun receiverForSending(actualReceiver: ResultReceiver): ResultReceiver {
    // You can't send a ResultReceiver to another app if you have overridden onReceiveResult,
    // extracting the wrapped instance here.
    val parcel = Parcel.obtain()
    actualReceiver.writeToParcel(parcel, 0)
    // Rewind before reading. createFromParcel reads from the current position, which after writing
    // sits at the end of the data.
    parcel.setDataPosition(0)
    val receiver = ResultReceiver.CREATOR.createFromParcel(parcel)
    // The binder reference has already been read into the new receiver, so the parcel can go back
    // to the pool.
    parcel.recycle()
    return receiver
}

// Layout elements used by the closing reports
private fun JSONArray.jsonObjectForText(text: String): JSONObject =
    JSONObject("{\"type\": \"textarea\", \"text\": \"%s\"}".format(text))

/**
 * Newline element. These helpers only build an object and never add it to the receiver array, so
 * callers must still put() the result.
 */
private fun JSONArray.jsonNewline(): JSONObject =
    JSONObject("{\"type\": \"newline\"}")

/**
 * Two-column row: the label, then the value in a second text area with padding 2. This is the same
 * shape as the receipt's sum line. label and value are inserted into the JSON text as they are.
 */
private fun JSONArray.jsonObjectForSplitLine(label: String, value: String): JSONObject =
    JSONObject("{\"type\":\"splitline\",\"content\":[{\"type\":\"textarea\",\"text\":\"$label\"},{\"type\":\"textarea\",\"text\":\"$value\",\"padding\":2}]}")

/**
 * Toggles emphasis for the elements that follow. Every report table wraps its sum line in an
 * on/off pair, so only that line is emphasized.
 */
private fun JSONArray.jsonObjectForEmphasize(on: Boolean): JSONObject =
    JSONObject("{\"type\":\"emphasize\",\"on\":$on}")

/**
 * Builds the closing report in the newer format. A fixed header comes from a margin-stripped JSON
 * string. Sections are then appended to the JSONArray already stored under __layout in out, so
 * later put() calls still reach the returned object. The sections are: sales per event and
 * currency, totals per tax rate, tax amounts per rate, totals per transaction group, totals per
 * payment type, cash movement, cancellations, optional training sums and a signature area.
 * printClosing adds the printer flags and invoice settings.
 */
@SuppressLint("StringFormatInvalid", "StringFormatMatches")
fun closingPrintData(context: Context, closing: Closing): JSONObject {
    val appConfig = getPosDeps().appConfig
    // out carries the layout plus the datetime and cashier values that the header's content keys
    // refer to.
    val out = JSONObject()
    //noinspection SpellCheckingInspection
    val mainPart = """[{"type":"textarea","content":"invoice_address_from_name","text":"invoice_address_from_name","align":"center"},{"type":"newline"},
        |{"type":"textarea","content":"invoice_address_from","text":"invoice_address_from","align":"center"},{"type":"newline"},
        |{"type":"textarea","content":"invoice_address_from_zipcode","text":"invoice_address_from_zipcode","align":"center"},
        |{"type":"textarea","content":"invoice_address_from_city","text":"invoice_address_from_city","align":"center","prefix":" "},
        |{"type":"newline"},
        |{"type":"textarea","content":"invoice_address_from_tax_id","text":"invoice_address_from_tax_id","prefix":"${context.getString(R.string.receiptline_taxnumber)} ","align":"center"},{"type":"newline"},
        |{"type":"textarea","content":"invoice_address_from_vat_id","text":"invoice_address_from_vat_id","prefix":"${context.getString(R.string.receiptline_vatid)} ","align":"center"},{"type":"newline"},
        |{"type":"newline","count":2},
        |{"type":"textarea","text":"${context.getString(R.string.closing_headline, "${appConfig.devicePosId}-${closing.id}")} "},{"type":"newline"},
        |{"type":"textarea","text":"${context.getString(R.string.closing_range, closing.firstReceiptId.toString(), closing.lastReceiptId.toString())} "},{"type":"newline"},
        |{"type":"textarea","text":"${context.getString(R.string.receiptline_serial).padEnd(14, ' ')} "},
        |{"type":"textarea","text":"""".trimMargin() + appConfig.uniqueSerial + """"},{"type":"newline","uppercase":true},
        |{"type":"textarea","text":"${context.getString(R.string.receiptline_pos).padEnd(14, ' ')} "},
        |{"type":"textarea","text":"""".trimMargin() + "#${appConfig.devicePosId} - ${appConfig.deviceKnownName}" + """"},{"type":"newline","uppercase":true},
        |{"type":"textarea","text":"${context.getString(R.string.receiptline_date).padEnd(14, ' ')} "},
        |{"type":"textarea","content":"datetime","text":"datetime"},{"type":"newline"},
        |{"type":"textarea","text":"${context.getString(R.string.receiptline_cashier).padEnd(14, ' ')} "},
        |{"type":"textarea","content":"cashier","text":"cashier"},{"type":"newline"},
        |{"type":"newline","count":2}]""".trimMargin()
    // Header labels are padded with padEnd(14) plus a space so all header values line up. The
    // serial and the device name are spliced between separately trimmed raw strings and land
    // verbatim inside JSON string literals.
    val layout = JSONArray(mainPart)

    // Stored before the sections are appended. org.json keeps the array reference, so everything
    // put into layout below ends up in the output.
    out.put("__layout", layout)

    val utc: TimeZone = java.util.TimeZone.getTimeZone("UTC")
    // Minute-precision UTC timestamp: an instant at 14:05:30 UTC renders ending in "T14:05Z". The
    // header prints it through content key datetime.
    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'")
    sdf.timeZone = utc
    out.put("datetime", sdf.format(closing.datetime))
    // With a non-blank cashier name the line reads "userId (name)"; otherwise it is a dash.
    if (closing.cashierName != null && !closing.cashierName.isNullOrBlank()) {
        out.put("cashier", "${closing.cashierUserId} (${closing.cashierName})")
    } else {
        out.put("cashier", "–")
    }

    // Block 1: Sales
    val groupsSales = mutableMapOf<String, LinkedHashMap<Pair<String, String>, BigDecimal>>() // by event and currency, therein by sales report type and tax rate
    // This map sums each row's total_tax_value, not its total, so its table under
    // closing_header_tax_by_tax lists tax amounts per rate.
    val groupsRefunds =
        mutableMapOf<String, LinkedHashMap<String, BigDecimal>>() // by currency, tax value by tax rate
    val groupsTaxes =
        mutableMapOf<String, LinkedHashMap<String, BigDecimal>>() // by currency, total by tax rate
    // Keys are one of "product", "giftcard", "order" or "other", as chosen by typeGrouper below.
    val groupsTaxTypes =
        mutableMapOf<String, LinkedHashMap<String, BigDecimal>>() // by currency, by type group
    val groupsPayments =
        mutableMapOf<String, LinkedHashMap<String, BigDecimal>>() // by currency, by payment type

    // Each sums row is a JSON object with string fields currency, event_slug, type, payment_type,
    // tax_rate, total and total_tax_value; getString throws JSONException if one is missing. An
    // empty sums array gives an empty range, so only the cash block, the cancellations and the
    // signature carry content.
    for (i in IntRange(0, closing.sums.length() - 1)) {
        val r = closing.sums.getJSONObject(i)
        val currency = r.getString("currency")
        val grouper = "${r.getString("event_slug")} ($currency)"
        val type = r.getString("type")
        val paymentType = r.getString("payment_type")
        // Cash drawer movements and change fund entries are kept out of all five groupings. Only
        // the cash-movement block reports them, and it reads sums again.
        if (type.startsWith("CASH_") || type.startsWith("CHANGE_")) {
            continue
        }
        val taxRate = r.getString("tax_rate")
        // Worked example: a PRODUCT_SALE row with event_slug "ev", currency "EUR", tax_rate
        // "19.00", payment_type "cash" and total "10.00" adds 10.00 in four places:
        // groupsSales["ev (EUR)"][(type, "19.00")], groupsTaxTypes["EUR"]["product"],
        // groupsTaxes["EUR"]["19.00"] and groupsPayments["EUR"]["cash"]. Its total_tax_value goes
        // into groupsRefunds["EUR"]["19.00"].
        val salesKey = type to taxRate

        if (!groupsSales.containsKey(grouper)) {
            groupsSales[grouper] = LinkedHashMap()
        }
        // Amounts are BigDecimals built from strings, so they add exactly. The tax rate stays as
        // the original string in the key, so "19" and "19.00" are separate keys here.
        groupsSales[grouper]!![salesKey] =
            (groupsSales[grouper]!![salesKey] ?: BigDecimal.ZERO) + BigDecimal(r.getString("total"))

        // Any type outside the three listed sets, including types this code does not know, is
        // counted under "other".
        val typeGrouper = when {
            listOf(
                ReceiptLine.Type.PRODUCT_SALE.value,
                ReceiptLine.Type.PRODUCT_RETURN.value
            ).contains(type) -> "product"
            listOf(
                ReceiptLine.Type.GIFTCARD_REDEMPTION.value,
                ReceiptLine.Type.GIFTCARD_SALE.value,
                ReceiptLine.Type.GIFTCARD_PAYOUT.value
            ).contains(type) -> "giftcard"
            listOf(
                ReceiptLine.Type.PAY_ORDER.value,
                ReceiptLine.Type.PAY_ORDER_REVERSE.value,
                ReceiptLine.Type.REFUND_ORDER.value
            ).contains(type) -> "order"
            else -> "other"
        }

        // Each currency gets all four per-currency maps at once. The tax, tax-amount, type and
        // payment sections therefore always list the same currencies.
        if (!groupsTaxes.containsKey(currency)) {
            groupsTaxes[currency] = LinkedHashMap()
        }
        if (!groupsRefunds.containsKey(currency)) {
            groupsRefunds[currency] = LinkedHashMap()
        }
        if (!groupsTaxTypes.containsKey(currency)) {
            groupsTaxTypes[currency] = LinkedHashMap()
        }
        if (!groupsPayments.containsKey(currency)) {
            groupsPayments[currency] = LinkedHashMap()
        }

        groupsTaxTypes[currency]!![typeGrouper] =
            (groupsTaxTypes[currency]!![typeGrouper] ?: BigDecimal.ZERO) + BigDecimal(r.getString("total"))

        groupsTaxes[currency]!![taxRate] =
            (groupsTaxes[currency]!![taxRate] ?: BigDecimal.ZERO) + BigDecimal(r.getString("total"))
        groupsRefunds[currency]!![taxRate] =
            (groupsRefunds[currency]!![taxRate] ?: BigDecimal.ZERO) + BigDecimal(r.getString("total_tax_value"))
        groupsPayments[currency]!![paymentType] =
            (groupsPayments[currency]!![paymentType] ?: BigDecimal.ZERO) + BigDecimal(r.getString("total"))
    }

    // Display order for sales lines. Types not in this list get indexOf -1 and so sort before all
    // listed ones.
    val balanceSortOrder = listOf(
        ReceiptLine.Type.PRODUCT_SALE.value,
        ReceiptLine.Type.PRODUCT_RETURN.value,
        ReceiptLine.Type.GIFTCARD_SALE.value,
        ReceiptLine.Type.GIFTCARD_PAYOUT.value,
        ReceiptLine.Type.GIFTCARD_REDEMPTION.value,
        ReceiptLine.Type.PAY_ORDER.value,
        ReceiptLine.Type.PAY_ORDER_REVERSE.value,
        ReceiptLine.Type.REFUND_ORDER.value,
    )
    // Fixed order of the transaction group table. Every key produced by typeGrouper appears in
    // this list.
    val typeSortOrder = listOf("product", "giftcard", "order", "other")

    // groupsSales and the other maps come from mutableMapOf, which keeps insertion order. Sections
    // therefore appear in the order their event/currency first occurs in sums.
    for ((grouper, lines) in groupsSales) {
        layout.put(layout.jsonObjectForText(context.getString(R.string.closing_header_event) + " " + grouper))
        layout.put(layout.jsonNewline())
        // Lines are sorted by position in balanceSortOrder, then by type name, then by tax rate
        // descending, so PRODUCT_SALE at "19.00" prints above PRODUCT_SALE at "7.00". Keys are
        // then mapped to labels of the form "<sale text> - <rate> %".
        closingPrintDataPutTable(
            layout,
            context,
            lines.toSortedMap(Comparator<Pair<String, String>> { rl1, rl2 ->
                val s = balanceSortOrder.indexOf(rl1.first).compareTo(balanceSortOrder.indexOf(rl2.first))
                // The negated BigDecimal comparison gives descending rates. Because the comparison
                // is numeric, "19.00" comes before "7.5", although "7.5" would be larger as a
                // plain string.
                if (s != 0) s
                else rl1.first.compareTo(rl2.first).let { s ->
                    if (s != 0) s else {
                        -BigDecimal(rl1.second).compareTo(BigDecimal(rl2.second))
                    }
                }
            }).mapKeys { p ->
                val saleText = try {
                    // getIdentifier returns 0 when no string resource named sale_text_ plus the
                    // lower-cased type exists. getString(0) then throws
                    // Resources.NotFoundException, and the catch uses the raw type name as the
                    // label.
                    context.getString(context.resources.getIdentifier("sale_text_${p.key.first.lowercase()}", "string", context.packageName))
                } catch (e: Exception) {
                    p.key.first
                }
                "$saleText - ${p.key.second} %"
            }
        )
    }

    // One tax-rate table per currency, rates in descending numeric order, each labelled "<rate>
    // %".
    for ((grouper, lines) in groupsTaxes) {
        layout.put(layout.jsonObjectForText(context.getString(R.string.closing_header_tax_rate) + " ($grouper)"))
        layout.put(layout.jsonNewline())
        closingPrintDataPutTable(
            layout,
            context,
            lines.toSortedMap(Comparator<String> { rl1, rl2 ->
                -BigDecimal(rl1).compareTo(BigDecimal(rl2))
            }).mapKeys { p ->
                "${p.key} %"
            }
        )
    }

    // Same ordering and labels as the table above, but the values are the summed total_tax_value,
    // i.e. the tax contained in each rate's turnover.
    for ((grouper, lines) in groupsRefunds) {
        layout.put(layout.jsonObjectForText(context.getString(R.string.closing_header_tax_by_tax) + " ($grouper)"))
        layout.put(layout.jsonNewline())
        closingPrintDataPutTable(
            layout,
            context,
            lines.toSortedMap(Comparator<String> { rl1, rl2 ->
                -BigDecimal(rl1).compareTo(BigDecimal(rl2))
            }).mapKeys { p ->
                "${p.key} %"
            }
        )
    }

    // Transaction groups follow typeSortOrder. Labels come from closing_group_<key> resources when
    // present, otherwise the raw key is used.
    for ((grouper, lines) in groupsTaxTypes) {
        layout.put(layout.jsonObjectForText(context.getString(R.string.closing_header_transaction_type) + " ($grouper)"))
        layout.put(layout.jsonNewline())
        closingPrintDataPutTable(
            layout,
            context,
            lines.toSortedMap(Comparator<String> { rl1, rl2 ->
                typeSortOrder.indexOf(rl1).compareTo(typeSortOrder.indexOf(rl2))
            }).mapKeys { p ->
                try {
                    context.getString(context.resources.getIdentifier("closing_group_${p.key}", "string", context.packageName))
                } catch (e: Exception) {
                    p.key
                }
            }
        )
    }

    // Payment types print in first-seen order with the raw payment_type string as label; no
    // sorting or translation happens here.
    for ((grouper, lines) in groupsPayments) {
        layout.put(layout.jsonObjectForText(context.getString(R.string.closing_header_payment) + " ($grouper)"))
        layout.put(layout.jsonNewline())
        closingPrintDataPutTable(
            layout,
            context,
            lines
        )
    }

    // Cash spread
    val groupCash = mutableMapOf<String, BigDecimal>()
    // Second pass over sums for the cash drawer. It takes only payment_type "cash" rows, grouped
    // by raw type, and this time includes the CHANGE_ and CASH_ rows the first pass skipped.
    for (i in IntRange(0, closing.sums.length() - 1)) {
        val r = closing.sums.getJSONObject(i)
        if (r.getString("payment_type") != "cash") continue
        val type = r.getString("type")
        groupCash[type] = (groupCash[type] ?: BigDecimal.ZERO) + BigDecimal(r.getString("total"))
    }

    // The change-fund start, change-in and change-out lines are always printed, showing 0.00 when
    // missing.
    layout.put(layout.jsonObjectForText(context.getString(R.string.closing_header_cash_movement)))
    layout.put(layout.jsonNewline())
    layout.put(
        layout.jsonObjectForSplitLine(
            context.getString(R.string.report_label_change_initial),
            (groupCash["CHANGE_START"] ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP)
                .toPlainString()
        )
    )
    layout.put(layout.jsonNewline())
    layout.put(
        layout.jsonObjectForSplitLine(
            context.getString(R.string.sale_text_change_in),
            (groupCash["CHANGE_IN"] ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP)
                .toPlainString()
        )
    )
    layout.put(layout.jsonNewline())
    layout.put(
        layout.jsonObjectForSplitLine(
            context.getString(R.string.sale_text_change_out),
            (groupCash["CHANGE_OUT"] ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP)
                .toPlainString()
        )
    )
    layout.put(layout.jsonNewline())
    // The private and other cash-movement pairs print only when at least one side of the pair
    // occurred; then both lines of the pair appear.
    if ("CASH_PRIVATE_IN" in groupCash || "CASH_PRIVATE_OUT" in groupCash) {
        layout.put(
            layout.jsonObjectForSplitLine(
                context.getString(R.string.sale_text_private_in),
                (groupCash["CASH_PRIVATE_IN"] ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP)
                    .toPlainString()
            )
        )
        layout.put(layout.jsonNewline())
        layout.put(
            layout.jsonObjectForSplitLine(
                context.getString(R.string.sale_text_private_out),
                (groupCash["CASH_PRIVATE_OUT"] ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP)
                    .toPlainString()
            )
        )
        layout.put(layout.jsonNewline())
    }
    if ("CASH_OTHER_IN" in groupCash || "CASH_OTHER_OUT" in groupCash) {
        layout.put(
            layout.jsonObjectForSplitLine(
                context.getString(R.string.sale_text_cash_other_in),
                (groupCash["CASH_OTHER_IN"] ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP)
                    .toPlainString()
            )
        )
        layout.put(layout.jsonNewline())
        layout.put(
            layout.jsonObjectForSplitLine(
                context.getString(R.string.sale_text_cash_other_out),
                (groupCash["CASH_OTHER_OUT"] ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP)
                    .toPlainString()
            )
        )
        layout.put(layout.jsonNewline())
    }
    // The cash payments line sums all cash types except CHANGE_ and CASH_ ones, while the
    // emphasized final line sums every cash type. Example: cash rows CHANGE_START 100,
    // PRODUCT_SALE 50 and CHANGE_OUT -20 give 50.00 here and 130.00 on the final line.
    layout.put(
        layout.jsonObjectForSplitLine(context.getString(R.string.report_label_payments), groupCash
            .filterKeys { !it.startsWith("CHANGE_") && !it.startsWith("CASH_") }
            .values.fold(BigDecimal.ZERO) { acc, v -> acc + v }.setScale(2, RoundingMode.HALF_UP).toPlainString()
        )
    )
    layout.put(layout.jsonNewline())
    // CHANGE_DIFF starts with CHANGE_, so it is left out of the payments line above. It still
    // counts in the emphasized total below.
    layout.put(
        layout.jsonObjectForSplitLine(
            context.getString(R.string.receipt_label_differences),
            (groupCash["CHANGE_DIFF"] ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP).toPlainString()
        )
    )
    layout.put(layout.jsonNewline())
    layout.put(layout.jsonObjectForEmphasize(true))
    layout.put(
        layout.jsonObjectForSplitLine(
            context.getString(R.string.report_label_now),
            groupCash.values.fold(BigDecimal.ZERO) { acc, v -> acc + v }.setScale(2, RoundingMode.HALF_UP).toPlainString()
        )
    )
    layout.put(layout.jsonObjectForEmphasize(false))
    layout.put(layout.jsonNewline())

    // Only product sales and returns count as canceled. Keys join the plain-string rate and the
    // currency: tax_rate "19.00" with currency "EUR" gives "19.00 % (EUR)". The section prints
    // even when empty, then showing only a 0.00 sum line.
    val groupsCanceled = mutableMapOf<String, BigDecimal>() // by tax rate by currency
    for (i in IntRange(0, closing.canceled.length() - 1)) {
        val r = closing.canceled.getJSONObject(i)
        val key = "${BigDecimal(r.getString("tax_rate")).toPlainString()} % (${r.getString("currency")})"
        if (r.getString("type") == "PRODUCT_SALE" || r.getString("type") == "PRODUCT_RETURN") {
            groupsCanceled[key] = (groupsCanceled[key] ?: BigDecimal.ZERO) + BigDecimal(r.getString("total"))
        }
    }
    layout.put(layout.jsonNewline())
    layout.put(layout.jsonObjectForText(context.getString(R.string.closing_header_canceled)))
    layout.put(layout.jsonNewline())
    closingPrintDataPutTable(layout, context, groupsCanceled)

    // When trainingSums is null no training header is printed at all. An empty but non-null array
    // still prints the header with a 0.00 sum.
    if (closing.trainingSums != null) {
        val groupsOldTrainingPayments = mutableMapOf<String, BigDecimal>()
        for (i in IntRange(0, closing.trainingSums!!.length() - 1)) {
            val r = closing.trainingSums!!.getJSONObject(i)
            val type = r.getString("type")
            if (type.startsWith("CASH_") || type.startsWith("CHANGE_")) {
                continue
            }
            val key = "${r.getString("payment_type")} (${r.getString("currency")})"
            groupsOldTrainingPayments[key] = (groupsOldTrainingPayments[key] ?: BigDecimal.ZERO) + BigDecimal(r.getString("total"))
        }
        layout.put(layout.jsonObjectForText(context.getString(R.string.closing_header_training_by_payment)))
        layout.put(layout.jsonNewline())
        closingPrintDataPutTable(layout, context, groupsOldTrainingPayments)
    }

    // Signature label followed by nine newlines, leaving blank paper for a handwritten signature.
    layout.put(layout.jsonObjectForText(context.getString(R.string.closing_signature)))
    layout.put(layout.jsonNewline())
    layout.put(layout.jsonNewline())
    layout.put(layout.jsonNewline())
    layout.put(layout.jsonNewline())
    layout.put(layout.jsonNewline())
    layout.put(layout.jsonNewline())
    layout.put(layout.jsonNewline())
    layout.put(layout.jsonNewline())
    layout.put(layout.jsonNewline())
    return out
}

/**
 * Wraps a receiver so every result it forwards carries the position's server id under
 * position_server_id. The ticket-as-receipt receiver in printOrderDeliverables reads that key to
 * log the print. Positions without a server id forward the bundle unchanged. A null actualReceiver
 * is allowed, and then results go nowhere.
 */
fun wrapReceiverForPosition(
    actualReceiver: ResultReceiver?,
    position: OrderPosition
): ResultReceiver {
    // The ResultReceiver doesn't know what position it was called with, so let's
    // create a wrapper
    return object : ResultReceiver(
        null
    ) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
            if (position.serverId != null) resultData.putLong(
                "position_server_id",
                position.serverId!!
            )
            actualReceiver?.send(resultCode, resultData)
        }
    }
}

/**
 * Sends an already written print file to the receipt print service of the external print app; the
 * file must lie under a path configured for FILEPROVIDERAUTHORITY. Components are tried in this
 * order: release app at versionCode 20 or higher with ReceiptPrintService, then the debug build at
 * 20 or higher, then any release or debug version with the generic PrintService. With no print app
 * installed it throws ReceiptException with a localized message and starts nothing.
 */
@Throws(ReceiptException::class)
fun printOnReceiptPrinter(
    context: Context,
    dataFile: File,
    recv: ResultReceiver?
) {
    val configIntent = Intent()
    configIntent.setPackage("eu.dalmedex.pretixprint")
    configIntent.setAction("eu.dalmedex.pretixpos.print.PRINT_RECEIPT")

    val uri: Uri = FileProvider.getUriForFile(
        context, FILEPROVIDERAUTHORITY, dataFile
    )
    // Grants read and write on the URI to the package set on the intent. The clip data and the
    // read flag also carry the grant with the intent itself.
    context.grantUriPermission(
        configIntent.getPackage(),
        uri,
        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
    )
    configIntent.clipData = ClipData.newRawUri(null, uri)
    configIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    if (isPackageInstalled("eu.dalmedex.pretixprint", context.packageManager, 20)) {
        configIntent.setComponent(
            ComponentName(
                "eu.dalmedex.pretixprint",
                "eu.dalmedex.pretixprint.print.ReceiptPrintService"
            )
        )
    } else if (isPackageInstalled("eu.dalmedex.pretixprint.debug", context.packageManager, 20)) {
        configIntent.setComponent(
            ComponentName(
                "eu.dalmedex.pretixprint.debug",
                "eu.dalmedex.pretixprint.print.ReceiptPrintService"
            )
        )
    } else if (isPackageInstalled("eu.dalmedex.pretixprint", context.packageManager)) {
        configIntent.setComponent(
            ComponentName(
                "eu.dalmedex.pretixprint",
                "eu.dalmedex.pretixprint.print.PrintService"
            )
        )
    } else if (isPackageInstalled("eu.dalmedex.pretixprint.debug", context.packageManager)) {
        configIntent.setComponent(
            ComponentName(
                "eu.dalmedex.pretixprint.debug",
                "eu.dalmedex.pretixprint.print.PrintService"
            )
        )
    } else {
        throw ReceiptException(context.getString(R.string.error_print_no_app))
    }

    // Without a receiver no resultreceiver extra is set, so the caller gets no completion
    // callback. Receivers are unwrapped first, because a subclass that overrides onReceiveResult
    // cannot be unparcelled by the print app.
    if (recv != null) configIntent.putExtra(
        "resultreceiver",
        receiverForSending(recv)
    )
    // From API level 26 the service is started with startForegroundService; older releases use
    // startService.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        context.startForegroundService(configIntent)
    } else {
        context.startService(configIntent)
    }
}

/**
 * Appends one split line per map entry, with the value rounded HALF_UP to two places (2.345
 * becomes 2.35), then an emphasized sum line and two blank lines. Null values print an empty value
 * column and are left out of the sum. An empty map still produces a sum line reading 0.00. Lines
 * and sum are rounded separately: two entries of 0.005 print as 0.01 each while the sum prints
 * 0.01.
 */
private fun closingPrintDataPutTable(
    layout: JSONArray,
    context: Context,
    map: Map<String, BigDecimal?>,
) {
    for (entry in map) {
        layout.put(
            layout.jsonObjectForSplitLine(
                entry.key,
                entry.value?.setScale(2, RoundingMode.HALF_UP)?.toPlainString() ?: ""
            )
        )
        layout.put(layout.jsonNewline())
    }
    layout.put(layout.jsonObjectForEmphasize(true))
    layout.put(
        layout.jsonObjectForSplitLine(
            context.getString(R.string.receiptline_sum),
            map.values.filterNotNull().fold(BigDecimal.ZERO) { acc, v -> acc + v }.setScale(2, RoundingMode.HALF_UP).toPlainString()
        )
    )
    layout.put(layout.jsonObjectForEmphasize(false))
    layout.put(layout.jsonNewline())
    layout.put(layout.jsonNewline())
}

/**
 * Older closing report, which printClosing uses unless the event setting for the new reports is
 * on. Header, datetime and cashier are handled as in closingPrintData. The sections use flat maps
 * keyed by combined strings such as "19.00 % (EUR)", with one table per grouping: sales by tax,
 * gift cards, tax amounts, returns, cancellations, sales by payment, sales by event, order
 * payments, all payments, cash movement and an optional training table. Several passes re-read
 * sums, each with its own filter.
 */
fun closingPrintDataLegacy(context: Context, closing: Closing): JSONObject {
    val appConfig = getPosDeps().appConfig
    val out = JSONObject()
    //noinspection SpellCheckingInspection
    val mainPart = """[{"type":"textarea","content":"invoice_address_from_name","text":"invoice_address_from_name","align":"center"},{"type":"newline"},
        |{"type":"textarea","content":"invoice_address_from","text":"invoice_address_from","align":"center"},{"type":"newline"},
        |{"type":"textarea","content":"invoice_address_from_zipcode","text":"invoice_address_from_zipcode","align":"center"},
        |{"type":"textarea","content":"invoice_address_from_city","text":"invoice_address_from_city","align":"center","prefix":" "},
        |{"type":"newline"},
        |{"type":"textarea","content":"invoice_address_from_tax_id","text":"invoice_address_from_tax_id","prefix":"${context.getString(R.string.receiptline_taxnumber)} ","align":"center"},{"type":"newline"},
        |{"type":"textarea","content":"invoice_address_from_vat_id","text":"invoice_address_from_vat_id","prefix":"${context.getString(R.string.receiptline_vatid)} ","align":"center"},{"type":"newline"},
        |{"type":"newline","count":2},
        |{"type":"textarea","text":"${context.getString(R.string.closing_headline, "${appConfig.devicePosId}-${closing.id}")} "},{"type":"newline"},
        |{"type":"textarea","text":"${context.getString(R.string.closing_range, closing.firstReceiptId.toString(), closing.lastReceiptId.toString())} "},{"type":"newline"},
        |{"type":"textarea","text":"${context.getString(R.string.receiptline_serial).padEnd(14, ' ')} "},
        |{"type":"textarea","text":"""".trimMargin() + appConfig.uniqueSerial + """"},{"type":"newline","uppercase":true},
        |{"type":"textarea","text":"${context.getString(R.string.receiptline_pos).padEnd(14, ' ')} "},
        |{"type":"textarea","text":"""".trimMargin() + "#${appConfig.devicePosId} - ${appConfig.deviceKnownName}" + """"},{"type":"newline","uppercase":true},
        |{"type":"textarea","text":"${context.getString(R.string.receiptline_date).padEnd(14, ' ')} "},
        |{"type":"textarea","content":"datetime","text":"datetime"},{"type":"newline"},
        |{"type":"textarea","text":"${context.getString(R.string.receiptline_cashier).padEnd(14, ' ')} "},
        |{"type":"textarea","content":"cashier","text":"cashier"},{"type":"newline"},
        |{"type":"newline","count":2}]""".trimMargin()
    val layout = JSONArray(mainPart)

    out.put("__layout", layout)

    // Same minute-precision UTC format as the newer report.
    val utc: TimeZone = java.util.TimeZone.getTimeZone("UTC")
    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'")
    sdf.timeZone = utc
    out.put("datetime", sdf.format(closing.datetime))
    if (closing.cashierName != null && !closing.cashierName.isNullOrBlank()) {
        out.put("cashier", "${closing.cashierUserId} (${closing.cashierName})")
    } else {
        out.put("cashier", "–")
    }

    // Block 1: Sales
    val groupsTaxes =
        mutableMapOf<String, BigDecimal>()  // by tax rate by currency
    val groupsTaxTaxes =
        mutableMapOf<String, BigDecimal>()  // by tax rate by currency
    val groupsGifts =
        mutableMapOf<String, BigDecimal>() // by sales report type
    val groupsRefundTaxes =
        mutableMapOf<String, BigDecimal>() // by tax rate by currency
    // Key example: tax_rate "7.00" and currency "EUR" give "7.00 % (EUR)". Only PRODUCT_SALE and
    // PRODUCT_RETURN rows feed the tax tables, and returns also feed groupsRefundTaxes below.
    for (i in IntRange(0, closing.sums.length() - 1)) {
        val r = closing.sums.getJSONObject(i)
        val key = "${BigDecimal(r.getString("tax_rate")).toPlainString()} % (${r.getString("currency")})"
        if (r.getString("type") == "PRODUCT_SALE" || r.getString("type") == "PRODUCT_RETURN") {
            groupsTaxes[key] = (groupsTaxes[key] ?: BigDecimal.ZERO) + BigDecimal(r.getString("total"))
            groupsTaxTaxes[key] =
                (groupsTaxTaxes[key] ?: BigDecimal.ZERO) + BigDecimal(r.getString("total_tax_value"))
        }
        // Each GIFTCARD_ type gets its own line, labelled by the sale_text_<type> resource or by
        // the raw type if getIdentifier finds none. Rows with equal labels are summed, across
        // currencies and tax rates alike.
        if (r.getString("type").startsWith("GIFTCARD_")) {
            val label = try {
                val ident = "sale_text_" + r.getString("type").lowercase(Locale.ROOT)
                val sale_text =
                    context.resources.getIdentifier(ident, "string", context.packageName)
                context.getString(sale_text)
            } catch (e: Exception) {
                r.getString("type")
            }
            groupsGifts[label] = (groupsGifts[label] ?: BigDecimal.ZERO) + BigDecimal(r.getString("total"))
        }
        // Return totals per rate and currency. The same rows are also part of groupsTaxes above.
        if (r.getString("type") == "PRODUCT_RETURN") {
            groupsRefundTaxes[key] = (groupsRefundTaxes[key] ?: BigDecimal.ZERO) + BigDecimal(r.getString("total"))
        }
    }
    layout.put(layout.jsonObjectForText(context.getString(R.string.closing_header_sales_by_tax)))
    layout.put(layout.jsonNewline())
    closingPrintDataLegacyPutTable(layout, context, groupsTaxes)

    layout.put(layout.jsonObjectForText(context.getString(R.string.closing_header_giftcards)))
    layout.put(layout.jsonNewline())
    closingPrintDataLegacyPutTable(layout, context, groupsGifts)

    layout.put(layout.jsonObjectForText(context.getString(R.string.closing_header_tax_by_tax)))
    layout.put(layout.jsonNewline())
    closingPrintDataLegacyPutTable(layout, context, groupsTaxTaxes)

    layout.put(layout.jsonObjectForText(context.getString(R.string.closing_header_refunds_by_tax)))
    layout.put(layout.jsonNewline())
    closingPrintDataLegacyPutTable(layout, context, groupsRefundTaxes)

    val groupsCanceled = mutableMapOf<String, BigDecimal>() // by tax rate by currency
    for (i in IntRange(0, closing.canceled.length() - 1)) {
        val r = closing.canceled.getJSONObject(i)
        val key = "${BigDecimal(r.getString("tax_rate")).toPlainString()} % (${r.getString("currency")})"
        if (r.getString("type") == "PRODUCT_SALE" || r.getString("type") == "PRODUCT_RETURN") {
            groupsCanceled[key] = (groupsCanceled[key] ?: BigDecimal.ZERO) + BigDecimal(r.getString("total"))
        }
    }
    layout.put(layout.jsonObjectForText(context.getString(R.string.closing_header_canceled)))
    layout.put(layout.jsonNewline())
    closingPrintDataLegacyPutTable(layout, context, groupsCanceled)

    // Block 2: Payments by event

    val groupsSalesPayments =
        mutableMapOf<String, BigDecimal>() // by payment provider by currency
    // Sales by payment method counts only product sales and returns, not gift cards or order
    // payments.
    for (i in IntRange(0, closing.sums.length() - 1)) {
        val r = closing.sums.getJSONObject(i)
        val key = "${r.getString("payment_type")} (${r.getString("currency")})"
        if (r.getString("type") == "PRODUCT_SALE" || r.getString("type") == "PRODUCT_RETURN") {
            groupsSalesPayments[key] = (groupsSalesPayments[key] ?: BigDecimal.ZERO) + BigDecimal(r.getString("total"))
        }

    }
    layout.put(layout.jsonObjectForText(context.getString(R.string.closing_header_sales_by_payment)))
    layout.put(layout.jsonNewline())
    closingPrintDataLegacyPutTable(layout, context, groupsSalesPayments)

    val groupsSalesEvents = mutableMapOf<String, BigDecimal>() // by event by currency
    for (i in IntRange(0, closing.sums.length() - 1)) {
        val r = closing.sums.getJSONObject(i)
        val key =
            "${r.getString("event_slug")} (${r.getString("currency")})"
        if (r.getString("type") == "PRODUCT_SALE" || r.getString("type") == "PRODUCT_RETURN") {
            groupsSalesEvents[key] = (groupsSalesEvents[key] ?: BigDecimal.ZERO) + BigDecimal(r.getString("total"))
        }

    }
    layout.put(layout.jsonObjectForText(context.getString(R.string.closing_header_sales_by_event)))
    layout.put(layout.jsonNewline())
    closingPrintDataLegacyPutTable(layout, context, groupsSalesEvents)

    // Payments for existing orders, their reversals and order refunds, keyed by payment type and
    // currency.
    val groupsOrdersPayments =
        mutableMapOf<String, BigDecimal>() // by payment type by currency
    for (i in IntRange(0, closing.sums.length() - 1)) {
        val r = closing.sums.getJSONObject(i)
        val key = "${r.getString("payment_type")} (${r.getString("currency")})"

        if (listOf("PAY_ORDER", "PAY_ORDER_REVERSE", "REFUND_ORDER").contains(r.getString("type"))) {
            groupsOrdersPayments[key] = (groupsOrdersPayments[key] ?: BigDecimal.ZERO) + BigDecimal(r.getString("total"))
        }
    }
    layout.put(layout.jsonObjectForText(context.getString(R.string.closing_header_orderpay_by_payment)))
    layout.put(layout.jsonNewline())
    closingPrintDataLegacyPutTable(layout, context, groupsOrdersPayments)

    // Every row except CHANGE_ ones, so CASH_ movements are part of this all-payments table.
    val groupsAllPayments =
        mutableMapOf<String, BigDecimal>() // by payment provider by currency
    for (i in IntRange(0, closing.sums.length() - 1)) {
        val r = closing.sums.getJSONObject(i)
        val key = "${r.getString("payment_type")} (${r.getString("currency")})"
        if (r.getString("type").startsWith("CHANGE_")) {
            continue
        }
        groupsAllPayments[key] =
            (groupsAllPayments[key] ?: BigDecimal.ZERO) + BigDecimal(r.getString("total"))
    }
    layout.put(layout.jsonObjectForText(context.getString(R.string.closing_header_pay_by_payment)))
    layout.put(layout.jsonNewline())
    closingPrintDataLegacyPutTable(layout, context, groupsAllPayments)

    // Block 3: Cash
    val groupCash = mutableMapOf<String, BigDecimal>() // by type
    // Cash block identical to the one in closingPrintData: cash rows only, grouped by type.
    // CHANGE_DIFF prints on its own line and counts only in the final emphasized total.
    for (i in IntRange(0, closing.sums.length() - 1)) {
        val r = closing.sums.getJSONObject(i)
        if (r.getString("payment_type") != "cash") continue
        val key = r.getString("type")
        groupCash[key] = (groupCash[key] ?: BigDecimal.ZERO) + BigDecimal(r.getString("total"))
    }
    layout.put(layout.jsonObjectForText(context.getString(R.string.closing_header_cash_movement)))
    layout.put(layout.jsonNewline())
    layout.put(
        layout.jsonObjectForSplitLine(
            context.getString(R.string.report_label_change_initial),
            (groupCash["CHANGE_START"] ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP)
                .toPlainString()
        )
    )
    layout.put(layout.jsonNewline())
    layout.put(
        layout.jsonObjectForSplitLine(
            context.getString(R.string.sale_text_change_in),
            (groupCash["CHANGE_IN"] ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP)
                .toPlainString()
        )
    )
    layout.put(layout.jsonNewline())
    layout.put(
        layout.jsonObjectForSplitLine(
            context.getString(R.string.sale_text_change_out),
            (groupCash["CHANGE_OUT"] ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP)
                .toPlainString()
        )
    )
    layout.put(layout.jsonNewline())
    if ("CASH_PRIVATE_IN" in groupCash || "CASH_PRIVATE_OUT" in groupCash) {
        layout.put(
            layout.jsonObjectForSplitLine(
                context.getString(R.string.sale_text_private_in),
                (groupCash["CASH_PRIVATE_IN"] ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP)
                    .toPlainString()
            )
        )
        layout.put(layout.jsonNewline())
        layout.put(
            layout.jsonObjectForSplitLine(
                context.getString(R.string.sale_text_private_out),
                (groupCash["CASH_PRIVATE_OUT"] ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP)
                    .toPlainString()
            )
        )
        layout.put(layout.jsonNewline())
    }
    if ("CASH_OTHER_IN" in groupCash || "CASH_OTHER_OUT" in groupCash) {
        layout.put(
            layout.jsonObjectForSplitLine(
                context.getString(R.string.sale_text_cash_other_in),
                (groupCash["CASH_OTHER_IN"] ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP)
                    .toPlainString()
            )
        )
        layout.put(layout.jsonNewline())
        layout.put(
            layout.jsonObjectForSplitLine(
                context.getString(R.string.sale_text_cash_other_out),
                (groupCash["CASH_OTHER_OUT"] ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP)
                    .toPlainString()
            )
        )
        layout.put(layout.jsonNewline())
    }
    layout.put(
        layout.jsonObjectForSplitLine(context.getString(R.string.report_label_payments), groupCash
            .filterKeys { !it.startsWith("CHANGE_") && !it.startsWith("CASH_") }
            .values.fold(BigDecimal.ZERO) { acc, v -> acc + v }.setScale(2, RoundingMode.HALF_UP).toPlainString()
        )
    )
    layout.put(layout.jsonNewline())
    layout.put(
        layout.jsonObjectForSplitLine(
            context.getString(R.string.receipt_label_differences),
            (groupCash["CHANGE_DIFF"] ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP).toPlainString()
        )
    )
    layout.put(layout.jsonNewline())
    layout.put(layout.jsonObjectForEmphasize(true))
    layout.put(
        layout.jsonObjectForSplitLine(
            context.getString(R.string.report_label_now),
            groupCash.values.fold(BigDecimal.ZERO) { acc, v -> acc + v }.setScale(2, RoundingMode.HALF_UP).toPlainString()
        )
    )
    layout.put(layout.jsonObjectForEmphasize(false))
    layout.put(layout.jsonNewline())

    // Block 4: Training mode

    if (closing.trainingSums != null) {
        layout.put(layout.jsonNewline())
        layout.put(layout.jsonNewline())
        val groupsTrainingSalesPayments = mutableMapOf<String, BigDecimal>() // by payment provider by currency
        for (i in IntRange(0, closing.trainingSums!!.length() - 1)) {
            val r = closing.trainingSums!!.getJSONObject(i)
            val key = "${r.getString("payment_type")} (${r.getString("currency")})"
            if (r.getString("type") == "PRODUCT_SALE" || r.getString("type") == "PRODUCT_RETURN") {
                groupsTrainingSalesPayments[key] = (groupsTrainingSalesPayments[key] ?: BigDecimal.ZERO) + BigDecimal(r.getString("total"))
            }
        }
        layout.put(layout.jsonObjectForText(context.getString(R.string.closing_header_training_sales_by_payment)))
        layout.put(layout.jsonNewline())
        closingPrintDataLegacyPutTable(layout, context, groupsTrainingSalesPayments)
    }

    // Two trailing newlines end the job; this report has no signature area.
    layout.put(layout.jsonNewline())
    layout.put(layout.jsonNewline())
    return out
}

/**
 * Table writer for the legacy report. It works like closingPrintDataPutTable, but values are never
 * null and the table ends with three blank lines instead of two.
 */
private fun closingPrintDataLegacyPutTable(
    layout: JSONArray,
    context: Context,
    map: Map<String, BigDecimal>,
) {
    for (entry in map) {
        layout.put(
            layout.jsonObjectForSplitLine(
                entry.key,
                entry.value.setScale(2, RoundingMode.HALF_UP).toPlainString()
            )
        )
        layout.put(layout.jsonNewline())
    }
    layout.put(layout.jsonObjectForEmphasize(true))
    layout.put(
        layout.jsonObjectForSplitLine(
            context.getString(R.string.receiptline_sum),
            map.values.fold(BigDecimal.ZERO) { acc, v -> acc + v }.setScale(2, RoundingMode.HALF_UP).toPlainString()
        )
    )
    layout.put(layout.jsonObjectForEmphasize(false))
    layout.put(layout.jsonNewline())
    layout.put(layout.jsonNewline())
    layout.put(layout.jsonNewline())
}

/**
 * Prints tickets or badges for an order's positions through the external print app. Position JSON
 * comes from posSessionManager; positionFilter receives each position's index and JSON and keeps
 * those for which it returns true. Tickets with asReceipt are handed to
 * printOrderTicketsAsReceipt. Otherwise each kept position that has a layout gets __layout and
 * file indices, and the order JSON is written to order-<type>.json. One service intent carries
 * that file and every referenced file. On success the receiver queues a print log per position,
 * then passes the result on.
 */
fun printOrderDeliverables(
    type: Deliverable,
    context: Context,
    order: Order,
    upstreamReceiver: ResultReceiver?,
    asReceipt: Boolean = false,
    positionFilter: ((Int, JSONObject) -> Boolean)? = null
) {
    // Print app versionCode required for the type-specific ticket and badge services; below it,
    // the generic PrintService is targeted.
    val minVersion = 20

    val positions =
        getPosDeps().posSessionManager.orderPositionPrintJson(order).let { posPairs ->
            if (positionFilter != null) posPairs.filterIndexed { idx, (_, jo) ->
                positionFilter(
                    idx,
                    jo
                )
            } else posPairs
        }
    // On resultCode 0 a print log is queued for every filtered position, including those later
    // skipped for lacking a layout. order.eventSlug and each position's serverId must be non-null,
    // or the !! throws inside the callback. The result is forwarded upstream in every case.
    val receiver: ResultReceiver = object : ResultReceiver(null) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            super.onReceiveResult(resultCode, resultData)
            if (resultCode == 0) {
                for ((position, _) in positions) {
                    val api = getPosDeps().dalmedexApiWrapper.get(true)
                    logSuccessfulPrint(
                        api,
                        order.eventSlug!!,
                        position.serverId!!,
                        when (type) {
                            Deliverable.BADGE -> "badge"
                            Deliverable.TICKET -> "ticket"
                        },
                        resultData?.getString("app", "") ?: "",
                        resultData?.getString("app_version", "") ?: "",
                    )
                }
            }
            upstreamReceiver?.send(resultCode, resultData)
        }
    }

    // Ticket-as-receipt mode prints each position as a separate receipt job. Each job's result
    // carries position_server_id, added by wrapReceiverForPosition, so the log goes to the right
    // position. A missing bundle or a non-zero code skips logging but is still forwarded.
    if (asReceipt && type == Deliverable.TICKET) {
        val rec = object : ResultReceiver(null) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                if (resultCode == 0 && resultData != null) {
                    val api = getPosDeps().dalmedexApiWrapper.get(true)
                    logSuccessfulPrint(
                        api,
                        order.eventSlug!!,
                        resultData.getLong("position_server_id"),
                        "ticket",
                        resultData.getString("app", "") ?: "",
                        resultData.getString("app_version", "") ?: "",
                    )
                }
                upstreamReceiver?.send(resultCode, resultData)
            }
        }

        printOrderTicketsAsReceipt(context, order, rec, positionFilter)
        return
    }

    // Base order JSON. positionsArr is attached under "positions" only after the loop, and put
    // replaces any value that key already held.
    val out = getPosDeps().posSessionManager.orderPrintJson(order)

    // All print jobs share the files/print directory. This file's name depends only on the
    // deliverable type, so a later job of the same type overwrites it.
    val dataFile = File(context.filesDir, "print")
    if (!dataFile.exists()) dataFile.mkdirs()

    val orderFile = File(dataFile, "order-$type.json")
    val files = mutableListOf<File>()
    // fileStorage must be an AndroidFileStorage; the cast throws ClassCastException otherwise.
    val fileStorage = getPosDeps().fileStorage as AndroidFileStorage
    val positionsArr = JSONArray()

    // files collects background and image files in the order they will follow the order JSON in
    // the intent's clip data.
    for ((_, j) in positions) {
        val layout: BadgeLayout?
        val ticketLayout: TicketLayout?
        when (type) {
            Deliverable.BADGE -> {
                layout = getBadgeLayout(j, order.eventSlug!!)
                if (layout == null) {
                    continue
                }
                j.put("__layout", layout.layout)
                if (layout.backgroundFilename != null) {
                    files.add(
                        fileStorage.getFile(layout.backgroundFilename!!)
                    )
                    // The clip data holds the order file at index 0 and then files in order, so a
                    // just-added file's index is files.size. The first background gets 1, and an
                    // image added after it gets 2.
                    j.put("__file_index", files.size)
                }
            }

            Deliverable.TICKET -> {
                // null means the item does not generate tickets; such positions are left out of
                // the job.
                ticketLayout = getTicketLayout(getPosDeps().db, j.getLong("item"), order.eventSlug!!)
                if (ticketLayout == null) {
                    continue
                }
                j.put("__layout", ticketLayout.layout)
                if (ticketLayout.backgroundFilename != null) {
                    files.add(
                        fileStorage.getFile(ticketLayout.backgroundFilename!!)
                    )
                    j.put("__file_index", files.size)
                }
            }

            else -> {
                throw java.lang.Exception()
            }
        }

        val imagemap = JSONObject()
        // Each cached PDF image of the position becomes one file named from its etag. __image_map
        // maps the image key to that file's clip data index, counted the same way as __file_index.
        for (img in withSentry {
            getPosDeps().db.cachedPdfImageQueries.selectForOrderPosition(j.getLong("id"))
                .executeAsList().map { it.toModel() }
        }) {
            files.add(fileStorage.getFile("pdfimage_" + img.etag + ".bin"))
            imagemap.put(img.key, files.size)
        }
        j.put("__image_map", imagemap)
        positionsArr.put(j)
    }
    // Sending code 0 through the local receiver also queues print logs and notifies
    // upstreamReceiver, even though no intent is started.
    if (positionsArr.length() == 0) {
        // If no position has a layout to print, the order is considered printed
        receiver.send(0, Bundle())
        return
    }
    out.put("positions", positionsArr)

    // The JSON is written as UTF-8 before the intent is built, because the print app reads the
    // file through the granted URI.
    orderFile.outputStream().use {
        it.write(
            out.toString().toByteArray(charset("UTF-8"))
        )
    }

    val configIntent = Intent()
    configIntent.setPackage("eu.dalmedex.pretixprint")
    // Action and service class follow the deliverable type; both when expressions cover both enum
    // values.
    configIntent.setAction(
        when (type) {
            Deliverable.TICKET -> "eu.dalmedex.pretixpos.print.PRINT_TICKET"
            Deliverable.BADGE -> "eu.dalmedex.pretixpos.print.PRINT_BADGE"
        }
    )
    val className = when (type) {
        Deliverable.TICKET -> "eu.dalmedex.pretixprint.print.TicketPrintService"
        Deliverable.BADGE -> "eu.dalmedex.pretixprint.print.BadgePrintService"
    }

    val orderUri: Uri = FileProvider.getUriForFile(
        context, FILEPROVIDERAUTHORITY, orderFile
    )
    context.grantUriPermission(
        configIntent.getPackage(),
        orderUri,
        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
    )
    configIntent.clipData = ClipData.newRawUri(null, orderUri)
    for (f in files) {
        val uri: Uri = FileProvider.getUriForFile(
            context, FILEPROVIDERAUTHORITY, f
        )
        context.grantUriPermission(
            configIntent.getPackage(),
            uri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        )
        // Extra items are appended after the order URI, and their positions must match the indices
        // stored in __file_index and __image_map.
        configIntent.clipData!!.addItem(ClipData.Item(uri))
    }
    configIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

    // Same component fallback chain as printOnReceiptPrinter, except that the versioned services
    // are the ticket or badge service named by className.
    if (isPackageInstalled("eu.dalmedex.pretixprint", context.packageManager, minVersion)) {
        configIntent.setComponent(ComponentName("eu.dalmedex.pretixprint", className))
    } else if (isPackageInstalled("eu.dalmedex.pretixprint.debug", context.getPackageManager(), minVersion)) {
        configIntent.setComponent(ComponentName("eu.dalmedex.pretixprint.debug", className))
    } else if (isPackageInstalled("eu.dalmedex.pretixprint", context.packageManager)) {
        configIntent.setComponent(
            ComponentName(
                "eu.dalmedex.pretixprint",
                "eu.dalmedex.pretixprint.print.PrintService"
            )
        )
    } else if (isPackageInstalled("eu.dalmedex.pretixprint.debug", context.packageManager)) {
        configIntent.setComponent(
            ComponentName(
                "eu.dalmedex.pretixprint.debug",
                "eu.dalmedex.pretixprint.print.PrintService"
            )
        )
    } else {
        throw ReceiptException(context.getString(R.string.error_print_no_app))
    }

    // The local receiver overrides onReceiveResult, so it is unwrapped before being parcelled into
    // the intent.
    configIntent.putExtra("resultreceiver", receiverForSending(receiver))
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        context.startForegroundService(configIntent)
    } else {
        context.startService(configIntent)
    }
}

/**
 * Prints a closing report on the receipt printer. It builds the new or the legacy report JSON
 * depending on a boolean in the current event's settings JSON, false when absent. It then adds
 * printer flags, empty positions and the closing's invoice settings, writes closing_<id>.json and
 * hands it to printOnReceiptPrinter.
 */
fun printClosing(context: Context, closing: Closing, recv: ResultReceiver?) {
    val dataFile = File(context.filesDir, "print")
    val app_settings = getPosDeps().appConfig
    if (!dataFile.exists()) dataFile.mkdirs()

    val orderFile = File(dataFile, "closing_" + closing.id + ".json")
    val out = if (getPosDeps().settingsManager.getForCurrentEvent().json.optBoolean("pretixpos_new_reports", false)) {
        closingPrintData(context, closing)
    } else {
        closingPrintDataLegacy(context, closing)
    }
    // The cash drawer opens after the report only if automatic drawer opening is configured for
    // receipts.
    out.put("drawerAfter", app_settings.receiptPrintAutoDrawer)
    // A closing job carries receipt_id 0, printed false and an empty positions array; the report
    // content lives entirely in __layout.
    out.put("receipt_id", 0)
    out.put("printed", false)
    out.put("positions", JSONArray())
    out.put("__invoicesettings", closing.invoiceSettings)

    orderFile.outputStream().use {
        it.write(
            out.toString().toByteArray(charset("UTF-8"))
        )
    }

    printOnReceiptPrinter(context, orderFile, recv)
}

fun openCashDrawerAtReceiptPrinter(context: Context, recv: ResultReceiver?) {
    // Passing an empty receipt with the drawerAfter property set to true makes dalmedexPrint
    // open the cash drawer.
    val out = JSONObject()
    out.put("positions", JSONArray())

    val dataFile = File(context.filesDir, "print")
    if (!dataFile.exists()) dataFile.mkdirs()
    out.put("__layout", JSONArray())
    out.put("drawerAfter", true)
    // cutAfter and feedAfter are false, so the job neither cuts nor feeds paper; only the drawer
    // flag has an effect.
    out.put("cutAfter", false)
    out.put("feedAfter", false)
    out.put("receipt_id", 0)
    // Same file name as printReceipt uses, so this job and a receipt job overwrite each other's
    // file.
    val orderFile = File(dataFile, "receipt.json")
    orderFile.outputStream().use {
        it.write(
            out.toString().toByteArray(charset("UTF-8"))
        )
    }
    printOnReceiptPrinter(context, orderFile, recv)
}

/**
 * Prints a receipt. The receipt JSON from posSessionManager gets the drawer flag, event name,
 * cashier, line positions, the generated receipt layout, the fiscal invoice settings for the
 * receipt's event and the device POS id. It is then written to receipt.json and passed to
 * printOnReceiptPrinter. receipt.eventSlug must be non-null.
 */
fun printReceipt(context: Context, receipt: Receipt, recv: ResultReceiver?) {
    val config = getPosDeps().appConfig

    val out = getPosDeps().posSessionManager.receiptPrintJson(receipt)
    var event: Event? = null
    val lines = mutableListOf<JSONObject>()
    event = getPosDeps().eventManager.getBySlug(receipt.eventSlug!!)

    out.put("drawerAfter", config.receiptPrintAutoDrawer)
    // "-" when the event slug is not known locally.
    out.put("event_name", event?.name ?: "-")
    // Only the cashier user id is printed, and only when the cashier has a non-blank name;
    // otherwise a dash.
    if (receipt.cashierName != null && !receipt.cashierName.isNullOrBlank()) {
        out.put("cashier", receipt.cashierUserId)
    } else {
        out.put("cashier", "–")
    }

    for ((_, j) in getPosDeps().posSessionManager.receiptLinePrintJson(receipt)) {
        lines.add(j)
    }

    out.put("positions", JSONArray(lines))

    val dataFile = File(context.filesDir, "print")
    if (!dataFile.exists()) dataFile.mkdirs()

    val receiptFile = File(dataFile, "receipt.json")

    // The training flag decides whether the layout includes the training banner. The layout's
    // content keys read the JSON keys filled above.
    out.put("__layout", getDefaultReceiptLayout(context, receipt.isTraining).layout)
    out.put("__invoicesettings", getPosDeps().settingsManager.getFiscalJsonBySlug(receipt.eventSlug!!))
    // String value for the devicePosId text area, printed as "<devicePosId>/<receipt_id>".
    out.put("devicePosId", config.devicePosId.toString())

    receiptFile.outputStream().use {
        it.write(
            out.toString().toByteArray(charset("UTF-8"))
        )
    }

    printOnReceiptPrinter(context, receiptFile, recv)
}

/**
 * Parses an ISO 8601 date-time string with the Joda parser and formats it for display with a
 * medium date and short time in the device's default locale and time zone. Malformed input makes
 * parseDateTime throw IllegalArgumentException, which propagates to printOrderTicketsAsReceipt.
 */
private fun formatDate(date: String): String {
    val fmt = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault())
    fmt.timeZone = TimeZone.getDefault()
    val parser = org.joda.time.format.ISODateTimeFormat.dateTimeParser()
    val date = parser.parseDateTime(date).toLocalDateTime().toDate()
    return fmt.format(date)
}


/**
 * Prints each ticket position of the order as its own receipt job, using
 * getDefaultTicketReceiptLayout. A position is skipped when positionFilter rejects it or when
 * getTicketLayout returns null; the stored layout itself is not used. Each position's JSON gets
 * the pdf_data fields flattened into it and a _ticket_validity text. It is written to
 * order_<index>.json and sent with a receiver that adds the position's server id. There is one
 * service start per position, and a missing print app throws on the first one.
 */
@Throws(ReceiptException::class, IOException::class)
fun printOrderTicketsAsReceipt(
    context: Context,
    order: Order,
    recv: ResultReceiver?,
    positionFilter: ((Int, JSONObject) -> Boolean)? = null
) {
    for ((i, position) in order.getPositions().withIndex()) {
        val out = getPosDeps().posSessionManager.orderPositionPrintJson(position)

        val dataFile = File(context.filesDir, "print")
        if (!dataFile.exists()) dataFile.mkdirs()

        val orderFile = File(dataFile, "order_$i.json")
        // The filter receives the position's index in order.getPositions() and its print JSON, the
        // same pair shape that printOrderDeliverables passes.
        if (positionFilter != null && !positionFilter.invoke(i, out)) {
            continue
        }

        val ticketLayout = getTicketLayout(getPosDeps().db, out.getLong("item"), order.eventSlug!!)
        if (ticketLayout == null) {
            continue
        }

        val event = getPosDeps().settingsManager.getBySlug(order.eventSlug!!)

        out.put("__layout", getDefaultTicketReceiptLayout().layout)
        out.put("receipt_id", 0)
        // pdf_data fields are copied to the top level so the layout's content keys can reach them.
        // Existing top-level keys win, and "seat" is copied as pdf_seat, the key the ticket
        // receipt layout prints. pdf_data must exist, or getJSONObject throws JSONException.
        val it = out.getJSONObject("pdf_data").keys()
        while (it.hasNext()) {
            val key = it.next() as String
            if (key == "seat") {
                out.put("pdf_seat", out.getJSONObject("pdf_data").get("seat"))
                continue
            }
            if (!out.has(key)) {
                out.put(key, out.getJSONObject("pdf_data").get(key))
            }
        }
        // Choice of validity text: both bounds give the range string, and one bound gives the from
        // or until string. With neither, event_begin is used, unless the event setting
        // show_dates_on_frontpage is false, which prints an empty line. Dates pass through
        // formatDate.
        if (!out.isNull("valid_from") && !out.isNull("valid_until")) {
            out.put(
                "_ticket_validity", getPosDeps().stringProvider.getString(
                    "position_describe_valid_range",
                    formatDate(out.getString("valid_from")), formatDate(out.getString("valid_until"))
                )
            )
        } else if (!out.isNull("valid_from")) {
            out.put(
                "_ticket_validity", getPosDeps().stringProvider.getString(
                    "position_describe_valid_from",
                    formatDate(out.getString("valid_from"))
                )
            )
        } else if (!out.isNull("valid_until")) {
            out.put(
                "_ticket_validity", getPosDeps().stringProvider.getString(
                    "position_describe_valid_until",
                    formatDate(out.getString("valid_until"))
                )
            )
        } else {
            // The event settings must exist here or the !! throws; they are read only when the
            // position has no validity bounds. out.get throws JSONException if event_begin is
            // missing.
            if (!event!!.json.optBoolean("show_dates_on_frontpage", true)) {
                out.put("_ticket_validity", "")
            } else {
                out.put("_ticket_validity", out.get("event_begin"))
            }
        }
        // pdf_data is dropped once copied, so the job file holds only the flattened keys.
        out.remove("pdf_data")

        // An empty positions array and drawerAfter false keep the ticket job from printing receipt
        // lines or opening the drawer.
        out.put("positions", JSONArray())
        out.put("drawerAfter", false)

        orderFile.outputStream().use {
            it.write(
                out.toString().toByteArray(charset("UTF-8"))
            )
        }

        // The wrapper overrides onReceiveResult and is unwrapped by printOnReceiptPrinter. Each
        // job reports separately, so recv may be called once per printed position.
        printOnReceiptPrinter(context, orderFile, wrapReceiverForPosition(recv, position))
    }
}


/**
 * Queues a print log for one order position instead of calling the API directly. The JSON body
 * holds source, type, cashier info and a UTC timestamp, and it is stored in queuedCallQueries with
 * a fresh nonce and the position's printlog URL. Print app name and version are included only if
 * both are non-blank.
 */
fun logSuccessfulPrint(
    api: DalmedexApi,
    eventSlug: String,
    positionId: Long,
    type: String,
    printApp: String,
    printAppVersion: String
) {
    val log = JSONObject()
    log.put("source", "${getPosDeps().SOFTWARE_NAME} ${getPosDeps().VERSION_NAME}")
    log.put("type", type)
    val info = JSONObject()
    // With no cashier session both values are null, and org.json's put with a null value removes
    // the key, so the info object then lacks them.
    val cashier = getPosDeps().cashierSessionHolder.cashier
    info.put("cashier", cashier?.userId)
    info.put("cashier_id", cashier?.numericId)
    if (!printApp.isBlank() && !printAppVersion.isBlank()) {
        info.put("print_app", printApp)
        info.put("print_app_version", printAppVersion)
    }
    log.put("info", info)
    val utc = java.util.TimeZone.getTimeZone("UTC")
    // Second precision with Locale.ENGLISH, so the digits stay ASCII whatever the device locale.
    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
    sdf.timeZone = utc
    log.put("datetime", sdf.format(Date()))

    // The position id and "/printlog/" are appended directly to the URL returned for the event's
    // orderpositions resource; NonceGenerator supplies the nonce stored with the call.
    getPosDeps().db.queuedCallQueries.insert(
        log.toString(),
        NonceGenerator.nextNonce(),
        api.eventResourceUrl(eventSlug, "orderpositions") + positionId + "/printlog/"
    )
}
