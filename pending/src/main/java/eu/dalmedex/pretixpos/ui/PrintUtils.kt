/*
 * Builds print jobs for an external print app and hands them over as JSON files. Layout helpers
 * return TicketLayout or BadgeLayout objects whose json_data holds a "layout" array of elements
 * such as textarea, newline, qr, splitline and orderlines. Each layout is either hardcoded or
 * looked up in the requery store by item and event. Print functions put that array under
 * "__layout" next to the values its "content" keys name, write UTF-8 JSON under filesDir/print,
 * expose the file through FileProvider, grant URI access and start a service of the print package.
 * A ResultReceiver, when given, is re-parcelled first so the other app can report back.
 */
package eu.dalmedex.pretixpos.ui

import android.content.ClipData
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.ResultReceiver

import androidx.core.content.FileProvider

import eu.dalmedex.libpretixsync.db.BadgeLayout
import eu.dalmedex.libpretixsync.db.BadgeLayoutItem
import eu.dalmedex.libpretixsync.db.CachedPdfImage
import eu.dalmedex.libpretixsync.db.Closing
import eu.dalmedex.libpretixsync.db.Item
import eu.dalmedex.libpretixsync.db.Order
import eu.dalmedex.libpretixsync.db.OrderPosition
import eu.dalmedex.libpretixsync.db.Receipt
import eu.dalmedex.libpretixsync.db.Settings
import eu.dalmedex.libpretixsync.db.TaxRule
import eu.dalmedex.libpretixsync.db.TicketLayout
import eu.dalmedex.pretixpos.AppConfig
import eu.dalmedex.pretixpos.DalmedexPos
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException

import io.requery.BlockingEntityStore
import io.requery.Persistable

import java.io.File
import java.math.BigDecimal
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.TimeZone

import org.json.JSONArray
import org.json.JSONObject

/**
 * Authority used for every FileProvider.getUriForFile call here; a FileProvider must be registered
 * under exactly this authority, or getUriForFile throws IllegalArgumentException.
 */
const val FILEPROVIDERAUTHORITY = "eu.dalmedex.pretixpos.fileprovider"

/**
 * Returns a hardcoded fallback TicketLayout.
 *
 * Prints price, QR code (containing secret), event name, event dates, variation name, product name
 */
fun getDefaultTicketLayout(): TicketLayout {
    val l = TicketLayout()
    // Coordinates, widths and font sizes are given as strings, and text holds a fixed sample value
    // while content names the field that is printed. There are seven elements: six textareas and
    // one barcodearea, and the secret is used twice, as the barcode and as small right-aligned
    // text. The order code is printed as well.
    l.json_data = "{\"layout\": [" +
        "{\"type\":\"textarea\",\"left\":\"19.00\",\"bottom\":\"60.83\",\"fontsize\":\"13.0\",\"color\":[0,0,0,1],\"fontfamily\":\"Open Sans\",\"bold\":true,\"italic\":false,\"width\":\"113.03\",\"content\":\"event_name\",\"text\":\"Beispielevent\",\"align\":\"left\"}," +
        "{\"type\":\"barcodearea\",\"left\":\"136.42\",\"bottom\":\"11.32\",\"size\":\"50.06\",\"content\":\"secret\"}," +
        "{\"type\":\"textarea\",\"left\":\"19.00\",\"bottom\":\"35.06\",\"fontsize\":\"13.0\",\"color\":[0,0,0,1],\"fontfamily\":\"Open Sans\",\"bold\":true,\"italic\":false,\"width\":\"113.03\",\"content\":\"itemvar\",\"text\":\"Beispielprodukt – Beispielvariante\",\"align\":\"left\"}," +
        "{\"type\":\"textarea\",\"left\":\"19.00\",\"bottom\":\"54.18\",\"fontsize\":\"10.0\",\"color\":[0,0,0,1],\"fontfamily\":\"Open Sans\",\"bold\":false,\"italic\":false,\"width\":\"135.62\",\"content\":\"event_date_range\",\"text\":\"31. Mai – 4. Juni 2017\",\"align\":\"left\"}," +
        "{\"type\":\"textarea\",\"left\":\"19.00\",\"bottom\":\"17.34\",\"fontsize\":\"13.0\",\"color\":[0,0,0,1],\"fontfamily\":\"Open Sans\",\"bold\":true,\"italic\":false,\"width\":\"45.16\",\"content\":\"price\",\"text\":\"123,45 EUR\",\"align\":\"left\"}," +
        "{\"type\":\"textarea\",\"left\":\"51.98\",\"bottom\":\"21.79\",\"fontsize\":\"10.0\",\"color\":[0,0,0,1],\"fontfamily\":\"Open Sans\",\"bold\":false,\"italic\":false,\"width\":\"80.06\",\"content\":\"order\",\"text\":\"A1B2C\",\"align\":\"right\"}," +
        "{\"type\":\"textarea\",\"left\":\"51.94\",\"bottom\":\"17.52\",\"fontsize\":\"8.0\",\"color\":[0,0,0,1],\"fontfamily\":\"Open Sans\",\"bold\":false,\"italic\":false,\"width\":\"80.02\",\"content\":\"secret\",\"text\":\"tdmruoekvkpbv1o2mv8xccvqcikvr58u\",\"align\":\"right\"}" +
        "]}"
    return l
}

/**
 * Returns a generic hardcoded receipt printer layout for tickets.
 */
fun getDefaultTicketReceiptLayout(context: Context): TicketLayout {
    val l = TicketLayout()
    // This layout has no coordinates: elements are emitted in sequence, and each newline ends a
    // line. Order code, a literal "-" and positionid share one line. The QR code of the secret
    // uses blocksize 8, and footlines closes the ticket.
    l.json_data = "{\"layout\": [" +
        "{\"type\":\"textarea\",\"content\":\"event_name\",\"text\":\"event_name\"}," +
        "{\"type\":\"newline\"}," +
        "{\"type\":\"textarea\",\"content\":\"event_begin\",\"text\":\"event_begin\"}," +
        "{\"type\":\"newline\"}," +
        "{\"type\":\"textarea\",\"content\":\"itemvar\",\"text\":\"itemvar\"}," +
        "{\"type\":\"newline\"}," +
        "{\"type\":\"textarea\",\"content\":\"order\",\"text\":\"order\"}," +
        "{\"type\":\"textarea\",\"text\":\"-\"}," +
        "{\"type\":\"textarea\",\"content\":\"positionid\",\"text\":\"positionid\"}," +
        "{\"type\":\"newline\"}," +
        "{\"type\":\"textarea\",\"content\":\"seat_name\",\"text\":\"seat_name\"}," +
        "{\"type\":\"newline\"}," +
        "{\"type\":\"newline\"}," +
        "{\"type\":\"qr\",\"content\":\"secret\",\"text\":\"secret\",\"blocksize\": 8}," +
        "{\"type\":\"newline\"}," +
        "{\"type\":\"textarea\",\"content\":\"secret\",\"text\":\"secret\"}," +
        "{\"type\":\"newline\"}," +
        "{\"type\":\"footlines\"}" +
        "]}"
    return l
}

