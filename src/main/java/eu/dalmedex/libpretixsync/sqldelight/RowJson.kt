/*
 * Turns stored receipts, receipt lines and receipt payments into JSONObject bodies. SyncManager's
 * upload sends a receipt's object with its lines and payments added as arrays. Small helpers keep
 * every key present: a null becomes JSONObject.NULL, a date becomes ISO-8601 text in UTC with
 * milliseconds, an amount becomes a two-place string, and stored JSON text is parsed back into
 * nested objects or arrays. The Double helpers round sums read from REAL columns the same way.
 */
package eu.dalmedex.libpretixsync.sqldelight

import org.json.JSONArray
import org.json.JSONObject
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/*
 * JSON forms of receipts and their lines as the server takes them (receipt upload) and as the
 * action log and the printing code read them; amounts as decimal strings with two places.
 */

private fun isoFormat(): SimpleDateFormat =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

/**
 * A new formatter is built for each call, since a SimpleDateFormat instance keeps mutable state.
 * With the UTC zone, the XXX offset prints as "Z".
 */
private fun Date?.iso(): Any = this?.let { isoFormat().format(it) } ?: JSONObject.NULL

/**
 * Rounds HALF_UP to two places: 12.345 becomes "12.35" and 3 becomes "3.00". toPlainString writes
 * 1E+3 as "1000.00" instead of exponent form.
 */
private fun BigDecimal?.money(): Any = this?.setScale(2, RoundingMode.HALF_UP)?.toPlainString() ?: JSONObject.NULL

/**
 * JSONObject.put with a null value removes the key. Nulls therefore go in as JSONObject.NULL, so
 * the key stays present with a JSON null.
 */
private fun Any?.orNull(): Any = this ?: JSONObject.NULL

/**
 * Blank text gives JSON null. Text starting with "[" after trimming becomes an array and other
 * text an object. Text that fails to parse is sent unchanged as a string.
 */
private fun String?.jsonOrNull(): Any = if (this.isNullOrBlank()) JSONObject.NULL else try {
    if (this.trim().startsWith("[")) JSONArray(this) else JSONObject(this)
} catch (e: Exception) {
    this
}

/** Rounds a sum read from REAL columns to two places; null stays null. */
fun Double?.toScaledBigDecimal(): BigDecimal? = this?.let { BigDecimal.valueOf(it).setScale(2, RoundingMode.HALF_UP) }

/** Rounds a sum read from REAL columns to two places; null (no rows) is zero. */
fun Double?.toScaledBigDecimalOrZero(): BigDecimal = toScaledBigDecimal() ?: BigDecimal.ZERO.setScale(2)

/**
 * Builds the receipt header. order_code fills both "order" and "order_full", and a null open_ is
 * sent as false. payment_data, fiscalisation_data and invoice_name_parts go out as nested JSON.
 */
fun Receipt.toJSON(): JSONObject {
    val o = JSONObject()
    o.put("receipt_id", id)
    o.put("event", event_slug.orNull())
    o.put("order", order_code.orNull())
    o.put("order_full", order_code.orNull())
    o.put("open", open_ ?: false)
    o.put("payment_type", payment_type.orNull())
    o.put("payment_data", payment_data.jsonOrNull())
    o.put("datetime_opened", datetime_opened.iso())
    o.put("datetime_closed", datetime_closed.iso())
    o.put("closing_id", closing.orNull())
    o.put("canceled", canceled)
    o.put("currency", currency)
    o.put("printed", printed)
    o.put("email_to", email_to.orNull())
    o.put("cashier", cashier_numericid.orNull())
    o.put("cashier_name", cashier_name.orNull())
    o.put("cashier_userid", cashier_userid.orNull())
    o.put("training", training)
    o.put("fiscalisation_data", fiscalisation_data.jsonOrNull())
    o.put("fiscalisation_text", fiscalisation_text.orNull())
    o.put("fiscalisation_qr", fiscalisation_qr.orNull())
    o.put("additional_text", additional_text.orNull())
    o.put("invoice_name_parts", invoice_name_parts.jsonOrNull())
    o.put("order_email", order_email.orNull())
    o.put("order_phone", order_phone.orNull())
    o.put("websecret", websecret.orNull())
    o.put("chosen_cart_id", chosen_cart_id.orNull())
    return o
}

