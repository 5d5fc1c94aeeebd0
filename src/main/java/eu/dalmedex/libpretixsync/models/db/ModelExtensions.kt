/*
 * Extension functions that turn sqldelight rows into the app's model objects. Most of them parse
 * `json_data` once, keep the parsed object on the model, and use its fields as fallbacks wherever
 * a row column is null. Other null columns become fixed defaults such as 0, false, zero or an
 * empty object. Stored Dates become OffsetDateTimes at the UTC offset written in the JSON date
 * text. Receipt and payment type codes are mapped through the model enums' `fromValue`.
 */
package eu.dalmedex.libpretixsync.models.db

import eu.dalmedex.libpretixsync.models.Cashier
import eu.dalmedex.libpretixsync.models.Closing
import eu.dalmedex.libpretixsync.models.Event
import eu.dalmedex.libpretixsync.models.Item
import eu.dalmedex.libpretixsync.models.Receipt
import eu.dalmedex.libpretixsync.models.ReceiptLine
import eu.dalmedex.libpretixsync.models.ReceiptPayment
import eu.dalmedex.libpretixsync.models.SubEvent
import org.json.JSONObject
import java.math.BigDecimal
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.util.Date

/*
 * Conversions from the database rows (eu.dalmedex.libpretixsync.sqldelight) to the models the app
 * works with.
 */

/** The instant at the UTC offset of the server's time [serverTime] (ISO 8601, from the row's JSON), else at UTC. */
internal fun Date.toOffsetDateTime(serverTime: String? = null): OffsetDateTime = OffsetDateTime.ofInstant(toInstant(),
    serverTime?.takeIf { it.isNotEmpty() && it != "null" }?.let { OffsetDateTime.parse(it).offset } ?: ZoneOffset.UTC)

/**
 * A null or blank text gives an empty object. Text that is not valid JSON makes the JSONObject
 * constructor throw JSONException.
 */
internal fun String?.toJsonObject(): JSONObject = if (this.isNullOrBlank()) JSONObject() else JSONObject(this)

/**
 * Unlike `toJsonObject`, this treats the literal text "null" as absent too and returns null. It
 * serves optional JSON columns whose model field may stay null.
 */
private fun String?.toJsonObjectOrNull(): JSONObject? = if (this.isNullOrBlank() || this == "null") null else JSONObject(this)

fun eu.dalmedex.libpretixsync.sqldelight.Cashier.toModel(): Cashier {
    // Parsed once, then used both for the column fallbacks below and as the model's `json`.
    val json = json_data.toJsonObject()
    // When `server_id` is null, the id comes from the JSON; `optLong` gives 0 if the JSON has no
    // id either. A missing name or userid becomes an empty string.
    return Cashier(
        id = id,
        serverId = server_id ?: json.optLong("id"),
        name = name ?: json.optString("name", ""),
        userId = userid ?: json.optString("userid", ""),
        pin = pin,
        nfcUid = nfc_uid,
        active = active,
        json = json,
    )
}

/**
 * When both the column and the JSON lack a currency, the event is treated as "EUR". A null
 * `date_from` becomes the epoch, `Date(0)`, rather than failing.
 */
fun eu.dalmedex.libpretixsync.sqldelight.Event.toModel(): Event {
    val json = json_data.toJsonObject()
    // The dates keep the offset found in the JSON date text. For example, text ending in "+02:00"
    // shows the stored instant at +02:00. When the key is missing, `optString` gives "" and the
    // date is shown at UTC.
    return Event(
        id = id,
        slug = slug ?: json.optString("slug"),
        currency = currency ?: json.optString("currency", "EUR"),
        dateFrom = (date_from ?: Date(0)).toOffsetDateTime(json.optString("date_from")),
        dateTo = date_to?.toOffsetDateTime(json.optString("date_to")),
        hasSubEvents = has_subevents,
        isLive = live,
        json = json,
    )
}

/**
 * Uses the same fallbacks and date handling as the event conversion: an epoch `dateFrom` when the
 * column is null, and the offset taken from the JSON date texts.
 */
fun eu.dalmedex.libpretixsync.sqldelight.SubEvent.toModel(): SubEvent {
    val json = json_data.toJsonObject()
    return SubEvent(
        id = id,
        serverId = server_id ?: json.optLong("id"),
        eventSlug = event_slug,
        active = active,
        dateFrom = (date_from ?: Date(0)).toOffsetDateTime(json.optString("date_from")),
        dateTo = date_to?.toOffsetDateTime(json.optString("date_to")),
        json = json,
    )
}

/**
 * Column values pass straight through, apart from `position`, which becomes 0 when null. No field
 * is taken from the JSON.
 */
fun eu.dalmedex.libpretixsync.sqldelight.Item.toModel(): Item {
    return Item(
        id = id,
        serverId = server_id,
        active = active,
        admission = admission,
        categoryServerId = category_id,
        checkInText = checkin_text,
        eventSlug = event_slug,
        pictureFilename = picture_filename,
        position = position ?: 0L,
        ticketLayoutServerId = ticket_layout_id,
        ticketLayoutDalmedexPosId = ticket_layout_pretixpos_id,
        json = json_data.toJsonObject(),
    )
}