/**
 * Returns a minimal running pos receiptline layout.
 */
fun getDefaultReceiptLayout(store: BlockingEntityStore<Persistable>, context: Context, training: Boolean): TicketLayout {
    val l = TicketLayout()

    // The config supplies fiscalPrintQr, eventSlug and devicePosSerial. These are read when the
    // layout is built, so a later change to the config needs a fresh call.
    val config = AppConfig(context)

    // Every fragment ends in a comma because the fragments are concatenated into one JSON array.
    // Only the closing footlines element at the end has no comma.
    var fiscal = "{\"type\":\"textarea\",\"content\":\"fiscalisation_text\",\"text\":\"fiscalisation_text\"},"
    // The fiscal text is always present. A QR of fiscalisation_qr with blocksize 4 is added only
    // when fiscalPrintQr is set.
    fiscal += if (config.fiscalPrintQr) "{\"type\":\"qr\",\"content\":\"fiscalisation_qr\",\"text\":\"fiscalisation_qr\",\"blocksize\": 4}," else ""
    // For training receipts this is a centred, double-size, emphasised and underlined banner plus
    // a newline; otherwise it is empty. It is inserted twice, before the receipt number block and
    // after the payment lines.
    val trainingflag = if (training) {"{\"type\":\"textarea\",\"text\":\"${context.getString(R.string.training_flag)}\",\"align\":\"center\",\"doubleheight\":true,\"doublewidth\":true,\"emph\":true,\"underline\":true},{\"type\":\"newline\"}," } else ""
    // Tax lines are only printed if the event has tax rules
    val taxlines = if (
            store.count(TaxRule::class.java).where(
                TaxRule.EVENT_SLUG.eq(
                    config.eventSlug
                )
            ).get().value() > 0
    ) "{\"type\":\"textarea\",\"text\":\"${context.getString(R.string.receiptline_includedvat)}\"},{\"type\":\"newline\"}," + "{\"type\":\"taxlines\"},{\"type\":\"newline\"}," else ""
    // tquse collects everything after the seller address: tax numbers, the receipt metadata block,
    // order lines, total, taxes, payments, fiscal data and footer.
    var tquse = "{\"type\":\"textarea\",\"content\":\"invoice_address_from_tax_id\",\"text\":\"invoice_address_from_tax_id\",\"prefix\":\"${context.getString(R.string.receiptline_taxnumber)} \",\"align\":\"center\"},{\"type\":\"newline\"},"
    tquse += "{\"type\":\"textarea\",\"content\":\"invoice_address_from_vat_id\",\"text\":\"invoice_address_from_vat_id\",\"prefix\":\"${context.getString(R.string.receiptline_vatid)} \",\"align\":\"center\"},{\"type\":\"newline\"},"
    tquse += "{\"type\":\"newline\",\"count\":2},"
    tquse += trainingflag
    val officialNumberText = context.getString(R.string.receiptline_posreceiptnumber)
    // Labels are padded with spaces to 14 characters and followed by one more space, so values
    // line up from column 15. For example, "Date" becomes "Date" plus ten spaces plus one space,
    // 15 characters in all. A label longer than 14 characters is kept whole and pushes its value
    // further right.
    val padding1 = 14
    val officialNumberPadded = officialNumberText.padEnd(padding1, ' ')
    // The receipt number prints as devicePosId, "/", receipt_id on one line. printReceipt supplies
    // devicePosId as a top-level string.
    tquse += "{\"type\":\"textarea\",\"text\":\"$officialNumberPadded \"},{\"type\":\"textarea\",\"content\":\"devicePosId\",\"text\":\"devicePosId\"},{\"type\":\"textarea\",\"text\":\"/\"},{\"type\":\"textarea\",\"content\":\"receipt_id\",\"text\":\"receipt_id\"},{\"type\":\"newline\"},"
    val serialText = context.getString(R.string.receiptline_serial)
    val padding2 = 14
    val serialPadded = serialText.padEnd(padding2, ' ')
    val posSerial = config.devicePosSerial
    // The serial is inserted as literal text from the config, not as a content field, so it is
    // fixed at layout build time.
    tquse += "{\"type\":\"textarea\",\"text\":\"$serialPadded \"},{\"type\":\"textarea\",\"text\":\"$posSerial\"},{\"type\":\"newline\",\"uppercase\":true},"
    val orderText = context.getString(R.string.receiptline_order)
    val padding3 = 14
    val orderPadded = orderText.padEnd(padding3, ' ')
    // The order line prints the order_full field under the label.
    tquse += "{\"type\":\"textarea\",\"text\":\"$orderPadded \"},{\"type\":\"textarea\",\"content\":\"order_full\",\"text\":\"order\"},{\"type\":\"newline\",\"uppercase\":true},"
    val datetimeText = context.getString(R.string.receiptline_date)
    val padding4 = 14
    val datetimePadded = datetimeText.padEnd(padding4, ' ')
    tquse += "{\"type\":\"textarea\",\"text\":\"$datetimePadded \"},{\"type\":\"textarea\",\"content\":\"datetime_closed\",\"text\":\"datetime_closed\"},{\"type\":\"newline\"},"
    val cashierText = context.getString(R.string.receiptline_cashier)
    val padding5 = 14
    val cashierPadded = cashierText.padEnd(padding5, ' ')
    tquse += "{\"type\":\"textarea\",\"text\":\"$cashierPadded \"},{\"type\":\"textarea\",\"content\":\"cashier\",\"text\":\"cashier\"},{\"type\":\"newline\"},"
    // Two blank lines, then the currency right-aligned, as a column header above the order lines.
    tquse += "{\"type\":\"newline\",\"count\":2},{\"type\":\"textarea\",\"content\":\"currency\",\"text\":\"currency\",\"align\":\"right\",\"padding\":2},{\"type\":\"newline\"},"
    tquse += "{\"type\":\"orderlines\"},"
    tquse += "{\"type\":\"emphasize\",\"on\":true},"
    // A splitline holds two textareas: the sum label and calc_total with padding 2. It is wrapped
    // in emphasize on/off, so only the total line is emphasised.
    tquse += "{\"type\":\"splitline\",\"content\":[{\"type\":\"textarea\",\"text\":\"${context.getString(R.string.receiptline_sum)} \"},{\"type\":\"textarea\",\"content\":\"calc_total\",\"text\":\"calc_total\",\"padding\":2}]},{\"type\":\"newline\"},"
    tquse += "{\"type\":\"emphasize\",\"on\":false},{\"type\":\"newline\"},"
    tquse += taxlines
    tquse += "{\"type\":\"textarea\",\"content\":\"additional_text\",\"text\":\"additional_text\"},{\"type\":\"newline\"},"
    tquse += "{\"type\":\"paymentlines\"},"
    tquse += trainingflag
    tquse += "{\"type\":\"newline\"},"
    tquse += fiscal
    tquse += "{\"type\":\"footlines\"}"
    // The final array is headline, seller name, street, then zip code and city on one line (the
    // city with a leading space), followed by tquse. tquse ends without a trailing comma, so the
    // closing "]" yields valid JSON.
    l.json_data = ("{\"layout\": [" +
        "{\"type\":\"headline\"}," +
        "{\"type\":\"textarea\",\"content\":\"invoice_address_from_name\",\"text\":\"invoice_address_from_name\",\"align\":\"center\"}," +
        "{\"type\":\"newline\"}," +
        "{\"type\":\"textarea\",\"content\":\"invoice_address_from\",\"text\":\"invoice_address_from\",\"align\":\"center\"},{\"type\":\"newline\"},{\"type\":\"textarea\",\"content\":\"invoice_address_from_zipcode\",\"text\":\"invoice_address_from_zipcode\",\"align\":\"center\"},{\"type\":\"textarea\",\"content\":\"invoice_address_from_city\",\"text\":\"invoice_address_from_city\",\"align\":\"center\",\"prefix\":\" \"},{\"type\":\"newline\"}," +
        tquse +
        "]}")
    return l
}

