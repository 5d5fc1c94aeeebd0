/*
 * ItemManager reads items, categories, quotas and questions from the local database through
 * posDeps and decides which products, variations and add-ons the point of sale may offer. It
 * filters by sales channel, sale timeframe, voucher, subevent overrides and the product flags in
 * appConfig. getQuotasForEstimation loads quota rows, narrowed by subevent and voucher. The
 * estimate functions turn those rows into a count of purchasable units by dividing each quota's
 * free amount by the units one sale takes from it. getSelectableProducts and getActiveVariations
 * chain these steps, and the class keeps no state of its own beyond what posDeps holds.
 */
package eu.dalmedex.pretixpos.pos

import eu.dalmedex.libpretixsync.db.ItemAddOn
import eu.dalmedex.libpretixsync.db.ItemVariation
import eu.dalmedex.libpretixsync.models.Item
import eu.dalmedex.libpretixsync.models.ItemCategory
import eu.dalmedex.libpretixsync.models.Question
import eu.dalmedex.libpretixsync.models.Quota
import eu.dalmedex.libpretixsync.models.SubEvent
import eu.dalmedex.libpretixsync.models.db.toModel
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.pos.receipts.Voucher
import eu.dalmedex.pretixpos.pos.receipts.applyManualDiscount
import eu.dalmedex.pretixpos.sqldelight.sync.GetQuotasForEstimation
import eu.dalmedex.pretixpos.sqldelight.sync.GetQuotasForEstimationWithSubEvent
import eu.dalmedex.pretixpos.utils.Counter

import java.math.BigDecimal

import org.joda.time.format.ISODateTimeFormat
import org.json.JSONException
import org.json.JSONObject

class ItemManager {
    /**
     * Returns null when no local row has this server id, otherwise the converted model.
     */
    fun getByServerId(serverId: Long): Item? = withSentry {
        val item = posDeps.db.itemQueries.selectByServerId(serverId).executeAsOneOrNull()
        if (item != null) {
            item.toModel()
        } else {
            null
        }
    }

    /**
     * Ids with no matching row are simply absent from the result, so the list can be shorter than
     * the input.
     */
    fun getByServerIdList(serverIdList: List<Long>): List<Item> = withSentry {
        posDeps.db.posItemQueries.selectByServerIdList(serverIdList).executeAsList().map { it.toModel() }
    }

    fun getById(id: Long): Item? = withSentry {
        val item = posDeps.db.itemQueries.selectById(id).executeAsOneOrNull()
        if (item != null) {
            item.toModel()
        } else {
            null
        }
    }

    /**
     * The query also receives the configured event slug, so an item of another event with the same
     * server id gives null.
     */
    fun getActiveItemByServerId(serverId: Long):Item? = withSentry {
        val item = posDeps.db.posItemQueries.selectActiveByServerIdAndEventSlug(serverId, posDeps.appConfig.eventSlug).executeAsOneOrNull()
        item?.toModel()
    }

    fun getItemCategoryByServerId(serverId: Long): ItemCategory? = withSentry {
        val category = posDeps.db.itemCategoryQueries.selectByServerId(serverId).executeAsOneOrNull()
        category?.toModel()
    }

    fun getItemCategoryByServerIdList(serverIdList: List<Long>): List<ItemCategory> = withSentry {
        posDeps.db.posItemCategoryQueries.selectByServerIdList(serverIdList).executeAsList().map { it.toModel() }
    }

    /**
     * Works on the parsed Quota model; the two private overloads below read the raw quota JSON
     * instead.
     */
    fun quotaAppliesToVariation(quota: Quota, variation: ItemVariation): Boolean {
        return quota.variations.contains(variation.server_id)
    }

    private fun quotaAppliesToVariation(quotaJson: JSONObject, variation: ItemVariation): Boolean {
        return quotaAppliesToVariation(quotaJson, variation.server_id)
    }

