package eu.dalmedex.pretixpos.pos.receipts

import eu.dalmedex.libpretixsync.db.Answer
import eu.dalmedex.libpretixsync.db.ItemVariation
import eu.dalmedex.libpretixsync.models.Event
import eu.dalmedex.libpretixsync.models.Item
import eu.dalmedex.libpretixsync.models.Question
import eu.dalmedex.libpretixsync.models.ReceiptLine
import eu.dalmedex.libpretixsync.models.SubEvent
import eu.dalmedex.libpretixsync.models.db.toModel
import eu.dalmedex.libpretixsync.sqldelight.SafeOffsetDateTimeMapper
import eu.dalmedex.libpretixsync.sqldelight.toJSON
import eu.dalmedex.libpretixsync.utils.I18nString
import eu.dalmedex.pretixpos.dependencies.getPosDeps
import eu.dalmedex.pretixpos.platform.AppConfig
import eu.dalmedex.pretixpos.pos.ReceiptException
import eu.dalmedex.pretixpos.pos.appliesToVariation
import eu.dalmedex.pretixpos.pos.doAsyncSentry
import eu.dalmedex.pretixpos.pos.withSentry
import eu.dalmedex.pretixpos.pos.net.ActionLogger
import eu.dalmedex.pretixpos.sqldelight.sync.SyncDatabase
import java.time.OffsetDateTime
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date
import java8.util.concurrent.CompletableFuture
import org.json.JSONArray
import org.json.JSONObject