/**
 * Returns null only when the item exists but does not generate tickets; callers skip such
 * positions. Otherwise the order is the item's pretixpos layout id, then its ticket_layout_id,
 * then the event's default layout. A lookup that finds no row falls back to the hardcoded layout,
 * not to the next step, and an unknown item also gets the hardcoded layout.
 */
fun getTicketLayout (store: BlockingEntityStore<Persistable>, itemid: Long, eventSlug: String): TicketLayout? {
    val item = store.select(Item::class.java)
        .where(Item.SERVER_ID.eq(itemid))
        .get().firstOrNull()

    if (item != null) {
        if (!item.isGenerateTickets) {
            return null
        }

        // The two id lookups match only on server id. The default lookup is the only one that also
        // filters by event slug.
        return if (item.ticket_layout_pretixpos_id != null) {
            val layout = store.select(TicketLayout::class.java)
                .where(TicketLayout.SERVER_ID.eq(item.ticket_layout_pretixpos_id))
                .get().firstOrNull()
            layout ?: getDefaultTicketLayout()
        } else if (item.ticket_layout_id != null) {
            val layout = store.select(TicketLayout::class.java)
                .where(TicketLayout.SERVER_ID.eq(item.ticket_layout_id))
                .get().firstOrNull()
            layout ?: getDefaultTicketLayout()
        } else {
            val layout = store.select(TicketLayout::class.java)
                .where(TicketLayout.IS_DEFAULT.eq(true))
                .and(TicketLayout.EVENT_SLUG.eq(eventSlug))
                .get().firstOrNull()
            layout ?: getDefaultTicketLayout()
        }
    } else {
        return getDefaultTicketLayout()
    }
}

/**
 * The fallback badge is a single centred, bold, 23.6 pt textarea showing attendee_name.
 */
fun getDefaultBadgeLayout(): BadgeLayout {
    val l = BadgeLayout()
    l.json_data = "{\"layout\": [{\"type\":\"textarea\",\"left\":\"13.09\",\"bottom\":\"49.73\",\"fontsize\":\"23.6\",\"color\":[0,0,0,1],\"fontfamily\":\"Open Sans\",\"bold\":true,\"italic\":false,\"width\":\"121.83\",\"content\":\"attendee_name\",\"text\":\"Max Mustermann\",\"align\":\"center\"}]}"
    return l
}

/**
 * The item is found by the position's "item" server id. A BadgeLayoutItem row for the item's local
 * id overrides everything else. Otherwise the order is the item's badge_layout_id within the
 * event, then the event default, then the hardcoded badge. An unknown item gets the hardcoded
 * badge.
 */
fun getBadgeLayout(application: DalmedexPos, position: JSONObject, eventSlug: String): BadgeLayout? {
    val item = application.data.select(Item::class.java)
        .where(
            Item.SERVER_ID.eq(
                position.getLong("item")
            )
        )
        .get().firstOrNull()

    if (item != null) {
        // BadgeLayoutItem is matched on item.id, the local key, not on the server id used in the
        // lookup above.
        val il = application.data.select(BadgeLayoutItem::class.java)
            .where(BadgeLayoutItem.ITEM_ID.eq(item.id))
            .get().firstOrNull()

        if (il != null) {
            // An assignment row with no layout means the item gets no badge, and the null makes
            // printOrderDeliverables skip the position.
            if (il.layout == null) {
                return null
            }
            return il.layout
        } else {
            if (item.badge_layout_id != null) {
                val layout = application.data.select(BadgeLayout::class.java)
                    .where(BadgeLayout.SERVER_ID.eq(item.badge_layout_id))
                    .and(BadgeLayout.EVENT_SLUG.eq(eventSlug))
                    .get().firstOrNull()
                return layout ?: getDefaultBadgeLayout()
            } else {
                val layout = application.data.select(BadgeLayout::class.java)
                    .where(BadgeLayout.IS_DEFAULT.eq(true))
                    .and(BadgeLayout.EVENT_SLUG.eq(eventSlug))
                    .get().firstOrNull()
                return layout ?: getDefaultBadgeLayout()
            }
        }
    } else {
        return getDefaultBadgeLayout()
    }
}

/**
 * Returns true when the package exists and, if minVersion is given, when its versionCode is at
 * least that value. For example, with minVersion 20, versionCode 19 gives false and 20 gives true.
 * A missing package raises NameNotFoundException, which maps to false.
 */