    /**
     * Scans the quota's "variations" JSON array for varId. A missing array or a non-numeric entry
     * throws JSONException, which is logged and counted as "does not apply", so such a quota never
     * limits the variation.
     */
    private fun quotaAppliesToVariation(quotaJson: JSONObject, varId: Long): Boolean {
        try {
            val variationsInQuota = quotaJson.getJSONArray("variations")
            for (i in 0 until variationsInQuota.length()) {
                if (variationsInQuota.getLong(i) == varId)
                    return true
            }
            return false
        } catch (e: JSONException) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * A null channel list means the item is not restricted, so every channel is accepted.
     */
    fun availableOnSalesChannel(item: Item, channel: String): Boolean {
        return item.salesChannels?.contains(channel) ?: true
    }

    /**
     * Re-reads the item's raw JSON by server id and expects that row to exist. A null bound is
     * open-ended, so an item with neither bound is always on sale. Only JSONException is caught,
     * and it falls through to true.
     */
    fun availableByTime(item: Item): Boolean {
        try {
            val data = JSONObject(posDeps.db.itemQueries.selectByServerId(item.serverId).executeAsOne().json_data)
            if (!data.isNull("available_from") && ISODateTimeFormat.dateTimeParser().parseDateTime(
                            data.getString("available_from")).isAfterNow) {
                return false
            }
            if (!data.isNull("available_until") && ISODateTimeFormat.dateTimeParser().parseDateTime(
                            data.getString("available_until")).isBeforeNow) {
                return false
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return true
    }

    /**
     * Channel and timeframe are checked first; productsIgnoreTimeframe skips only the time test.
     * If the subevent has an override for this variation, that override alone decides, and a
     * disabled override hides the variation.
     */
    private fun isVisible(itemVariation: ItemVariation, subevent: SubEvent?): Boolean {
        val config = posDeps.appConfig
        if (!itemVariation.availableOnSalesChannel(posDeps.salesChannel)
                || !(config.productsIgnoreTimeframe || itemVariation.availableByTime())) {
            return false
        }
        if (subevent != null) {
            val se = subevent.getOverrideForVariation(itemVariation.server_id)
            if (se != null) {
                return !se.disabled && (config.productsIgnoreTimeframe || se.availableByTime)
            }
        }
        return true
    }

    /**
     * Copies the subevent query row into the plain row type so both query branches below yield the
     * same list type.
     */
    fun GetQuotasForEstimationWithSubEvent.toQuotaEstimation(): GetQuotasForEstimation = GetQuotasForEstimation(
        item_id = item_id,
        quota_id = quota_id,
        item_server_id = item_server_id,
        size = size,
        json_data = json_data,
        available = available,
        available_number = available_number,
        subevent_id = subevent_id,
    )

    /**
     * Narrows quota rows in three steps: by the given subevent in the query, then by the
     * configured subevent, then by the voucher's quota.
     */
    fun getQuotasForEstimation(voucher: Voucher?, subevent: SubEvent?): List<GetQuotasForEstimation> {
        val config = posDeps.appConfig
        val subeventFiltered = if (subevent != null) {
            posDeps.db.posQuotaQueries.getQuotasForEstimationWithSubEvent(config.eventSlug, subevent.serverId).executeAsList()
                .map { it.toQuotaEstimation() }
        } else {
            posDeps.db.posQuotaQueries.getQuotasForEstimation(config.eventSlug).executeAsList()
        }
        // A configured subevent id of 0 is treated like no subevent, so no rows are dropped.
        val subeventConfigFiltered = if (config.subeventId != null && config.subeventId != 0L) {
            // Only keep quotas of the configured subevent
            subeventFiltered.filter { it.subevent_id == config.subeventId }
        } else {
            subeventFiltered
        }
        // A voucher bound to one quota leaves only that quota's rows, so availability is judged
        // against it alone.
        return if (voucher?.quota != null) {
            subeventConfigFiltered.filter { it.quota_id == voucher.quota }
        } else {
            subeventConfigFiltered
        }
    }

    /**
     * Returns how many units of this variation can still be sold, or null when no sized quota
     * applies, which callers read as unlimited. Each quota's deduction sums bundled counts plus
     * one for the variation. Example: a bundle of 2 of item B and the variation both in quota Q
     * with 10 free gives 10 / 3 = 3, using integer division.
     */
    fun estimateQuotaForVariation(quotaItemAvailabilityResult: List<GetQuotasForEstimation>, item: Item, variation: ItemVariation): Long? {
        val deductPerQuota = Counter<Long>()

        // If related to a bundled item, the bundled item is immediately deducted from the available count. If the quota does not include any of those bundled items,
        // availability is obviously not limited by it.
        for (b in item.bundles) {
            // Bundles name items by server id, so the match is on item_server_id. A bundle with a
            // variation id also needs the quota to list that variation.
            val deductRelevantQuotas = quotaItemAvailabilityResult.filter {
                it.item_server_id == b.getBundledItemId() &&
                        (b.getBundledVariationId() == null ||
                                quotaAppliesToVariation(JSONObject(it.json_data), b.getBundledVariationId()!!))
            }
            for (q in deductRelevantQuotas) {
                deductPerQuota.add(q.quota_id!!, b.count)
            }
        }

        // The variation's own quotas are matched by the local item id, and each one takes one unit
        // per sale.
        val relevantQuotas = quotaItemAvailabilityResult.filter { it.item_id == item.id && quotaAppliesToVariation(JSONObject(it.json_data), variation) }
        for (q in relevantQuotas) {
            deductPerQuota.add(q.quota_id!!, 1L)
        }
        // Rows with a null size or null available_number are skipped, so unlimited quotas never
        // lower the minimum.
        val xx = quotaItemAvailabilityResult.filter { it.size != null && it.available_number != null && deductPerQuota.containsKey(it.quota_id) }
        // Several rows can share a quota id, so the same quotient can appear more than once;
        // minOrNull is unaffected.
        val quotaAvailabilities = xx.map { it.available_number!! / deductPerQuota[it.quota_id!!]!! }
        return if (quotaAvailabilities.isEmpty()) {
            null
        } else {
            quotaAvailabilities.minOrNull()
        }
    }

    /**
     * Same deduction scheme as estimateQuotaForVariation, but for a whole item. With variations,
     * the item counts as available as its best visible variation.
     */
    fun estimateQuotaForItem(quotaItemAvailabilityResult: List<GetQuotasForEstimation>, item: Item, subevent: SubEvent?): Long? {
        val deductPerQuota = Counter<Long>()

        // If related to a bundled item, the bundled item is immediately deducted from the available count. If the quota does not include any of those bundled items,
        // availability is obviously not limited by it.
        for (b in item.bundles) {
            val deductRelevantQuotas = quotaItemAvailabilityResult.filter {
                it.item_server_id == b.getBundledItemId() &&
                        (b.getBundledVariationId() == null ||
                                quotaAppliesToVariation(JSONObject(it.json_data), b.getBundledVariationId()!!))
            }
            for (q in deductRelevantQuotas) {
                deductPerQuota.add(q.quota_id!!, b.count)
            }
        }

        var lowestAvailability: Long?;
        if (item.hasVariations) {
            // Each variation starts from its own copy of the bundle deductions, so one variation's
            // extra unit does not count against its siblings.
            val leastAvailableVariation = item.variations.filter { isVisible(it, subevent) }.map { v ->
                val deductPerVariationQuota = Counter.clone(deductPerQuota)
                quotaItemAvailabilityResult.filter { it.item_id == item.id && quotaAppliesToVariation(JSONObject(it.json_data), v) }.forEach {
                    deductPerVariationQuota.add(it.quota_id!!, 1L)
                }
                val xx = quotaItemAvailabilityResult.filter { it.size != null && it.available_number != null && deductPerVariationQuota.containsKey(it.quota_id!!) }
                val quotaAvailabilities = xx.map { it.available_number!! / deductPerVariationQuota[it.quota_id!!]!! }
                if (quotaAvailabilities.isEmpty()) {
                    null // can't infer availability, let's assume it's possible to buy more
                } else {
                    quotaAvailabilities.minOrNull()
                }
            }
            // If any visible variation has no sized quota, the whole item is treated as unlimited
            // and null is returned.
            if (leastAvailableVariation.contains(null)) {
                return null
            }
            // The highest count wins. Example: variations with 3 and 0 left give 3. With no
            // visible variations the list is empty and the result is null.
            lowestAvailability = leastAvailableVariation.filterNotNull().maxOrNull()
        } else {
            // Without variations, every quota row of this item applies, whatever variations the
            // quota lists.
            val relevantQuotas = quotaItemAvailabilityResult.filter { it.item_id == item.id }
            for (q in relevantQuotas) {
                deductPerQuota.add(q.quota_id!!, 1L)
            }
            val xx = quotaItemAvailabilityResult.filter { it.size != null && it.available_number != null && deductPerQuota.containsKey(it.quota_id!!) }
            val quotaAvailabilities = xx.map { it.available_number!! / deductPerQuota[it.quota_id!!]!! }
            lowestAvailability = if (quotaAvailabilities.isEmpty()) {
                // The return leaves the function at once, so lowestAvailability is never assigned
                // null here.
                return null // can't infer availability, let's assume it's possible to buy more
            } else {
                quotaAvailabilities.minOrNull()
            }
        }
        return lowestAvailability
    }

    /**
     * Mutates the given variations in place by setting display_price, available and
     * available_number, and returns the visible, quota-backed, active ones.
     */
    fun getActiveVariations(item: Item, subevent: SubEvent?, voucher: Voucher?, discountPercentage: BigDecimal?): List<ItemVariation> {
        val config = posDeps.appConfig
        val quotasForEstimation = getQuotasForEstimation(voucher, subevent)
        val ret = mutableListOf<ItemVariation>()
        try {
            for (variation in item.variations) {
                if (!isVisible(variation, subevent)) {
                    continue
                }

                // Resets display_price from the base price first, so repeated calls do not stack
                // the voucher or the discount.
                variation.display_price = variation.price
                if (subevent != null) {
                    val variationPriceOverride = subevent.getOverrideForVariation(variation.server_id)
                    if (variationPriceOverride?.price != null) {
                        variation.display_price = variationPriceOverride.price
                    }
                }

                // Because && binds tighter than ||, productsIgnoreVoucher only overrides the
                // hide-without-voucher test. A voucher bound to another variation still skips this
                // one.
                if ((voucher?.variation != null && variation.server_id != voucher.variation)
                    || (variation.isHide_without_voucher && (voucher == null || !voucher.show_hidden_items))
                    && !config.productsIgnoreVoucher) {
                    continue
                }

                // Prices are applied in order: subevent override, then voucher, then the manual
                // percentage discount.
                if (voucher != null) {
                    variation.display_price = voucher.calculatePrice(variation.display_price)
                }

                if (discountPercentage != null) {
                    variation.display_price = applyManualDiscount(variation.display_price, discountPercentage)
                }

                // A variation that no loaded quota lists is dropped entirely instead of being
                // shown as unlimited.
                val relevantQuotas = quotasForEstimation.filter {
                    quotaAppliesToVariation(JSONObject(it.json_data), variation)
                }
                if (relevantQuotas.isEmpty()) {
                    continue
                }

                val lowestAvailability = estimateQuotaForVariation(quotasForEstimation, item, variation)
                // Unknown availability is stored as available = 1 with no number, so the variation
                // stays sellable.
                if (lowestAvailability == null) {
                    variation.available = 1
                    variation.available_number = null
                } else {
                    variation.available_number = lowestAvailability
                    variation.available = if (lowestAvailability > 0) 1 else 0
                }

                // Only active variations are returned, even though every visited variation was
                // updated above.
                if (variation.isActive) {
                    ret.add(variation)
                }
            }
            return ret
        } catch (e: JSONException) {
            e.printStackTrace()
            return ret
        }
    }

    /**
     * Maps each add-on slot of the item to the sellable items of its category, keeping the order
     * of item.addons and leaving out slots with nothing to offer. If the parent voucher includes
     * all add-ons, the add-on is marked price-included in place.
     */
    fun getActiveAddons(item: Item, subevent: SubEvent?, parentVoucher: Voucher?): Map<ItemAddOn, List<Item>> {
        val config = posDeps.appConfig
        val ret = LinkedHashMap<ItemAddOn, List<Item>>()
        for (a in item.addons) {
            if (parentVoucher != null && parentVoucher.all_addons_included) {
                a.setPriceIncluded(true)
            }
            val res = posDeps.db.posItemQueries
                    .getActiveAddons(config.eventSlug, a.addonCategoryId)
                    .executeAsList()
                    .filter { r ->
                        val model = withSentry { r.toModel() }
                        // Unlike getSelectableProducts, a hidden-without-voucher add-on is only
                        // let through by productsIgnoreVoucher; the parent voucher's
                        // show_hidden_items is not consulted.
                        model.availableOnSalesChannel(posDeps.salesChannel)
                                && (config.productsIgnoreTimeframe || model.availableByTime)
                                && model.internalName.contains(config.productsFilterString, true)
                                && (!model.hideWithoutVoucher || config.productsIgnoreVoucher)
                    }
            val p = res
                    .filter { r ->
                        if (subevent != null) {
                            val se = subevent.getOverrideForItem(r.server_id)
                            // A subevent override removes the add-on when it is disabled or,
                            // unless timeframes are ignored, when it is outside its sale window.
                            if (se != null && (se.disabled || (!config.productsIgnoreTimeframe && !se.availableByTime))) {
                                return@filter false
                            }
                        }
                        return@filter true
                    }
                    .filter { it.active }
                    .map { withSentry { it.toModel() } }
            if (p.isNotEmpty()) {
                ret[a] = p
            }
        }
        return ret
    }

    /**
     * Builds the product grid for the configured event, or returns an empty list when no event
     * slug is set. Seat category ids come from the configured subevent if one is set, otherwise
     * from the event, and only when seating is enabled.
     */
    fun getSelectableProducts(voucher: Voucher?): List<SelectableProduct> {
        val subeventId = posDeps.appConfig.subeventId
        val eventSlug = posDeps.appConfig.eventSlug ?: return listOf()
        var subevent: SubEvent? = null
        val eventSeatCategoryMappings = mutableSetOf<Long>()

        val event = posDeps.eventManager.getBySlug(eventSlug)
        if (subeventId != null) {
            val se = posDeps.eventManager.getSubEventByServerId(subeventId)
            if (se?.hasSeating == true) {
                val mapping = se.seatCategoryMapping
                mapping.keys().forEach { key ->
                    eventSeatCategoryMappings.add(mapping.getLong(key))
                }
            }
            subevent = se
        } else {
            if (event?.hasSeating == true) {
                val mapping = event.seatCategoryMapping
                mapping.keys().forEach { key ->
                    eventSeatCategoryMappings.add(mapping.getLong(key))
                }
            }
            subevent = null
        }

        // Products pass if they suit the sales channel, the timeframe, the name filter and the
        // hidden-item rules; a voucher with show_hidden_items reveals hidden ones.
        val products = posDeps.db.posItemQueries
            .getSelectableProducts(eventSlug, eventSeatCategoryMappings)
            .executeAsList()
            .filter { r ->
                val model = withSentry { r.toModel() }
                model.availableOnSalesChannel(posDeps.salesChannel)
                && (posDeps.appConfig.productsIgnoreTimeframe || model.availableByTime)
                && model.internalName.contains(posDeps.appConfig.productsFilterString, true)
                && (!model.hideWithoutVoucher || (voucher != null && voucher.show_hidden_items) || posDeps.appConfig.productsIgnoreVoucher)
            }.let { list ->
                if (posDeps.appConfig.productsIgnoreNested) {
                    list
                }
                else {
                    // Maps category server id to its add-on flag. An item whose category row is
                    // missing looks up null, not false, so it is dropped too.
                    val categoryList = posDeps.db.posItemCategoryQueries
                        .selectByServerIdList(list.mapNotNull{ it.category_id })
                        .executeAsList()
                        .associate{ cat -> Pair(cat.server_id!!, cat.is_addon) }
                    list
                        .filter { it.category_id == null || it.category_id == 0L || categoryList[it.category_id] == false } // Filter out items in add-on categories
                }
            }

        // A voucher bound to one item reduces the grid to that item.
        val filteredProducts = if(voucher?.item != null) {
            products.filter { it.server_id == voucher.item }
        } else {
            products
        }

        val selectableProducts = mutableListOf<SelectableProduct>()
        val quotas = getQuotasForEstimation(voucher, subevent)
        filteredProducts.forEach { p ->
            val item = withSentry { p.toModel() }
            val filteredQuota = quotas.filter { it.item_id == item.id }
            // Items need at least one quota row and must not be bundle-only, unless
            // productsIgnoreNested is set.
            if ((filteredQuota.isNotEmpty() && !item.requireBundling) || posDeps.appConfig.productsIgnoreNested) {

                subevent?.let {
                    val se = it.getOverrideForItem(item.serverId)
                    if (se != null && (se.disabled || (!posDeps.appConfig.productsIgnoreTimeframe && !se.availableByTime))) {
                        return@forEach
                    }
                }
                val res = estimateQuotaForItem(quotas, item, subevent)
                // Items without variations show their default price, then any subevent price, then
                // the voucher price. Items with variations show zero, because their prices are
                // worked out per variation.
                val price = if (!item.hasVariations) {
                    var tmp: BigDecimal = item.defaultPrice
                    subevent?.let{
                        tmp = it.getPriceForItem(item.serverId, tmp)
                    }
                    voucher?.let { tmp = it.calculatePrice(tmp) }
                    tmp
                } else {
                    BigDecimal.ZERO
                }
                // Assumes the event row exists whenever a product reaches this point.
                selectableProducts.add(SelectableProduct(res, price, item, event!!.currency))
            }
        }
        return selectableProducts
    }

    /**
     * Questions are selected by the item's local id, not its server id.
     */
    fun getQuestions(item: Item): List<Question> = withSentry {
        posDeps.db.questionQueries.selectForItem(item.id).executeAsList().map { it.toModel() }
    }
}
