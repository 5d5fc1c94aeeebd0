package eu.dalmedex.pretixpos.pos.receipts

import eu.dalmedex.libpretixsync.models.Event
import eu.dalmedex.libpretixsync.models.ReceiptLine
import eu.dalmedex.libpretixsync.models.TaxRule
import eu.dalmedex.libpretixsync.models.db.toModel
import eu.dalmedex.libpretixsync.sqldelight.SafeOffsetDateTimeMapper
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.platform.AppConfig
import eu.dalmedex.pretixpos.pos.ReceiptException
import eu.dalmedex.pretixpos.pos.withSentry
import eu.dalmedex.pretixpos.sqldelight.sync.SyncDatabase
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import org.joda.time.format.ISODateTimeFormat
import org.json.JSONArray
import org.json.JSONObject

class ReceiptWrapper(
    private val db: SyncDatabase,
    private val conf: AppConfig,
    private val event: Event,
    private val receiptId: Long,
) {

    private fun confirmApiBodyPayOrder(
        lines: List<eu.dalmedex.libpretixsync.sqldelight.ReceiptLine>,
        type: String,
        paymentData: JSONObject
    ): JSONObject {
        val paymentInfo = JSONObject().apply {
            put("receipt_id", receiptId)
            put("pos_id", conf.devicePosId)
            put("payment_type", type)
            put("payment_data", paymentData)
            put("payment_date", df.format(Date()))
        }
        val pr = JSONObject().apply {
            put("provider", "boxoffice")
            put("info", paymentInfo)
            put("state", "confirmed")
            // Takes the amount from the first line only, so `lines` must not be empty.
            put("amount", lines[0].price)
        }
        return pr
    }

    private fun confirmApiBodyNewOrder(
        receipt: eu.dalmedex.libpretixsync.sqldelight.Receipt,
        lines: List<eu.dalmedex.libpretixsync.sqldelight.ReceiptLine>,
        type: String,
        paymentData: JSONObject
    ): JSONObject {
        val paymentInfo = JSONObject().apply {
            put("receipt_id", receiptId)
            put("pos_id", conf.devicePosId)
            put("payment_type", type)
            put("payment_data", paymentData)
            put("payment_date", df.format(Date()))
        }
        val r = JSONObject().apply {
            put("status", "p")
            put("payment_provider", "boxoffice")
            put("sales_channel", posDeps.getSalesChannel())
            put("payment_info", paymentInfo)
            put("fees", JSONArray())
            put("tax_rounding_mode", "line")
            put("payment_date", df.format(Date()))

            // Training-mode receipts create test-mode orders.
            if (conf.trainingMode) {
                put("testmode", true)
            }

            put(
                "email",
                receipt.order_email ?: JSONObject.NULL
            )
            put(
                "phone",
                receipt.order_phone
            )

            // Name parts are stored as JSON object text. Malformed text throws JSONException here.
            if (receipt.invoice_name_parts?.isNotEmpty() == true) {
                val invoiceAddressObj = JSONObject()
                invoiceAddressObj.put("name_parts", JSONObject(receipt.invoice_name_parts!!))
                put("invoice_address", invoiceAddressObj)
            }
        }
        // A set, so several lines from one cart list that cart only once in `consume_carts`.
        val carts = HashSet<String>()
        val positions = JSONArray()
        // Maps each line's local positionid to the API positionid assigned here, so add-ons can
        // point at their parent.
        val usedPids = mutableMapOf<Long, Int>()
        var i = 0
        for (line in lines) {
            // Gift card redemptions are payments, not order positions, so they add nothing to
            // `positions`.
            if (line.type == "GIFTCARD_REDEMPTION") {
                continue
            } else if (line.type == "PRODUCT_SALE" || line.type == "GIFTCARD_SALE") {
                // API position ids count from 1 and only over sale lines, so skipped redemptions
                // leave no gaps. Three sales around one redemption get ids 1, 2 and 3.
                i += 1
                val lineobj = JSONObject().apply {
                    put(
                        "positionid", i
                    )
                    put("item", line.item_id)
                    put(
                        "variation", line.variation_id ?: JSONObject.NULL
                    )
                    // Locale.US keeps a dot as the decimal separator whatever the device locale,
                    // with exactly two decimals.
                    put("price", String.format(Locale.US, "%.2f", line.price))
                    // A name starting with "{" is stored as a JSON object of name parts. Anything
                    // else is sent as a plain name.
                    if (line.attendee_name?.startsWith("{") == true) {
                        put("attendee_name_parts", JSONObject(line.attendee_name!!))
                    } else {
                        put(
                            "attendee_name", line.attendee_name ?: JSONObject.NULL
                        )
                    }
                    put(
                        "attendee_email", line.attendee_email ?: JSONObject.NULL
                    )
                    put(
                        "company", line.attendee_company ?: JSONObject.NULL
                    )
                    put("street", line.attendee_street ?: JSONObject.NULL)
                    put(
                        "zipcode", line.attendee_zipcode ?: JSONObject.NULL
                    )
                    put("city", line.attendee_city ?: JSONObject.NULL)
                    put(
                        "country", line.attendee_country ?: JSONObject.NULL
                    )
                    put(
                        "addon_to", JSONObject.NULL
                    )
                    put(
                        "seat", line.seat_guid ?: JSONObject.NULL
                    )
                    put(
                        "subevent", line.subevent_id ?: JSONObject.NULL
                    )
                    put(
                        "voucher", line.voucher_code ?: JSONObject.NULL
                    )
                    put(
                        "discount", line.discount_id ?: JSONObject.NULL
                    )
                    // Answers are stored as JSON array text. Null or blank sends an empty array.
                    if (!line.answers.isNullOrBlank()) {
                        put(
                            "answers", JSONArray(
                                (line.answers)
                            )
                        )
                    } else {
                        put(
                            "answers", JSONArray()
                        )
                    }

                    if (line.addon_to != null) {
                        // Resolves the parent line's local positionid to the API positionid given
                        // to it earlier in this loop. The parent must come before its add-on in
                        // `lines`, or the lookup finds no entry.
                        put("addon_to", usedPids[db.receiptLineQueries.selectById(line.addon_to!!).executeAsOne().positionid])
                        put("is_bundled", line.is_bundled)
                    }
                }
                positions.put(lineobj)

                // The "*unlimited*" placeholder cart is never sent for consumption. Any other line
                // must carry a cart id, or the `!!` throws.
                if (line.cart_id != "*unlimited*") {
                    carts.add(line.cart_id!!)
                }
                val requestedValidFrom = line.requested_valid_from
                // A value with "T" is a wall-clock date and time. Without "T" it means midnight of
                // that day. Either way it is read in the event's timezone and sent as ISO-8601
                // with an offset.
                if (!requestedValidFrom.isNullOrBlank()) {
                    val tz = DateTimeZone.forID(event.timezone.toString())
                    val dt = if (requestedValidFrom.contains("T")) {
                        // SimpleDateFormat parses in the device zone and fromDateFields reads the
                        // fields back in that same zone, so the wall-clock value survives before
                        // the event zone is applied.
                        LocalDateTime.fromDateFields(
                            SimpleDateFormat(
                                "yyyy-MM-dd'T'HH:mm",
                                Locale.US
                            ).parse(requestedValidFrom)
                        ).toDateTime(
                            tz
                        )
                    } else {
                        LocalDate.fromDateFields(
                            SimpleDateFormat(
                                "yyyy-MM-dd",
                                Locale.US
                            ).parse(requestedValidFrom)
                        ).toDateTime(
                            LocalTime.MIDNIGHT,
                            tz
                        )
                    }
                    lineobj.put(
                        "requested_valid_from", ISODateTimeFormat.dateTime().print(dt)
                    )
                }
                // Only a positive medium id is sent. Null or 0 omits the key.
                if ((line.use_reusable_medium ?: 0L) > 0L) {
                    lineobj.put("use_reusable_medium", line.use_reusable_medium)
                }

                usedPids[line.positionid!!] = i
            } else {
                // Any other line type aborts the whole order body rather than sending a partial
                // order.
                throw ReceiptException("Unknown type: ${line.type}")
            }
        }
        r.put("positions", positions)
        r.put("consume_carts", JSONArray(carts))
        // `send_email` is sent only when the known server version number is at least this
        // threshold.
        if (conf.knownDalmedexVersion >= 40070001001) {
            r.put("send_email", JSONObject.NULL)
        }

        return r
    }

    /**
     * Adjusts locally cached quota availability to reflect this receipt before the server confirms
     * it. Canceled lines and unlimited quotas (null size) are left alone.
     */
    private fun predictQuotaChange() {
        for (line in getLines()) {
            if (line.type == ReceiptLine.Type.PRODUCT_SALE ||
                line.type == ReceiptLine.Type.PRODUCT_RETURN ||
                line.type == ReceiptLine.Type.GIFTCARD_SALE
            ) {
                if (line.canceled) {
                    continue
                }
                val quotas = withSentry {
                    // A subevent id of 0 is treated the same as none.
                    if (line.subEventServerId != null && line.subEventServerId != 0L) {
                        db.posQuotaQueries.selectForItemAndSubEvent(line.itemServerId!!, line.subEventServerId!!).executeAsList().map { it.toModel() }
                    } else {
                        db.posQuotaQueries.selectForItem(line.itemServerId!!).executeAsList().map { it.toModel() }
                    }
                }
                for (quota in quotas) {
                    // With a variation set, only quotas listing that variation are touched.
                    if (line.variationServerId != null && line.variationServerId != 0L) {
                        if (!quota.variations.contains(line.variationServerId)) {
                            continue
                        }
                    }
                    if (quota.size == null) {
                        continue
                    }
                    // A sale, or a non-negative gift card sale, takes one unit, floored at 0. A
                    // return or a negative gift card sale gives one back, capped at the quota
                    // size. With 1 left, a sale gives 0 and marks the quota sold out. With 5 of 5,
                    // a return stays at 5.
                    val newCount = if (line.type == ReceiptLine.Type.PRODUCT_SALE || (line.type == ReceiptLine.Type.GIFTCARD_SALE && line.price >= BigDecimal.ZERO)) {
                        max(quota.availableNumber!! - 1, 0L)
                    } else if (line.type == ReceiptLine.Type.PRODUCT_RETURN || line.type == ReceiptLine.Type.GIFTCARD_SALE) {
                        min(quota.availableNumber!! + 1, quota.size!!)
                    } else {
                        quota.availableNumber!!
                    }
                    db.posQuotaQueries.updateAvailableNumber(newCount, newCount <= 0, quota.id)
                }
            }
        }
    }

    enum class ReceiptType {
        EMPTY,
        NEW_ORDER,
        GIFTCARD_TOPUP,
        GIFTCARD_PAYOUT,
        GIFTCARD_TAKEOVER,
        PAY_ORDER,
        PAY_ORDER_REVERSE,
        REFUND_ORDER,
        FUNDS,
        RETURN,
        NULL,
        MIXED
    }

    private fun calculatePriceWithTaxRule(taxrule: TaxRule, netprice: BigDecimal): BigDecimal {
        val mc = MathContext(10, RoundingMode.HALF_UP)
        // With tax-inclusive rules the given price is already gross.
        if (taxrule.includesTax) {
            return netprice
        }
        // gross = net × (1 + rate/100), rounded half-up to cents. 10.00 at 19% gives 11.90.
        return netprice.multiply(
            taxrule.rate.divide(BigDecimal("100.00", mc), mc).add(BigDecimal("1.00", mc), mc),
            mc
        ).setScale(2, RoundingMode.HALF_UP)
    }

    private fun calculateTaxFromNet(taxrule: TaxRule, netprice: BigDecimal): BigDecimal {
        val mc = MathContext(10, RoundingMode.HALF_UP)
        // Applies the rate whether or not the rule includes tax. 10.00 at 19% gives gross 11.90
        // and tax 1.90.
        val grossprice = netprice.multiply(
            taxrule.rate.divide(BigDecimal("100.00", mc), mc).add(BigDecimal("1.00", mc), mc),
            mc
        ).setScale(2, RoundingMode.HALF_UP)
        return grossprice.subtract(netprice)
    }

    private fun calculateTaxFromGross(taxRate: BigDecimal, grossprice: BigDecimal): BigDecimal {
        val mc = MathContext(10, RoundingMode.HALF_UP)
        // net = gross × 100/(100 + rate), rounded to cents before subtracting, so net + tax equals
        // gross exactly. 11.90 at 19% gives net 10.00 and tax 1.90.
        val netprice = grossprice.subtract(grossprice.multiply(
            BigDecimal("1.00", mc).subtract(BigDecimal("100.00", mc).divide(
                BigDecimal(
                    "100.00",
                    mc
                ).add(taxRate, mc), mc
            ), mc
        ), mc
        ), mc).setScale(2, RoundingMode.HALF_UP)
        return grossprice.subtract(netprice)

    }

    /**
     * The arguments are positional, so their order must follow the generated constructor's
     * columns. The id is -1 until a real one is copied in.
     */
    private fun createLineWithDefaults(): eu.dalmedex.libpretixsync.sqldelight.ReceiptLine {
        return eu.dalmedex.libpretixsync.sqldelight.ReceiptLine(
            -1,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            false,
            false,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
        )
    }

    /**
     * Dates are converted to their stored text form through the mapper. Answers are stored as the
     * string form of the model's value.
     */
    private fun createLineFromModel(line: ReceiptLine): eu.dalmedex.libpretixsync.sqldelight.ReceiptLine {
        val sline = createLineWithDefaults()
        return sline.copy(
            id = line.id,
            addon_to = line.addonTo,
            answers = line.answers.toString(),
            attendee_city = line.attendeeCity,
            attendee_company = line.attendeeCompany,
            attendee_country = line.attendeeCountry,
            attendee_email = line.attendeeEmail,
            attendee_name = line.attendeeName,
            attendee_street = line.attendeeStreet,
            attendee_zipcode = line.attendeeZipcode,
            canceled = line.canceled,
            cart_id = line.cartId,
            custom_price_input = line.customPriceInput,
            event_date_from = SafeOffsetDateTimeMapper.encode(line.eventDateFrom),
            event_date_to = SafeOffsetDateTimeMapper.encode(line.eventDateTo),
            is_bundled = line.isBundled,
            item_id = line.itemServerId,
            listed_price = line.listedPrice,
            positionid = line.positionId,
            price = line.price,
            price_after_voucher = line.priceAfterVoucher,
            price_calculated_from_net = line.priceCalculatedFromNet,
            remote_error = line.remoteError,
            requested_valid_from = line.requestedValidFrom,
            sale_text = line.saleText,
            seat_guid = line.seatGuid,
            seat_name = line.seatName,
            subevent_id = line.subEventServerId,
            subevent_text = line.subEventText,
            tax_rate = line.taxRate,
            tax_rule = line.taxRule,
            tax_value = line.taxValue,
            type = line.type.value,
            use_reusable_medium = line.useReusableMedium,
            variation_id = line.variationServerId,
            voucher_code = line.voucherCode,
            gift_card_id = line.giftCardId,
            gift_card_secret = line.giftCardSecret,
            line_price_gross = line.linePriceGross,
            discount_id = line.discountId,
            tax_code = line.taxCode
        )
    }
}