class ReceiptWrapper(
    private val db: SyncDatabase,
    private val conf: AppConfig,
    private val event: Event,
    private val actionLogger: ActionLogger,
    private val subEvent: SubEvent?,
    private val receiptId: Long,
) {
    private fun initLine(
        item: Item,
        variation: ItemVariation?,
        freePrice: BigDecimal?,
        forcedPrice: BigDecimal?,
        bundledSum: BigDecimal?,
        seatGuid: String?,
        answers: List<Answer>?,
        voucher: Voucher?,
        parentCartId: String?,
        priceIncludesTax: Boolean,
        useReusableMedium: Long?,
        manualDiscountPercent: BigDecimal?
    ): eu.dalmedex.libpretixsync.sqldelight.ReceiptLine {
        val typ = if (item.isGiftcard) ReceiptLine.Type.GIFTCARD_SALE else ReceiptLine.Type.PRODUCT_SALE
        var isUnlimited = false
        var answersJson: String? = null
        val dateFrom: OffsetDateTime
        val dateTo: OffsetDateTime
        var saleText: String
        var variationId: Long? = null
        val basePrice: BigDecimal

        val subEventText: String?

        if (conf.subeventId != null) {
            // Precondition: subEvent must be non-null whenever conf.subeventId is set, otherwise
            // this throws a NullPointerException.
            subEventText = getPosDeps().eventManager.getSubEventText(event, subEvent!!)
            dateFrom = subEvent.dateFrom
            dateTo = subEvent.dateTo
        } else {
            subEventText = null
            dateFrom = event.dateFrom
            dateTo = event.dateTo
        }

        if (variation == null) {
            saleText = item.name
            basePrice = forcedPrice ?: if (conf.subeventId != null) {
                subEvent!!.getPriceForItem(item.serverId, item.defaultPrice)
            } else {
                item.defaultPrice
            }
        } else {
            variationId = variation.server_id
            saleText = String.format("%s – %s", item.name, I18nString.toString(variation.value))
            basePrice = forcedPrice ?: if (conf.subeventId != null) {
                subEvent!!.getPriceForVariation(variation.server_id, variation.price)
            } else {
                variation.price
            }
        }

        // A forced price skips the voucher entirely. Otherwise the voucher is applied to the
        // listed or subevent price, e.g. base 20.00 with a voucher gives whatever calculatePrice
        // returns, and no voucher keeps 20.00.
        val voucherPrice = if (forcedPrice == null) {
            voucher?.calculatePrice(basePrice) ?: basePrice
        } else {
            forcedPrice
        }

        // Precedence is forced price, then the custom price entered by the user, then the voucher
        // price. A free price therefore replaces a voucher discount rather than being reduced by
        // it.
        val price: BigDecimal = if (forcedPrice == null) {
            freePrice ?: voucherPrice
        } else {
            forcedPrice
        }

        // precision() counts every significant digit whatever the scale, so 99999999999.99 (13
        // digits) passes and 123456789012.34 (14 digits) is rejected.
        if (price.precision() > 13) {
            // We effectively reject prices like 1234567890.1237. 1234567890.12 would still work.
            throw ReceiptException("Price amount is too large")
        }

        // Stays true when the item has no quotas at all. Quotas that do not apply to the chosen
        // variation are ignored, so one limited quota for another variation does not count.
        var itemIsUnlimited = true
        val posquotas = if (conf.subeventId != null) {
            db.posQuotaQueries.selectForItemAndSubEvent(item.serverId, conf.subeventId!!).executeAsList()
        } else {
            db.posQuotaQueries.selectForItem(item.serverId).executeAsList()
        }
        for (posquota in posquotas) {
            val quota = withSentry { posquota.toModel() }
            if ((variation != null && !appliesToVariation(quota, variation)) || quota.isUnlimited) {
                continue
            }
            itemIsUnlimited = false
        }

        // Even with only unlimited quotas, a line with a seat, a voucher or a parent cart id other
        // than "*unlimited*" never gets the unlimited marker.
        if (itemIsUnlimited && seatGuid == null && voucher == null && (parentCartId == null || parentCartId == "*unlimited*")) {
            // All quotas of the item are unlimited, so the special *unlimited* cart id is used
            isUnlimited = true
        }

        val taxValue: BigDecimal
        var taxRuleId: Long? = null
        var taxPrice: BigDecimal
        var isTaxNetMode = false
        var taxRate: BigDecimal = BigDecimal.ZERO
        var taxCode: String? = null

        // A taxRuleId of 0 means no tax rule. A configured rule that is missing locally aborts the
        // sale instead of selling the line untaxed.
        if (item.taxRuleId != 0L) {
            val taxRule = withSentry {
                db.taxRuleQueries.selectByServerId(item.taxRuleId)
                    .executeAsOneOrNull()?.toModel()
            } ?: throw ReceiptException("Product is configured to use tax rule ${item.taxRuleId} but this tax rule is not found locally.")
            taxRuleId = taxRule.serverId
            taxRate = taxRule.rate
            taxCode = taxRule.code
            isTaxNetMode = !taxRule.includesTax

            // With priceIncludesTax the price is taken as gross as is. Otherwise the tax rule
            // converts it before tax is computed.
            if (priceIncludesTax) {
                taxPrice = price
            } else {
                taxPrice = calculatePriceWithTaxRule(taxRule, price)
            }

            // Example: taxPrice 10.00 with bundledSum 12.00 gives 0.00, while a price of -5.00
            // with bundledSum 2.00 gives -7.00.
            if (bundledSum != null) {
                // Deduct the price of bundled items from tax price.
                // For non-negative prices, the tax price does not go below zero
                taxPrice = if (price >= BigDecimal.ZERO) {
                    taxPrice.subtract(bundledSum).max(BigDecimal("0.00"))
                } else {
                    taxPrice.subtract(bundledSum)
                }
            }

            // Tax is computed on the gross left after the bundled deduction, so bundled items are
            // not taxed twice on this line.
            taxValue = calculateTaxFromGross(taxRule.rate, taxPrice)
        } else {
            // Same bundled deduction and zero floor as the taxed branch, but the tax value stays
            // zero.
            taxPrice = price
            if (bundledSum != null) {
                taxPrice = if (price < BigDecimal.ZERO) {
                    taxPrice.subtract(bundledSum)
                } else {
                    taxPrice.subtract(bundledSum).max(BigDecimal("0.00"))
                }
            }
            taxValue = BigDecimal.ZERO
        }

        val voucherCode = voucher?.code
        // Intermediate model, so that FakeQuestion setters can change attendee and other fields.
        // Only selected fields are copied into the returned row.
        val linea: ReceiptLine = ReceiptLine(
            -1,
            this.receiptId,
            -1,
            typ,
            taxPrice,
            null,
            null,
            null,
            if (isUnlimited) "*unlimited*" else null,
            false,
            false,
            saleText,
            false,
            null,
            null,
            voucherCode,
            useReusableMedium,
            taxRate,
            taxRuleId,
            taxValue,
            taxCode,
            dateFrom,
            dateTo,
            conf.subeventId,
            null,
            item.serverId,
            variationId,
            linePriceGross = taxPrice
        )

        // Blank answers are dropped. Question answers become JSON objects with the question id,
        // answer text and option ids. FakeQuestion answers are written straight into line fields.
        // Any other question type throws. With answers present but all blank, answersJson is "[]",
        // while null answers leave it null.
        val line = if (answers != null) {
            var subLine = linea
            val answersArray = JSONArray()
            for (answer in answers) {
                if (answer.value.isBlank()) {
                    continue
                }
                if (answer.question is Question) {
                    val options = JSONArray()
                    if (answer.options != null) {
                        for (opt in answer.options) {
                            options.put(opt.server_id.toLong())
                        }
                    }
                    val answerObject = JSONObject()
                    answerObject.put("question", (answer.question as Question).serverId)
                    answerObject.put("answer", answer.value)
                    answerObject.put("options", options)
                    answersArray.put(answerObject)
                } else if (answer.question is FakeQuestion) {
                    subLine = (answer.question as FakeQuestion).setter(subLine, answer.value)
                } else {
                    throw RuntimeException("Unknown question type")
                }
            }
            answersJson = answersArray.toString()
            subLine
        } else {
            linea
        }

        // The row is not stored here: the id is -1 and storeNewLine assigns the position. The
        // dates come from the subevent when one is configured, otherwise from the event.
        return eu.dalmedex.libpretixsync.sqldelight.ReceiptLine(
            -1,
            null,
            answersJson,
            line.attendeeCity,
            line.attendeeCompany,
            line.attendeeCountry,
            line.attendeeEmail,
            line.attendeeName,
            line.attendeeStreet,
            line.attendeeZipcode,
            false,
            false,
            null,
            line.cartId,
            null,
            Date(),
            freePrice,
            SafeOffsetDateTimeMapper.encode(dateFrom),
            SafeOffsetDateTimeMapper.encode(dateTo),
            null,
            null,
            false,
            line.itemServerId,
            basePrice,
            null,
            taxPrice,
            voucherPrice,
            isTaxNetMode,
            this.receiptId,
            null,
            line.requestedValidFrom,
            line.saleText,
            seatGuid,
            null,
            null,
            line.subEventServerId,
            subEventText,
            line.taxRate,
            line.taxRule,
            taxValue,
            line.taxCode,
            line.type.value,
            line.useReusableMedium,
            line.variationServerId,
            line.voucherCode,
            taxPrice,
            null,
            manualDiscountPercent
        )
    }

    fun confirmLinesAsynchronously(lines: List<ReceiptLine>): CompletableFuture<Boolean> {
        var receipt = queryReceipt()
        val dbLines = db.receiptLineQueries.selectByIdList(lines.map { it.id }).executeAsList()
        // A cart id is chosen and saved before any background work. The receipt is then re-read so
        // the background task sees the stored chosen_cart_id.
        if (receipt.chosen_cart_id.isNullOrBlank()) {
            val cartId = chooseCartId(conf, receiptId)
            db.posReceiptQueries.updateChosenCartId(cartId, receiptId)
            receipt = db.receiptQueries.selectById(receiptId).executeAsOne()
        }
        // Both values lie one day ahead: 1000 * 60 * 60 * 24 = 86,400,000 ms from now, and the
        // calendar is today plus one day.
        val date = Date(System.currentTimeMillis() + 1000 * 60 * 60 * 24)
        val cal = Calendar.getInstance()
        cal.time = Date()
        cal.add(Calendar.DAY_OF_MONTH, 1)

        val future = CompletableFuture<Boolean>()
        // The future is completed here only when every line already has a cart id. Otherwise it is
        // handed to confirmLinesInBackground to complete.
        if (dbLines.any { it.cart_id == null }) {
            // Lines without a cart id are confirmed in the background
            doAsyncSentry {
                confirmLinesInBackground(dbLines, cal, future, receipt, date)
            }
            return future
        }

        future.complete(true)
        return future
    }

    private fun storeNewLine(
        newLine: eu.dalmedex.libpretixsync.sqldelight.ReceiptLine,
        managerSource: String
    ): eu.dalmedex.libpretixsync.sqldelight.ReceiptLine {
        // MAX is null for a receipt without lines, so the first line gets position 1. Positions
        // are numbered per receipt.
        val maxPositionId: Long = this.db.posReceiptLineQueries.selectMaxPositionId(receiptId).executeAsOne().MAX ?: 0
        // The addition is logged before the insert, so a failing insert still leaves a log entry.
        actionLogger.log(
            "RECEIPT_ADD_LINE",
            mapOf("line" to newLine.toJSON(), "source" to managerSource)
        )
        val newPositionId = maxPositionId + 1
        // line_price_gross falls back to price when the line has none.
        this.db.receiptLineQueries.insert(
            addon_to = newLine.addon_to,
            answers = newLine.answers,
            attendee_city = newLine.attendee_city,
            attendee_company = newLine.attendee_company,
            attendee_country = newLine.attendee_country,
            attendee_email = newLine.attendee_email,
            attendee_name = newLine.attendee_name,
            attendee_street = newLine.attendee_street,
            attendee_zipcode = newLine.attendee_zipcode,
            canceled = newLine.canceled,
            canceled_because_of_receipt = newLine.canceled_because_of_receipt,
            cart_expires = newLine.cart_expires,
            cart_id = newLine.cart_id,
            cart_position_id = newLine.cart_position_id,
            created = newLine.created,
            custom_price_input = newLine.custom_price_input,
            event_date_from = newLine.event_date_from,
            event_date_to = newLine.event_date_to,
            gift_card_id = newLine.gift_card_id,
            gift_card_secret = newLine.gift_card_secret,
            is_bundled = newLine.is_bundled,
            item_id = newLine.item_id,
            listed_price = newLine.listed_price,
            newPositionId,
            price = newLine.price,
            price_after_voucher = newLine.price_after_voucher,
            price_calculated_from_net = newLine.price_calculated_from_net,
            receipt = newLine.receipt,
            remote_error = newLine.remote_error,
            requested_valid_from = newLine.requested_valid_from,
            sale_text = newLine.sale_text,
            seat_guid = newLine.seat_guid,
            seat_name = newLine.seat_name,
            secret = newLine.secret,
            subevent_id = newLine.subevent_id,
            subevent_text = newLine.subevent_text,
            tax_rate = newLine.tax_rate,
            tax_rule = newLine.tax_rule,
            tax_value = newLine.tax_value,
            tax_code = newLine.tax_code,
            type = newLine.type,
            use_reusable_medium = newLine.use_reusable_medium,
            variation_id = newLine.variation_id,
            voucher_code = newLine.voucher_code,
            line_price_gross = newLine.line_price_gross ?: newLine.price,
            discount_id = newLine.discount_id,
            manual_discount_percent = newLine.manual_discount_percent
        )
        // Read back by receipt and position so the caller gets the stored row including its
        // database id.
        return this.db.posReceiptLineQueries.selectByPositionId(newPositionId, receiptId).executeAsOne()
    }

    /**
     * Writes all model fields back to the row with line.id. The answers are stored through
     * toString().
     */
    private fun updateFromModel(line: ReceiptLine) {
        this.db.posReceiptLineQueries.updateFromModel(
            line.addonTo,
            line.answers.toString(),
            line.attendeeCity,
            line.attendeeCompany,
            line.attendeeCountry,
            line.attendeeEmail,
            line.attendeeName,
            line.attendeeStreet,
            line.attendeeZipcode,
            line.canceled,
            line.cartId,
            line.isBundled,
            line.itemServerId,
            line.positionId,
            line.price,
            line.receiptId,
            line.remoteError,
            line.requestedValidFrom,
            line.saleText,
            line.subEventServerId,
            line.taxRate,
            line.taxRule,
            line.taxValue,
            line.taxCode,
            line.type.value,
            line.useReusableMedium,
            line.variationServerId,
            line.voucherCode,
            line.canceledBecauseOfReceipt,
            line.linePriceGross,
            line.discountId,
            line.manualDiscountPercent,
            line.id
        )
    }
}