/**
 * A null, blank or "null" `invoice_settings` becomes an empty object, so `invoiceSettings` is
 * never null. A null `dsfinvk_uploaded` counts as not uploaded.
 */
fun eu.dalmedex.libpretixsync.sqldelight.Closing.toModel(): Closing {
    return Closing(
        id = id,
        serverId = server_id,
        isOpen = open_,
        datetime = datetime,
        firstReceiptId = first_receipt,
        lastReceiptId = last_receipt,
        paymentSum = payment_sum,
        paymentSumCash = payment_sum_cash,
        cashCounted = cash_counted,
        invoiceSettings = invoice_settings.toJsonObjectOrNull() ?: JSONObject(),
        cashierName = cashier_name,
        cashierNumericId = cashier_numericid,
        cashierUserId = cashier_userid,
        dsfinvkUploaded = dsfinvk_uploaded ?: false,
        json = json_data.toJsonObject(),
    )
}

/**
 * Null `open_` or `started` columns count as false. `paymentData` and `invoiceNameParts` stay null
 * when their columns are empty or hold "null". The payment type code goes through
 * `Receipt.PaymentType.fromValue`.
 */
fun eu.dalmedex.libpretixsync.sqldelight.Receipt.toModel(): Receipt {
    return Receipt(
        id = id,
        serverId = server_id,
        eventSlug = event_slug,
        currency = currency,
        isOpen = open_ ?: false,
        isStarted = started ?: false,
        isCanceled = canceled,
        isPrinted = printed,
        isTraining = training,
        dateTimeOpened = datetime_opened,
        dateTimeClosed = datetime_closed,
        closing = closing,
        paymentType = Receipt.PaymentType.fromValue(payment_type),
        paymentData = payment_data.toJsonObjectOrNull(),
        cashierName = cashier_name,
        cashierNumericId = cashier_numericid,
        cashierUserId = cashier_userid,
        orderCode = order_code,
        orderEmail = order_email,
        orderPhone = order_phone,
        emailTo = email_to,
        chosenCartId = chosen_cart_id,
        fiscalisationData = fiscalisation_data,
        fiscalisationText = fiscalisation_text,
        fiscalisationQr = fiscalisation_qr,
        additionalText = additional_text,
        invoiceNameParts = invoice_name_parts.toJsonObjectOrNull(),
        webSecret = websecret,
    )
}

/**
 * A null price, tax rate or tax value becomes `BigDecimal.ZERO`. Null `price_calculated_from_net`,
 * `canceled_because_of_receipt` and `is_bundled` become false. The type code goes through
 * `ReceiptLine.Type.fromValue`.
 */
fun eu.dalmedex.libpretixsync.sqldelight.ReceiptLine.toModel(): ReceiptLine {
    return ReceiptLine(
        id = id,
        receiptId = receipt,
        positionId = positionid,
        type = ReceiptLine.Type.fromValue(type),
        price = price ?: BigDecimal.ZERO,
        listedPrice = listed_price,
        priceAfterVoucher = price_after_voucher,
        customPriceInput = custom_price_input,
        linePriceGross = line_price_gross,
        manualDiscountPercent = manual_discount_percent,
        priceCalculatedFromNet = price_calculated_from_net ?: false,
        taxRate = tax_rate ?: BigDecimal.ZERO,
        taxValue = tax_value ?: BigDecimal.ZERO,
        taxRule = tax_rule,
        taxCode = tax_code,
        canceled = canceled,
        canceledBecauseOfReceipt = canceled_because_of_receipt ?: false,
        saleText = sale_text,
        isBundled = is_bundled ?: false,
        addonTo = addon_to,
        itemServerId = item_id,
        variationServerId = variation_id,
        subEventServerId = subevent_id,
        subEventText = subevent_text,
        eventDateFrom = event_date_from,
        eventDateTo = event_date_to,
        cartId = cart_id,
        cartPositionId = cart_position_id,
        cartExpires = cart_expires,
        created = created,
        remoteError = remote_error,
        voucherCode = voucher_code,
        secret = secret,
        seatGuid = seat_guid,
        seatName = seat_name,
        answers = answers,
        attendeeName = attendee_name,
        attendeeEmail = attendee_email,
        attendeeCompany = attendee_company,
        attendeeStreet = attendee_street,
        attendeeZipcode = attendee_zipcode,
        attendeeCity = attendee_city,
        attendeeCountry = attendee_country,
        requestedValidFrom = requested_valid_from,
        useReusableMedium = use_reusable_medium,
        giftCardId = gift_card_id,
        giftCardSecret = gift_card_secret,
        discountId = discount_id,
    )
}

/**
 * `detailsJson` stays null when the column is empty or holds "null". The payment type is mapped
 * the same way as on the receipt.
 */
fun eu.dalmedex.libpretixsync.sqldelight.ReceiptPayment.toModel(): ReceiptPayment {
    return ReceiptPayment(
        id = id,
        receiptId = receipt,
        paymentType = Receipt.PaymentType.fromValue(payment_type),
        status = status,
        amount = amount,
        detailsJson = detailsJson.toJsonObjectOrNull(),
    )
}