/**
 * Builds one receipt line. positionid fills both "positionid" and "position_id", and listed_price
 * fills both "price_before_voucher" and "listed_price". The null flags
 * canceled_because_of_receipt, price_calculated_from_net and is_bundled become false.
 */
fun ReceiptLine.toJSON(): JSONObject {
    val o = JSONObject()
    o.put("id", id)
    o.put("receipt", receipt.orNull())
    o.put("positionid", positionid.orNull())
    o.put("type", type.orNull())
    o.put("position_id", positionid.orNull())
    o.put("canceled", canceled)
    o.put("canceled_because_of_receipt", canceled_because_of_receipt ?: false)
    o.put("price_before_voucher", listed_price.money())
    o.put("listed_price", listed_price.money())
    o.put("price_after_voucher", price_after_voucher.money())
    o.put("custom_price_input", custom_price_input.money())
    o.put("line_price_gross", line_price_gross.money())
    // The discount percent is sent as plain text without rounding, unlike the money fields.
    o.put("manual_discount_percent", manual_discount_percent?.toPlainString().orNull())
    o.put("price_calculated_from_net", price_calculated_from_net ?: false)
    o.put("price", price.money())
    // tax_rate goes through the same two-place rounding as the amounts.
    o.put("tax_rate", tax_rate.money())
    o.put("tax_value", tax_value.money())
    o.put("tax_rule", tax_rule.orNull())
    o.put("tax_code", tax_code.orNull())
    o.put("secret", secret.orNull())
    o.put("seat", seat_guid.orNull())
    o.put("seat_name", seat_name.orNull())
    o.put("subevent", subevent_id.orNull())
    o.put("subevent_text", subevent_text.orNull())
    o.put("event_date_from", event_date_from.orNull())
    o.put("event_date_to", event_date_to.orNull())
    o.put("item", item_id.orNull())
    o.put("variation", variation_id.orNull())
    o.put("sale_text", sale_text.orNull())
    o.put("cart_id", cart_id.orNull())
    o.put("cart_position_id", cart_position_id.orNull())
    o.put("cart_expires", cart_expires.iso())
    o.put("created", created.iso())
    o.put("remote_error", remote_error.orNull())
    o.put("voucher_code", voucher_code.orNull())
    o.put("is_bundled", is_bundled ?: false)
    o.put("addon_to", addon_to.orNull())
    o.put("answers", answers.jsonOrNull())
    o.put("attendee_name", attendee_name.orNull())
    o.put("attendee_email", attendee_email.orNull())
    o.put("attendee_company", attendee_company.orNull())
    o.put("attendee_street", attendee_street.orNull())
    o.put("attendee_zipcode", attendee_zipcode.orNull())
    o.put("attendee_city", attendee_city.orNull())
    o.put("attendee_country", attendee_country.orNull())
    o.put("requested_valid_from", requested_valid_from.orNull())
    o.put("use_reusable_medium", use_reusable_medium.orNull())
    o.put("gift_card", gift_card_id.orNull())
    o.put("gift_card_secret", gift_card_secret.orNull())
    o.put("discount", discount_id.orNull())
    return o
}

/**
 * detailsJson goes out under "payment_data", as nested JSON when it parses.
 */
fun ReceiptPayment.toJSON(): JSONObject {
    val o = JSONObject()
    o.put("id", id)
    o.put("payment_type", payment_type.orNull())
    o.put("status", status.orNull())
    o.put("amount", amount.money())
    o.put("payment_data", detailsJson.jsonOrNull())
    return o
}
