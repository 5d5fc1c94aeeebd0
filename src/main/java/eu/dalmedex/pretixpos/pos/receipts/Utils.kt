/*
 * Receipt helpers: UTC timestamp formats, building a cart id per receipt, picking an email for a
 * receipt, and turning a list into a JSONArray.
 */
package eu.dalmedex.pretixpos.pos.receipts

import eu.dalmedex.libpretixsync.models.Receipt
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.platform.AppConfig

import java.time.format.DateTimeFormatter

import java.text.SimpleDateFormat
import java.util.TimeZone

import org.json.JSONArray

/**
 * The Z is quoted literal text, so only the UTC time zone set here makes it accurate.
 */
val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }
val dfMilliseconds =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }
/**
 * No zone is attached here, and the quoted Z adds no offset.
 */
val dtfMilliseconds = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

fun chooseCartId(conf: AppConfig, receiptId: Long): String {
    val chars = (('A'..'Z') + ('a'..'z') + ('0'..'9'))
    // The result joins "POS", the device serial, the receipt id zero-padded to 10 digits (42 gives
    // 0000000042), 19 random letters or digits, and "@api".
    return "POS" + conf.devicePosSerial +
            receiptId.toString().padStart(10, '0') + (1..19)
        .map { chars.random() }
        .joinToString("") + "@api"
}

// primarily the order email if one was specified
// if not, one of the attendee emails, if any was specified
// else: null
fun Receipt.suggestEmailAddress(): String? {
    val receiptEmail = this.orderEmail
    if (!receiptEmail.isNullOrBlank()) {
        return this.orderEmail
    }
    // Blank order emails count as missing; attendee emails are checked in the order the query
    // returns the lines.
    return posDeps.db.posReceiptLineQueries.selectLinesForReceiptId(this.id).executeAsList()
        .firstOrNull { it.attendee_email?.isNotBlank() ?: false }
        ?.attendee_email
}

public fun <T> List<T>.toJSONArray(): JSONArray {
    val array = JSONArray()
    forEach {
        array.put(it) }
    return array
}
