package eu.dalmedex.pretixpos.pos.receipts

import eu.dalmedex.libpretixsync.db.Answer
import eu.dalmedex.libpretixsync.db.ItemVariation
import eu.dalmedex.libpretixsync.models.Event
import eu.dalmedex.libpretixsync.models.Item
import eu.dalmedex.libpretixsync.models.ReceiptLine
import eu.dalmedex.libpretixsync.models.SubEvent
import eu.dalmedex.libpretixsync.models.db.toModel
import eu.dalmedex.libpretixsync.sqldelight.toJSON
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.platform.AppConfig
import eu.dalmedex.pretixpos.pos.DiscountPositionInfo
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.pos.ReceiptException
import eu.dalmedex.pretixpos.pos.applyDiscounts
import eu.dalmedex.pretixpos.pos.net.ActionLogger
import eu.dalmedex.pretixpos.pos.withSentry
import eu.dalmedex.pretixpos.sqldelight.sync.SyncDatabase

import java.math.BigDecimal
import java.time.OffsetDateTime

class ReceiptWrapper(
    private val db: SyncDatabase,
    private val conf: AppConfig,
    private val event: Event,
    private val actionLogger: ActionLogger,
    private val subEvent: SubEvent?,
    val receiptId: Long
) {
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

    /**
     * Applies the automatic discounts to all active product lines and stores the lines whose
     * price or discount changed.
     */
    private fun recomputeDiscounts() {
        // Canceled lines and non-product lines never receive automatic discounts.
        val productLines = lines.filter { it.type == ReceiptLine.Type.PRODUCT_SALE && !it.canceled }
        // Start dates of subevents, cached by server ID
        val subEventDates = mutableMapOf<Long, OffsetDateTime?>()
        val results = applyDiscounts(
            event.slug,
            posDeps.salesChannel,
            productLines.map { line ->
                val subEventDate = if (subEvent != null && line.subEventServerId == subEvent.id) {
                    subEvent.dateFrom
                } else if (line.subEventServerId != null && subEventDates.containsKey(line.subEventServerId)) {
                    subEventDates[line.subEventServerId]
                } else if (line.subEventServerId != null) {
                    val se = posDeps.db.subEventQueries.selectByServerId(line.subEventServerId).executeAsOneOrNull()
                    subEventDates[line.subEventServerId!!] = se?.toModel()?.dateFrom
                    subEventDates[line.subEventServerId!!]
                } else null
                DiscountPositionInfo(
                    line.itemServerId ?: 0L,
                    line.subEventServerId,
                    subEventDate,
                    line.linePriceGross,
                    line.addonTo != null,
                    line.isBundled,
                    if (line.listedPrice != null) {
                        // The voucher reduction is the listed price minus the price after voucher.
                        // For example, 20.00 - 15.00 = 5.00. A missing priceAfterVoucher counts as
                        // 0.00.
                        line.listedPrice!!.subtract(line.priceAfterVoucher ?: BigDecimal("0.00"))
                    } else BigDecimal("0.00")
                )
            }
        )
        val changes = mutableListOf<Map<String, String>>()
        // Results are paired with lines by position. zip stops at the shorter list.
        for ((line, result) in productLines.zip(results)) {
            // Unchanged lines are neither rewritten nor logged.
            if (line.price == result.newGrossPrice && line.discountId == result.discount?.serverId) {
                continue
            }
            updateFromModel(
                line.copy(
                    price = result.newGrossPrice,
                    taxValue = calculateTaxFromGross(line.taxRate ?: BigDecimal("0.00"), result.newGrossPrice),
                    discountId = result.discount?.serverId
                )
            )
            changes.add(
                mapOf(
                    "id" to line.id.toString(),
                    "positionid" to line.positionId.toString(),
                    "linePriceGross" to line.linePriceGross.toString(),
                    "oldPrice" to line.price.toString(),
                    "newPrice" to result.newGrossPrice.toString(),
                    "discount" to result.discount?.serverId.toString()
                )
            )
        }
        if (changes.isNotEmpty()) {
            actionLogger.log("RECEIPT_RECOMPUTE_DISCOUNTS", mapOf("changes" to changes))
        }
    }

    fun addLine(
        item: Item,
        variation: ItemVariation?,
        free_price: BigDecimal?,
        seat_guid: String?,
        answers: List<Answer>?,
        voucher: Voucher?,
        addonSelections: List<AddonSelection>?,
        useReusableMedium: Long?,
        amount: Int,
        manualDiscountPercent: BigDecimal?
    ): List<ReceiptLine> {
        requireWrapperOpen()
        requireNotDeprovisioned()
        requireStartedReceipt()
        requireReceiptType(ReceiptType.EMPTY, ReceiptType.NEW_ORDER)
        // A reusable medium may only be attached to a single unit.
        if (useReusableMedium != null && amount > 1) {
            throw ReceiptException("Invalid state: amount>1 not allowed with reusable medium")
        }
        // precision() counts all significant digits, so values with more than 13 digits are
        // rejected.
        if (free_price != null && free_price.precision() > 13) {
            throw KnownStringReceiptException("error_decimal_too_large")
        }

        if (voucher != null) {
            val linesAlreadyBoundToVoucher = queryLines().filter {
                !it.canceled && it.voucher_code == voucher.code
            }.size
            // Counts uncanceled lines on this receipt already using the voucher code as well as
            // past redemptions. For example, with max_usages 3, redeemed 1 and two lines already
            // bound, 1 + 2 >= 3 is rejected.
            if (voucher.redeemed + linesAlreadyBoundToVoucher >= voucher.max_usages) {
                throw KnownStringReceiptException("voucher_redeemed")
            }
            // For several units, the whole batch must fit. For example, with max_usages 5,
            // redeemed 2, one line bound and amount 3, 2 + 1 + 3 = 6 > 5 is rejected. A single
            // unit is already covered by the check above.
            if (amount > 1 && voucher.redeemed + linesAlreadyBoundToVoucher + amount > voucher.max_usages) {
                throw KnownStringReceiptException("voucher_redeemed_partially")
            }
        }
        // When conf.productsIgnoreVoucher is set, items that require a voucher or are hidden
        // without one can be added without a voucher.
        if (!conf.productsIgnoreVoucher && (
                (item.requireVoucher && voucher == null)
                        || (item.hideWithoutVoucher && (voucher == null || !voucher.show_hidden_items))
                )) {
            throw KnownStringReceiptException("voucher_required")
        }

        val bundles = item.bundles

        // Sums designatedPrice × count over all bundles, or zero each when the voucher includes
        // all bundles. For example, a bundle at 5.00 with count 2 adds 10.00.
        val bundle_sum = bundles.fold(BigDecimal.valueOf(0L)) { acc, b ->
            acc.add(
                if (voucher?.all_bundles_included == true) java.math.BigDecimal.ZERO else b.designatedPrice.multiply(
                    BigDecimal.valueOf(b.count.toLong())
                ) ?: java.math.BigDecimal.ZERO
            )
        }
        if (bundle_sum.precision() > 13) {
            throw KnownStringReceiptException("error_decimal_too_large")
        }

        val newLines = mutableListOf<eu.dalmedex.libpretixsync.sqldelight.ReceiptLine>()
        // Each unit gets its own main line plus its own bundle and add-on lines. For example,
        // amount 2 with a bundle count of 3 stores 2 + 6 lines.
        for (i in 0 until amount) {
            val rl = storeNewLine(
                initLine(
                    item,
                    variation,
                    free_price,
                    null,
                    bundle_sum,
                    seat_guid,
                    answers,
                    voucher,
                    useReusableMedium = useReusableMedium,
                    manualDiscountPercent = manualDiscountPercent
                ),
                "addLine"
            )
            newLines.add(rl)

            // Add bundled items
            val receipt = queryReceipt()

            // Bundled and add-on lines are only created when knownDalmedexVersion is at least this
            // value. Otherwise only the main lines are stored.
            if (conf.knownDalmedexVersion >= 40_140_001_001) {
                bundles.forEach { bundle ->
                    val bundleItem = withSentry { db.posItemQueries.selectByServerIdAndEventSlug(bundle.bundledItemId!!, receipt.event_slug).executeAsOneOrNull()?.toModel() } ?: throw ReceiptException("Unknown bundled item")
                    val bundleVar = if (bundle.bundledVariationId != null) {
                        bundleItem.getVariation(bundle.bundledVariationId!!)
                    } else null
                    val bundle_price = if (voucher?.all_bundles_included == true) java.math.BigDecimal.ZERO else bundle.designatedPrice

                    if (bundle_price.precision() > 13) {
                        throw KnownStringReceiptException("error_decimal_too_large")
                    }

                    for (b in 0 until bundle.count) {
                        val brl = initLine(
                                bundleItem,
                                bundleVar,
                                null,
                                bundle_price,
                                null,
                                null,
                                null,
                                null,
                                rl.cart_id,
                                true // is_bundled
                        )
                        newLines.add(
                            storeNewLine(
                                brl.copy(
                                    addon_to = rl.id,
                                    is_bundled = true
                                ),
                                "addLineBundled"
                            )
                        )
                    }
                }

                // Add addons
                addonSelections?.forEach { addonSelection ->
                    val addonItem = withSentry { db.posItemQueries.selectByServerIdAndEventSlug(addonSelection.itemId, receipt.event_slug).executeAsOneOrNull()?.toModel() } ?: throw ReceiptException("Unknown addon item")
                    val addonVar = if (addonSelection.variationId != null) {
                        addonItem.getVariation(addonSelection.variationId!!)
                    } else null
                    addonSelection.freePrice?.let { price ->
                        if (price.precision() > 13) {
                            throw KnownStringReceiptException("error_decimal_too_large")
                        }
                    }
                    val arl = initLine(
                        addonItem,
                        addonVar,
                        addonSelection.freePrice,
                        if (addonSelection.priceIncluded) BigDecimal.ZERO else null,
                        null,
                        null,
                        addonSelection.answers,
                        null,
                        rl.cart_id,
                        useReusableMedium = addonSelection.useReusableMedium
                    )
                    newLines.add(
                        storeNewLine(
                            arl.copy(
                                addon_to = rl.id,
                                is_bundled = false
                            ),
                            "addLineAddon"
                        )
                    )
                }
            }
        }

        // Discounts run once after every unit, bundle and add-on is stored, because they are
        // computed over all uncanceled product lines together.
        recomputeDiscounts()

        // Lines are re-read by ID because recomputeDiscounts may have changed their prices after
        // storeNewLine returned them.
        return withSentry { db.receiptLineQueries.selectByIdList(newLines.map { it.id }).executeAsList().map { it.toModel() } }
    }

    fun isReusableMediumAlreadyOnReceipt(reusableMedium: Long): Boolean {
        val lines = queryLines().filter { !it.canceled }
        // A medium ID of 0 is treated as no medium.
        val usedReusableMediums = lines.mapNotNull { it.use_reusable_medium }.filterNot { it == 0L }
        return usedReusableMediums.contains(reusableMedium)
    }

    /**
     * Cancel given line, the line needs to belong to this wrapper / receipt
     */
    fun cancelLine(line: ReceiptLine) {
        cancelLine(line.id)
    }

    /**
     * Cancels the line with the given ID together with its add-ons
     */
    fun cancelLine(lineId: Long) {
        // An unknown line ID returns without doing anything. The bundled and add-on checks run
        // before the wrapper state checks.
        val line = db.receiptLineQueries.selectById(lineId).executeAsOneOrNull() ?: return
        if (line.is_bundled == true) {
            throw ReceiptException("bundled lines can't be removed individually.")
        }
        if (line.addon_to != null) {
            throw ReceiptException("add-on lines can't currently be removed individually.")
        }
        requireWrapperOpen()
        requireNotDeprovisioned()
        requireReceiptType(ReceiptType.EMPTY, ReceiptType.NEW_ORDER)

        db.posReceiptLineQueries.cancel(line.id)
        actionLogger.log(
            "RECEIPT_SET_LINE_CANCELED", mapOf("line" to line.toJSON())
        )
        // Add-ons are read before cancelAddons so each log entry records the line as it was before
        // canceling.
        val addons = db.posReceiptLineQueries.selectAddons(
            receiptId, line.id
        ).executeAsList()
        db.posReceiptLineQueries.cancelAddons(receiptId, line.id)
        for (addon in addons) {
            actionLogger.log(
                "RECEIPT_SET_LINE_CANCELED", mapOf("line" to addon.toJSON())
            )
        }
        releaseQuotaAsynchronously(listOf(line))
        // Canceled lines drop out of the discount input, so the remaining lines are repriced.
        recomputeDiscounts()
    }
}