fun isPackageInstalled(packagename: String, packageManager: PackageManager, minVersion: Int? = null): Boolean {
    return try {
        val pi = packageManager.getPackageInfo(packagename, 0)
        (minVersion == null || pi.versionCode >= minVersion)
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

// Round-trips the receiver through a parcel so it can be handed to another app
fun receiverForSending(actualReceiver: ResultReceiver): ResultReceiver {
    // Writing the receiver to a parcel and reading it back yields a plain framework ResultReceiver
    // that wraps the original's binder. The receiving process can unparcel it without the sender's
    // subclass, and send() still reaches the original receiver.
    val parcel = Parcel.obtain()
    actualReceiver.writeToParcel(parcel, 0)
    // Rewinds the parcel so createFromParcel reads from the start of what writeToParcel wrote.
    parcel.setDataPosition(0)
    val receiverForSending = ResultReceiver.CREATOR.createFromParcel(parcel)
    // The recreated receiver keeps its own binder reference, so the parcel can be returned to the
    // pool here.
    parcel.recycle()
    return receiverForSending
}

@Throws(KnownStringReceiptException::class)
fun printOnReceiptPrinter(context: Context, dataFile: File, recv: ResultReceiver?) {
    val myServiceIntent = Intent()
    myServiceIntent.setPackage("eu.dalmedex.pretixprint")
    myServiceIntent.action = "eu.dalmedex.pretixpos.print.PRINT_RECEIPT"

    // The job file must lie in a directory the FileProvider is configured to share, or
    // getUriForFile throws.
    val dataUri = FileProvider.getUriForFile(context, FILEPROVIDERAUTHORITY, dataFile)
    // Grants read and write access to the URI explicitly for the release package name set above.
    context.grantUriPermission(myServiceIntent.getPackage(), dataUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    // The URI travels in clipData so that the FLAG_GRANT_READ_URI_PERMISSION added below applies
    // to it when the intent is delivered.
    myServiceIntent.clipData = ClipData.newRawUri(null, dataUri)

    myServiceIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

    // Service selection order: release build at version 20 or newer with ReceiptPrintService, then
    // debug build at 20 or newer, then any release version with the generic PrintService, then any
    // debug version. If none is installed, the call throws with error_print_no_app.
    if (isPackageInstalled("eu.dalmedex.pretixprint", context.packageManager, 20)) {
        myServiceIntent.component =
            ComponentName("eu.dalmedex.pretixprint", "eu.dalmedex.pretixprint.print.ReceiptPrintService")
    } else if (isPackageInstalled("eu.dalmedex.pretixprint.debug", context.packageManager, 20)) {
        myServiceIntent.component = ComponentName(
            "eu.dalmedex.pretixprint.debug",
            "eu.dalmedex.pretixprint.print.ReceiptPrintService"
        )
    } else if (isPackageInstalled("eu.dalmedex.pretixprint", context.packageManager)) {
        myServiceIntent.component =
            ComponentName("eu.dalmedex.pretixprint", "eu.dalmedex.pretixprint.print.PrintService")
    } else if (isPackageInstalled("eu.dalmedex.pretixprint.debug", context.packageManager)) {
        myServiceIntent.component = ComponentName(
            "eu.dalmedex.pretixprint.debug",
            "eu.dalmedex.pretixprint.print.PrintService"
        )
    } else {
        throw KnownStringReceiptException(R.string.error_print_no_app)
    }

    // The receiver is optional; without it the caller gets no result callback.
    recv?.let {
        myServiceIntent.putExtra("resultreceiver", receiverForSending(recv))
    }

    // From API 26 on, apps in the background may not start plain services, so
    // startForegroundService is used. The started service must then call startForeground soon
    // after, or the system stops it.
    if (Build.VERSION.SDK_INT >= 26) {
        context.startForegroundService(myServiceIntent)
    } else {
        context.startService(myServiceIntent)
    }
}

/**
 * Builds the print data for a closing report: "__layout" holds the full element array, and
 * "datetime" and "cashier" are the content values it references. The figures come from
 * closing.json_data, which needs "sums" and "canceled" arrays and may have "training_sums". Each
 * entry needs type, currency and total, plus tax_rate, total_tax_value, payment_type and
 * event_slug where used. A missing field makes getString throw JSONException.
 */
fun closingPrintData(context: Context, closing: Closing): JSONObject {
    val o = JSONObject()
    val config = AppConfig(context)

    var tquse = ""
    tquse += "{\"type\":\"textarea\",\"content\":\"invoice_address_from_tax_id\",\"text\":\"invoice_address_from_tax_id\",\"prefix\":\"${context.getString(R.string.receiptline_taxnumber)} \",\"align\":\"center\"},{\"type\":\"newline\"},"
    tquse += "{\"type\":\"textarea\",\"content\":\"invoice_address_from_vat_id\",\"text\":\"invoice_address_from_vat_id\",\"prefix\":\"${context.getString(R.string.receiptline_vatid)} \",\"align\":\"center\"},{\"type\":\"newline\"},"
    tquse += "{\"type\":\"newline\",\"count\":2},"
    // The headline combines the device POS id and the closing id, for example "3-17".
    tquse += "{\"type\":\"textarea\",\"text\":\"${context.getString(R.string.closing_headline, "" + config.devicePosId + "-" + closing.id)} \"},"
    tquse += "{\"type\":\"newline\"},"
    // Prints the range of receipt numbers covered, using first_receipt and last_receipt.
    tquse += "{\"type\":\"textarea\",\"text\":\"${context.getString(R.string.closing_range, closing.first_receipt.toString(), closing.last_receipt.toString())} \"},"
    tquse += "{\"type\":\"newline\"},"
    val padding1 = 14
    val serialText = context.getString(R.string.receiptline_serial)
    val serialPadded = serialText.padEnd(padding1, ' ')
    val posSerial = config.devicePosSerial
    tquse += "{\"type\":\"textarea\",\"text\":\"$serialPadded \"},{\"type\":\"textarea\",\"text\":\"$posSerial\"},{\"type\":\"newline\",\"uppercase\":true},"

    // The POS line reads "#<devicePosId> - <deviceKnownName>" and is inserted as literal text.
    val posTxt = "#${config.devicePosId} - ${config.deviceKnownName}"
    val padding2 = 14
    val posTxtLabel = context.getString(R.string.receiptline_pos)
    val posTxtPadded = posTxtLabel.padEnd(padding2, ' ')
    tquse += "{\"type\":\"textarea\",\"text\":\"$posTxtPadded \"},{\"type\":\"textarea\",\"text\":\"$posTxt\"},{\"type\":\"newline\",\"uppercase\":true},"
    val datetimeLabel = context.getString(R.string.receiptline_date)
    val padding3 = 14
    val datetimePadded = datetimeLabel.padEnd(padding3, ' ')
    tquse += "{\"type\":\"textarea\",\"text\":\"$datetimePadded \"},{\"type\":\"textarea\",\"content\":\"datetime\",\"text\":\"datetime\"},{\"type\":\"newline\"},"
    val cashierLabel = context.getString(R.string.receiptline_cashier)
    val padding4 = 14
    val cashierPadded = cashierLabel.padEnd(padding4, ' ')
    tquse += "{\"type\":\"textarea\",\"text\":\"$cashierPadded \"},{\"type\":\"textarea\",\"content\":\"cashier\",\"text\":\"cashier\"},{\"type\":\"newline\"},"
    // The last fragment has no trailing comma because the "]" is appended right after it.
    tquse += "{\"type\":\"newline\",\"count\":2}"

    // The header JSON is parsed once into a JSONArray, and every later section is appended to this
    // same array with put.
    val a = JSONArray("[{\"type\":\"textarea\",\"content\":\"invoice_address_from_name\",\"text\":\"invoice_address_from_name\",\"align\":\"center\"},{\"type\":\"newline\"},{\"type\":\"textarea\",\"content\":\"invoice_address_from\",\"text\":\"invoice_address_from\",\"align\":\"center\"},{\"type\":\"newline\"},{\"type\":\"textarea\",\"content\":\"invoice_address_from_zipcode\",\"text\":\"invoice_address_from_zipcode\",\"align\":\"center\"},{\"type\":\"textarea\",\"content\":\"invoice_address_from_city\",\"text\":\"invoice_address_from_city\",\"align\":\"center\",\"prefix\":\" \"},{\"type\":\"newline\"}," +
        tquse + "]")
    // The array is stored by reference, so the elements appended to a after this line still appear
    // in o.
    o.put("__layout", a)

    // Formats the closing time in UTC to the minute with a literal Z. For example, 14:05 in UTC+2
    // prints as "…T12:05Z".
    val toDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'")
    toDate.timeZone = TimeZone.getTimeZone("UTC")
    o.put("datetime", toDate.format(closing.datetime))
    // A blank cashier name prints as an en dash; otherwise the value is "userid (name)".
    // printReceipt, by contrast, prints only the userid.
    if (closing.cashier_name.isNullOrBlank()) {
        o.put("cashier", "–")
    } else {
        o.put("cashier", "${closing.cashier_userid} (${closing.cashier_name})")
    }

    val jd = JSONObject(closing.json_data)

    // Appends one splitline per map entry and then an emphasised sum of all values, followed by
    // two newlines. For example, {"19 % (EUR)": 10.00, "7 % (EUR)": 5.50} gives two lines and a
    // sum line of 15.50. An empty map still produces a sum line reading 0.00. setScale(2) without
    // a rounding mode throws ArithmeticException if a value has more than two nonzero decimal
    // places.
    fun addSums(data: Map<String, BigDecimal>) {
        val jsa = a
        for ((k,v) in data) {
            jsa.put(JSONObject("{\"type\":\"splitline\",\"content\":[{\"type\":\"textarea\",\"text\":\"${k}\"},{\"type\":\"textarea\",\"text\":\"${v.setScale(2).toPlainString()}\",\"padding\":2}]},{\"type\":\"newline\"},"))
        }
        jsa.put(JSONObject("{\"type\":\"emphasize\",\"on\":true}"))
        jsa.put(JSONObject("{\"type\":\"splitline\",\"content\":[{\"type\":\"textarea\",\"text\":\"${context.getString(R.string.receiptline_sum)}\"},{\"type\":\"textarea\",\"text\":\"${data.values.fold(BigDecimal.ZERO) { acc, el -> acc + el }.setScale(2).toPlainString()}\",\"padding\":2}]},{\"type\":\"newline\"},"))
        jsa.put(JSONObject("{\"type\":\"emphasize\",\"on\":false}"))
        jsa.put(JSONObject("{\"type\": \"newline\"}"))
        jsa.put(JSONObject("{\"type\": \"newline\"}"))
    }

    // Maps keep insertion order (LinkedHashMap), so lines print in the order keys first appear in
    // the sums array.
    var sums = mutableMapOf<String, BigDecimal>()
    var giftcardsales = mutableMapOf<String, BigDecimal>()
    var taxilities = mutableMapOf<String, BigDecimal>()
    var refunds = mutableMapOf<String, BigDecimal>()
    for (i in 0 until jd.getJSONArray("sums").length()) {
        val sum = jd.getJSONArray("sums").getJSONObject(i)
        // The key keeps the scale of tax_rate as sent. A rate of "19.00" in EUR gives "19.00 %
        // (EUR)", while "19" gives "19 % (EUR)", and these count as separate keys.
        val key = BigDecimal(sum.getString("tax_rate")).toPlainString() + " % (" + sum.getString("currency") +")"
        // Sales and returns both count toward the per-rate totals and the tax totals. Returns are
        // also listed again under refunds below.
        if (sum.getString("type") == "PRODUCT_SALE" || sum.getString("type") == "PRODUCT_RETURN") {
            sums[key] = (sums[key] ?: BigDecimal.ZERO) + BigDecimal(sum.getString("total"))
            taxilities[key] = (taxilities[key] ?: BigDecimal.ZERO) + BigDecimal(sum.getString("total_tax_value"))
        }
        // Gift card entries are labelled through a string resource named sale_text_ plus the
        // lowercased type. If no such resource exists, getIdentifier returns 0 and getString
        // throws, so the raw type string is used as the label.
        if (sum.getString("type").startsWith("GIFTCARD_")) {
            val label = try {
                context.getString(
                    context.resources.getIdentifier(
                        "sale_text_${sum.getString("type").toLowerCase()}",
                        "string",
                        context.packageName
                    )
                )
            } catch (e: Exception) {
                sum.getString("type")
            }
            giftcardsales[label] = (giftcardsales[label] ?: BigDecimal.ZERO) + BigDecimal(sum.getString("total"))
        }
        if (sum.getString("type") == "PRODUCT_RETURN") {
            refunds[key] = (refunds[key] ?: BigDecimal.ZERO) + BigDecimal(sum.getString("total"))
        }
    }
    // Section order is: sales by tax rate, gift cards, tax by rate, refunds by rate, canceled,
    // sales by payment, order payments, sales by event, cash movement, and optionally training
    // sales.
    a.put(JSONObject("{\"type\": \"textarea\", \"text\": \"${context.getString(R.string.closing_header_sales_by_tax)}\"}"))
    a.put(JSONObject("{\"type\": \"newline\"}"))
    addSums(sums)
    a.put(JSONObject("{\"type\": \"textarea\", \"text\": \"${context.getString(R.string.closing_header_giftcards)}\"}"))
    a.put(JSONObject("{\"type\": \"newline\"}"))
    addSums(giftcardsales)
    a.put(JSONObject("{\"type\": \"textarea\", \"text\": \"${context.getString(R.string.closing_header_tax_by_tax)}\"}"))
    a.put(JSONObject("{\"type\": \"newline\"}"))
    addSums(taxilities)
    a.put(JSONObject("{\"type\": \"textarea\", \"text\": \"${context.getString(R.string.closing_header_refunds_by_tax)}\"}"))
    a.put(JSONObject("{\"type\": \"newline\"}"))
    addSums(refunds)

    // Canceled amounts come from the separate "canceled" array but use the same rate and currency
    // key, and only sales and returns are counted.
    var cancels = mutableMapOf<String, BigDecimal>()
    for (i in 0 until jd.getJSONArray("canceled").length()) {
        val sum = jd.getJSONArray("canceled").getJSONObject(i)
        val key = BigDecimal(sum.getString("tax_rate")).toPlainString() + " % (" + sum.getString("currency") +")"
        if (sum.getString("type") == "PRODUCT_SALE" || sum.getString("type") == "PRODUCT_RETURN") {
            cancels[key] = (cancels[key] ?: BigDecimal.ZERO) + BigDecimal(sum.getString("total"))
        }
    }
    a.put(JSONObject("{\"type\": \"textarea\", \"text\": \"${context.getString(R.string.closing_header_canceled)}\"}"))
    a.put(JSONObject("{\"type\": \"newline\"}"))
    addSums(cancels)

    // The "sums" array is scanned again for each grouping; each pass filters by type and builds
    // its own key.
    var payments = mutableMapOf<String, BigDecimal>()
    for (i in 0 until jd.getJSONArray("sums").length()) {
        val sum = jd.getJSONArray("sums").getJSONObject(i)
        val key = sum.getString("payment_type") + " (" + sum.getString("currency") +")"
        if (sum.getString("type") == "PRODUCT_SALE" || sum.getString("type") == "PRODUCT_RETURN") {
            payments[key] = (payments[key] ?: BigDecimal.ZERO) + BigDecimal(sum.getString("total"))
        }
    }
    a.put(JSONObject("{\"type\": \"textarea\", \"text\": \"${context.getString(R.string.closing_header_sales_by_payment)}\"}"))
    a.put(JSONObject("{\"type\": \"newline\"}"))
    addSums(payments)

    var orderpayments = mutableMapOf<String, BigDecimal>()
    for (i in 0 until jd.getJSONArray("sums").length()) {
        val sum = jd.getJSONArray("sums").getJSONObject(i)
        val key = sum.getString("payment_type") + " (" + sum.getString("currency") +")"
        // Only PAY_ORDER entries count here, grouped by payment type and currency.
        if (sum.getString("type") == "PAY_ORDER") {
            orderpayments[key] = (orderpayments[key] ?: BigDecimal.ZERO) + BigDecimal(sum.getString("total"))
        }
    }
    a.put(JSONObject("{\"type\": \"textarea\", \"text\": \"${context.getString(R.string.closing_header_orderpay_by_payment)}\"}"))
    a.put(JSONObject("{\"type\": \"newline\"}"))
    addSums(orderpayments)

    var events = mutableMapOf<String, BigDecimal>()
    for (i in 0 until jd.getJSONArray("sums").length()) {
        val sum = jd.getJSONArray("sums").getJSONObject(i)
        val key = sum.getString("event_slug") + " (" + sum.getString("currency") +")"
        if (sum.getString("type") == "PRODUCT_SALE" || sum.getString("type") == "PRODUCT_RETURN") {
            events[key] = (events[key] ?: BigDecimal.ZERO) + BigDecimal(sum.getString("total"))
        }
    }
    a.put(JSONObject("{\"type\": \"textarea\", \"text\": \"${context.getString(R.string.closing_header_sales_by_event)}\"}"))
    a.put(JSONObject("{\"type\": \"newline\"}"))
    addSums(events)

    // Cash flow is keyed by entry type and counts only entries whose payment_type is "cash",
    // whatever their type.
    var cashflow = mutableMapOf<String, BigDecimal>()
    for (i in 0 until jd.getJSONArray("sums").length()) {
        val sum = jd.getJSONArray("sums").getJSONObject(i)
        val key = sum.getString("type")
        if (sum.getString("payment_type") == "cash") {
            cashflow[key] = (cashflow[key] ?: BigDecimal.ZERO) + BigDecimal(sum.getString("total"))
        }
    }
    a.put(JSONObject("{\"type\": \"textarea\", \"text\": \"${context.getString(R.string.closing_header_cash_movement)}\"}"))
    a.put(JSONObject("{\"type\": \"newline\"}"))
    // Each CHANGE_* line prints 0.00 when that type has no cash entries.
    a.put(JSONObject("{\"type\":\"splitline\",\"content\":[{\"type\":\"textarea\",\"text\":\"${context.getString(R.string.report_label_change_initial)}\"},{\"type\":\"textarea\",\"text\":\"${cashflow["CHANGE_INITIAL"]?.setScale(2)?.toPlainString() ?: "0.00"}\",\"padding\":2}]},{\"type\":\"newline\"},"))
    a.put(JSONObject("{\"type\":\"splitline\",\"content\":[{\"type\":\"textarea\",\"text\":\"${context.getString(R.string.report_label_change_in)}\"},{\"type\":\"textarea\",\"text\":\"${cashflow["CHANGE_IN"]?.setScale(2)?.toPlainString() ?: "0.00"}\",\"padding\":2}]},{\"type\":\"newline\"},"))
    a.put(JSONObject("{\"type\":\"splitline\",\"content\":[{\"type\":\"textarea\",\"text\":\"${context.getString(R.string.report_label_change_out)}\"},{\"type\":\"textarea\",\"text\":\"${cashflow["CHANGE_OUT"]?.setScale(2)?.toPlainString() ?: "0.00"}\",\"padding\":2}]},{\"type\":\"newline\"},"))
    // The payments line sums every cash type not starting with CHANGE_. For example, cash entries
    // CHANGE_INITIAL 100.00 and PRODUCT_SALE 25.50 give payments of 25.50.
    a.put(JSONObject("{\"type\":\"splitline\",\"content\":[{\"type\":\"textarea\",\"text\":\"${context.getString(R.string.report_label_payments)}\"},{\"type\":\"textarea\",\"text\":\"${cashflow.filterKeys { !it.startsWith("CHANGE_") }.values.fold(BigDecimal.ZERO) { acc, el -> acc + el }.setScale(2).toPlainString()}\",\"padding\":2}]},{\"type\":\"newline\"},"))
    a.put(JSONObject("{\"type\":\"splitline\",\"content\":[{\"type\":\"textarea\",\"text\":\"${context.getString(R.string.receipt_label_differences)}\"},{\"type\":\"textarea\",\"text\":\"${cashflow["CHANGE_DIFF"]?.setScale(2)?.toPlainString() ?: "0.00"}\",\"padding\":2}]},{\"type\":\"newline\"},"))
    a.put(JSONObject("{\"type\":\"emphasize\",\"on\":true}"))
    // The emphasised total sums every cash type, CHANGE_* included. With the example above it is
    // 125.50.
    a.put(JSONObject("{\"type\":\"splitline\",\"content\":[{\"type\":\"textarea\",\"text\":\"${context.getString(R.string.report_label_now)}\"},{\"type\":\"textarea\",\"text\":\"${cashflow.values.fold(BigDecimal.ZERO) { acc, el -> acc + el }.setScale(2).toPlainString()}\",\"padding\":2}]},{\"type\":\"newline\"},"))
    a.put(JSONObject("{\"type\":\"emphasize\",\"on\":false}"))

    // The training section is added only when the closing JSON has training_sums. It reuses the
    // payments variable with a fresh map, so the regular figures are not mixed in.
    if (jd.has("training_sums")) {
        a.put(JSONObject("{\"type\": \"newline\"}"))
        a.put(JSONObject("{\"type\": \"newline\"}"))
        payments = mutableMapOf<String, BigDecimal>()
        for (i in 0 until jd.getJSONArray("training_sums").length()) {
            val sum = jd.getJSONArray("training_sums").getJSONObject(i)
            val key = sum.getString("payment_type") + " (" + sum.getString("currency") +")"
            if (sum.getString("type") == "PRODUCT_SALE" || sum.getString("type") == "PRODUCT_RETURN") {
                payments[key] = (payments[key] ?: BigDecimal.ZERO) + BigDecimal(sum.getString("total"))
            }
        }
        a.put(JSONObject("{\"type\": \"textarea\", \"text\": \"${context.getString(R.string.closing_header_training_sales_by_payment)}\"}"))
        a.put(JSONObject("{\"type\": \"newline\"}"))
        addSums(payments)
    }
    a.put(JSONObject("{\"type\": \"newline\"}"))
    a.put(JSONObject("{\"type\": \"newline\"}"))
    return o
}

/**
 * Writes the closing report to closing_<id>.json and sends it as a receipt job. receipt_id 0,
 * printed false and an empty positions array fill the fields a receipt job carries, and the
 * invoice settings come from the closing.
 */
fun printClosing(context: Context, application: DalmedexPos, closing: Closing, recv: ResultReceiver?): Unit {
    val file = File(context.filesDir, "print")
    val config = AppConfig(context)
    // mkdirs creates the print directory on first use. An existing directory is left as it is.
    if (!file.exists()) {
        file.mkdirs()
    }
    val printJobFile = File(file, "closing_${closing.id}.json")
    val o = closingPrintData(context, closing)

    o.put("drawerAfter", config.receiptPrintAutoDrawer)
    o.put("receipt_id", 0)
    o.put("printed", false)
    o.put("positions", JSONArray())
    o.put("__invoicesettings", closing.invoiceSettings)

    // use closes the stream even if the write throws. The JSON is encoded as UTF-8 explicitly,
    // independent of the platform default charset.
    printJobFile.outputStream().use {
        val str = o.toString()
        val bytes = str.toByteArray(Charset.forName("UTF-8"))
        it.write(bytes)
    }

    printOnReceiptPrinter(context, printJobFile, recv)
}


/**
 * Sends a job with an empty layout and no positions, and with drawerAfter true and no cut or feed,
 * so the printer only opens the cash drawer.
 */
fun openCashDrawerAtReceiptPrinter(context: Context, application: DalmedexPos, recv: ResultReceiver?): Unit {
    val o = JSONObject()
    o.put("positions", JSONArray())
    val file = File(context.filesDir, "print")
    if (!file.exists()) {
        file.mkdirs()
    }

    o.put("__layout", JSONArray())
    o.put("drawerAfter", true)
    o.put("cutAfter", false)
    o.put("feedAfter", false)
    o.put("receipt_id", 0)

    // Shares the receipt.json file name with printReceipt, so each job overwrites the previous
    // file's contents.
    val printJobFile = File(file, "receipt.json")
    printJobFile.outputStream().use {
        val str = o.toString()
        val bytes = str.toByteArray(Charset.forName("UTF-8"))
        it.write(bytes)
    }

    printOnReceiptPrinter(context, printJobFile, recv)
}

/**
 * Builds a receipt job from receipt.toJSON(). It adds the cashier, one JSON object per receipt
 * line as positions, the default receipt layout (with the training banner when the receipt is a
 * training one), fiscal settings and the device POS id.
 */
fun printReceipt(context: Context, application: DalmedexPos, receipt: Receipt, recv: ResultReceiver?): Unit {
    val config = AppConfig(context)
    val data = application.data

    val o = receipt.toJSON()

    val pos = mutableListOf<JSONObject>()
    o.put("drawerAfter", config.receiptPrintAutoDrawer)
    if (receipt.cashier_name.isNullOrBlank()) {
        o.put("cashier", "–")
    } else {
        // Only the userid is printed here, while closing reports print "userid (name)". A blank
        // name prints an en dash.
        o.put("cashier", receipt.cashier_userid)
    }

    for (b in receipt.getLines()) {
        pos.add(b.toJSON())
    }
    o.put("positions", JSONArray(pos))

    val file = File(context.filesDir, "print")
    if (!file.exists()) {
        file.mkdirs()
    }

    val printJobFile = File(file, "receipt.json")

    // Requires a Settings row for the receipt's event slug; without one, !! throws
    // NullPointerException before anything is written.
    val s = data.select(Settings::class.java).where(Settings.SLUG.eq(receipt.event_slug)).get().firstOrNull()!!
    // The layout object is turned into JSON and only its "layout" array is stored, which is the
    // shape "__layout" takes in every job.
    o.put("__layout", getDefaultReceiptLayout(data, context, receipt.isTraining).getJSON().getJSONArray("layout"))
    o.put("__invoicesettings", s.getFiscalJSON())
    // Provides the value for the layout's devicePosId content field as a string.
    o.put("devicePosId", config.getDevicePosId().toString())

    printJobFile.outputStream().use {
        val str = o.toString()
        val bytes = str.toByteArray(Charset.forName("UTF-8"))
        it.write(bytes)
    }

    printOnReceiptPrinter(context, printJobFile, recv)
}

/**
 * Prints each ticket position as its own receipt job. Each position gets its own file,
 * order_<index>.json, and its own service start with the same receiver. A position is skipped when
 * getTicketLayout returns null. Otherwise the generic receipt ticket layout is used, not the
 * layout that was looked up.
 */
fun printOrderTicketsAsReceipt(context: Context, application: DalmedexPos, order: Order, recv: ResultReceiver?) {
    val config = AppConfig(context)
    val o = JSONObject(order.json_data)
    val positions = o.getJSONArray("positions")

    for (i in 0 until positions.length()) {
        val file = File(context.filesDir, "print")
        if (!file.exists()) {
            file.mkdirs()
        }

        val printJobFile = File(file, "order_${i}.json")
        val op = positions.getJSONObject(i)
        if (getTicketLayout(application.data, op.getLong("item"), order.event_slug) == null) {
            continue
        }

        op.put("__layout", getDefaultTicketReceiptLayout(context).getJSON().getJSONArray("layout"))
        op.put("receipt_id", 0)
        // Each position needs a pdf_data object, or getJSONObject throws. Its keys are copied to
        // the top level unless the position already has a field of that name, so existing position
        // fields win. pdf_data is then removed.
        for (k in op.getJSONObject("pdf_data").keys()) {
            if (!op.has(k)) {
                op.put(k, op.getJSONObject("pdf_data").get(k))
            }
        }
        op.remove("pdf_data")
        // The position object itself becomes the job, so it gets the empty positions array and the
        // drawer flag that a receipt job carries.
        op.put("positions", JSONArray())
        op.put("drawerAfter", config.receiptPrintAutoDrawer)
        printJobFile.outputStream().use {
            val str = op.toString()
            val bytes = str.toByteArray(Charset.forName("UTF-8"))
            it.write(bytes)
        }
        printOnReceiptPrinter(context, printJobFile, recv)
    }

}

@Throws(KnownStringReceiptException::class)
fun printOrderDeliverables(type: Deliverable, context: Context, application: DalmedexPos, order: Order, recv: ResultReceiver?, asReceipt: Boolean = false, onlyPosition: OrderPosition? = null) {
    if (asReceipt && type == Deliverable.TICKET) {
        printOrderTicketsAsReceipt(context, application, order, recv)
        return
    }
    val o = JSONObject(order.json_data)
    val positions = o.getJSONArray("positions")


    val file = File(context.filesDir, "print")
    if (!file.exists()) {
        file.mkdirs()
    }

    val printJobFile = File(file, "order-${type}.json")
    val files = mutableListOf<File>()

    val data = application.data
    val newPositions = JSONArray()

    for (i in 0 until positions.length()) {
        val op = positions.getJSONObject(i)
        // With onlyPosition set, only the position whose id equals its server_id stays. If its
        // server_id is null, every position is skipped, and the job ends through the empty-result
        // path below.
        if (onlyPosition != null) {
            if (onlyPosition.server_id == null || onlyPosition.server_id!! != op.getLong("id")) {
                continue
            }
        }
        if (type == Deliverable.BADGE) {
            val layout = getBadgeLayout(application, op, order.event_slug) ?: continue
            op.put("__layout", layout.getJSON().getJSONArray("layout"))
            if (layout.background_filename != null) {
                // __file_index is files.size after adding, a 1-based index. ClipData item 0 is the
                // job file itself, so index n refers to ClipData item n. A background added first
                // gets index 1.
                files.add(application.fileStorage.getFile(layout.background_filename))
                op.put("__file_index", files.size)
            }
        } else if (type == Deliverable.TICKET) {
            val layout = getTicketLayout(application.data, op.getLong("item"), order.event_slug) ?: continue
            op.put("__layout", layout.getJSON().getJSONArray("layout"))
            if (layout.background_filename != null) {
                files.add(application.fileStorage.getFile(layout.background_filename))
                op.put("__file_index", files.size)
            }
        } else {
            throw Exception()
        }

        val imagemap = JSONObject()
        // Cached images are matched on the position's server id. Each image file is
        // pdfimage_<etag>.bin, and imagemap maps the image key to its 1-based file index, numbered
        // after any background added above.
        for (cpdfi in data.select(CachedPdfImage::class.java)
            .where(CachedPdfImage.ORDERPOSITION_ID.eq(op.getLong("id")))
            .get().toList()) {
            files.add(application.fileStorage.getFile("pdfimage_${cpdfi.etag}.bin"))
            imagemap.put(cpdfi.key, files.size)
        }
        op.put(
            "__image_map", imagemap
        )
        newPositions.put(op)
    }

    // When no position qualifies, the receiver gets result code 0 with an empty bundle, and
    // neither a file nor an intent is produced.
    if (newPositions.length() == 0) {
        recv?.send(0, Bundle())
        return
    }
    o.put("positions", newPositions)

    printJobFile.outputStream().use {
        val str = o.toString()
        val bytes = str.toByteArray(Charset.forName("UTF-8"))
        it.write(bytes)
    }

    // Only orders with status "p" are sent. For any other status the job file has already been
    // written when the exception is thrown.
    if (order.status != "p") {
        throw KnownStringReceiptException(R.string.error_unknown_order)
    }

    val myServiceIntent = Intent()
    myServiceIntent.setPackage("eu.dalmedex.pretixprint")
    // The when has no else branch, so it is exhaustive over TICKET and BADGE and picks the action
    // and service class together.
    myServiceIntent.action = when (type) {
        Deliverable.TICKET -> "eu.dalmedex.pretixpos.print.PRINT_TICKET"
        Deliverable.BADGE -> "eu.dalmedex.pretixpos.print.PRINT_BADGE"
    }
    val actionClass = when (type) {
        Deliverable.TICKET -> "eu.dalmedex.pretixprint.print.TicketPrintService"
        Deliverable.BADGE -> "eu.dalmedex.pretixprint.print.BadgePrintService"
    }

    // The job file is added first, then each file in list order. This keeps ClipData positions
    // equal to the 1-based indexes written into the positions.
    val dataUri = FileProvider.getUriForFile(context, FILEPROVIDERAUTHORITY, printJobFile)
    context.grantUriPermission(myServiceIntent.getPackage(), dataUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    myServiceIntent.clipData = ClipData.newRawUri(null, dataUri)

    for (f in files) {
        val imgUri = FileProvider.getUriForFile(context, FILEPROVIDERAUTHORITY, f)

        context.grantUriPermission(myServiceIntent.getPackage(), imgUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // clipData was set just above, so the !! cannot fail here. Each file gets its own URI
        // grant as well as its ClipData item.
        myServiceIntent.clipData!!.addItem(ClipData.Item(imgUri))
    }

    myServiceIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    // Uses the same fallback order as printOnReceiptPrinter. Release or debug at version 20 or
    // newer gets the type-specific service; older versions get the generic PrintService.
    if (isPackageInstalled("eu.dalmedex.pretixprint", context.packageManager, 20)) {
        myServiceIntent.component = ComponentName("eu.dalmedex.pretixprint", actionClass)
    } else if (isPackageInstalled("eu.dalmedex.pretixprint.debug", context.packageManager, 20)) {
        myServiceIntent.component = ComponentName("eu.dalmedex.pretixprint.debug", actionClass)
    } else if (isPackageInstalled("eu.dalmedex.pretixprint", context.packageManager)) {
        myServiceIntent.component = ComponentName("eu.dalmedex.pretixprint", "eu.dalmedex.pretixprint.print.PrintService")
    } else if (isPackageInstalled("eu.dalmedex.pretixprint.debug", context.packageManager)) {
        myServiceIntent.component = ComponentName("eu.dalmedex.pretixprint.debug", "eu.dalmedex.pretixprint.print.PrintService")
    } else {
        throw KnownStringReceiptException(R.string.error_print_no_app)
    }

    recv?.let {
        myServiceIntent.putExtra("resultreceiver", receiverForSending(recv))
    }

    // From API 26 on, the service is started in foreground mode, as for receipt jobs.
    if (Build.VERSION.SDK_INT >= 26) {
        context.startForegroundService(myServiceIntent)
    } else {
        context.startService(myServiceIntent)
    }

}
