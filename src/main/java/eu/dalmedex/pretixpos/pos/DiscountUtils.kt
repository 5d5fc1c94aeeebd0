/*
 * Computes discounted line prices for a cart. The event-level applyDiscounts loads the discounts
 * active right now and keeps those allowed for the sales channel. It passes them to the list-level
 * applyDiscounts, which runs them one after another. For each discount, Discount.apply picks a
 * condition group and a benefit group of position indices. Depending on the subevent mode, it
 * hands those groups to _applyMinCount or _applyMinValue, which write prices into one shared map
 * keyed by the position's index in the input collection. Any index placed in that map, discounted
 * or not, is withheld from every later discount.
 */
package eu.dalmedex.pretixpos.pos

import eu.dalmedex.libpretixsync.models.Discount
import eu.dalmedex.libpretixsync.models.db.toModel
import eu.dalmedex.pretixpos.dependencies.posDeps

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Date
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.min

/**
 * Returns index-to-price entries for the positions this discount used. Positions it leaves out
 * stay available to later discounts in applyDiscounts.
 */
@Throws(ReceiptException::class)
fun Discount.apply(
    positions: Map<Int, DiscountPositionInfo>
): MutableMap<Int, BigDecimal> {
    val discountMap: MutableMap<Int, BigDecimal> = mutableMapOf()
    // An inactive discount returns an empty map, so every position remains a candidate for the
    // next discount.
    if (!active) {
        return discountMap
    }

    // discount.condition_min_count: Condition number 1
    // discount.condition_min_value: Condition number 2
    // discount.condition_apply_to_addons: Condition number 3
    // discount.condition_ignore_voucher_discounted: Condition number 4
    // discount.condition_limit_products: Condition number 5
    // discount.subevent_date_from / discount.subevent_date_until: Condition number 6

    var conditionIdxGroup = positions.filter {
        (conditionAllProducts || it.value.itemServerId in conditionLimitProducts) && // 5
            !(!conditionApplyToAddons && it.value.isAddonTo) && // 3
            (
                !conditionIgnoreVoucherDiscounted ||
                    it.value.voucherDiscount == null ||
                    it.value.voucherDiscount!!.compareTo(BigDecimal.ZERO) == 0
                ) && // 4
            // 6
            !(
                it.value.subeventServerId != null &&
                    (
                        (this.subeventDateFrom != null && it.value.subeventDateFrom!! < this.subeventDateFrom!!) ||
                            (this.subeventDateUntil != null && it.value.subeventDateFrom!! > this.subeventDateUntil!!)
                        )
                )
    }.keys.toList()
    // With benefitSameProducts the benefit group is a copy of the condition group. Otherwise it is
    // filtered by its own product list and add-on and voucher rules, and no subevent dates are
    // checked.
    var benefitIdxGroup = if (benefitSameProducts) { // 7
        conditionIdxGroup.toMutableList()
    } else {
        positions.filter {
            it.value.itemServerId in benefitLimitProducts &&
                !(!benefitApplyToAddons && it.value.isAddonTo) && // 8
                (
                    !benefitIgnoreVoucherDiscounted || // 9
                        it.value.voucherDiscount == null ||
                        it.value.voucherDiscount!!.compareTo(BigDecimal.ZERO) == 0
                    )
        }.keys.toList()
    }

    when (subeventMode) {
        Discount.DiscountSubeventMode.MIXED -> {
            // A non-zero minimum count selects the count rule, otherwise the value rule. Each
            // callee throws if the other condition is also set.
            if (conditionMinCount != 0) {  // Condition number 1
                _applyMinCount(positions, conditionIdxGroup, benefitIdxGroup, discountMap)
            } else {
                _applyMinValue(positions, conditionIdxGroup, benefitIdxGroup, discountMap)
            }
            return discountMap
        }
        Discount.DiscountSubeventMode.SAME -> {
            // group positions by subevent, in "order"
            val conditionIdxBySubevent = mutableMapOf<Long, MutableList<Int>>()
            // SAME mode buckets condition indices per subevent, with a null subevent going to key
            // 0. For example, positions 0 and 1 in subevent 5 and position 2 in subevent 7 give
            // {5: [0, 1], 7: [2]}.
            for (i in conditionIdxGroup) {
                val subeventId = positions[i]?.subeventServerId ?: 0
                conditionIdxBySubevent.getOrPut(subeventId) { mutableListOf() }.add(i)
            }
            for ((subeventId, idxGroup) in conditionIdxBySubevent) {
                // Benefits are limited to the bucket's subevent. All buckets write into the same
                // discountMap.
                val benefitIdxGroupForSubevent =
                    benefitIdxGroup.filter { positions[it]!!.subeventServerId == subeventId}
                if (conditionMinCount != 0) {  // Condition number 1
                    _applyMinCount(positions, idxGroup, benefitIdxGroupForSubevent, discountMap)
                } else {
                    _applyMinValue(positions, idxGroup, benefitIdxGroupForSubevent, discountMap)
                }
            }
            return discountMap
        }
        Discount.DiscountSubeventMode.DISTINCT -> {
            // Positions are grouped into bundles of distinct sub-events that receive the discount.
            if (conditionMinValue.compareTo(BigDecimal.ZERO) != 0 || !benefitSameProducts) {
                throw ReceiptException("Validation invariant violated.")
            }
            val bundles = mutableListOf<MutableList<Int>>()
            // These lists hold every position, not only the condition group. Positions are removed
            // once their bundle is complete.
            val idxForSubevent = mutableMapOf<Long, MutableList<Int>>()  // given subevent, position indices, should shrink
            // With conditionMinCount 3, a bundle closes after three positions from three different
            // subevents.
            val bundleMinSize = conditionMinCount
                .coerceAtLeast(1)  // very theoretical "what if the organizer set condition_min_count to zero?"
            for ((i, p) in positions) {
                val subeventId = p.subeventServerId ?: 0
                idxForSubevent.getOrPut(subeventId) { mutableListOf() }.add(i)
            }
            for (subeventIdxes in idxForSubevent.values) {
                // Cheapest first, so the leftover distribution below hands out the cheapest
                // remaining position of a subevent first.
                subeventIdxes.sortBy { positions[it]!!.linePriceGross }  // cheapest first
            }
            // Sorted once, by the list sizes before any bundle is formed.
            val subeventsBySize = idxForSubevent.keys.sortedBy {-(idxForSubevent[it]!!.size)}  // big first

            var currentBundle: MutableList<Int> = mutableListOf()
            // Each pass adds one position to currentBundle, or, when nothing can be added,
            // finishes all bundles and leaves the loop.
            while (true) {
                val currentCandidates = mutableListOf<Int>()  // push_back, [last] is the "max", used later
                var bestSize: Int? = null  // track the emptiness of the existing bundle.
                // A subevent offers its condition positions not yet in the bundle. After a
                // non-zero count is seen, subevents with a different count are skipped.
                for ((subeventId, subeventIdxes) in idxForSubevent) {
                    val candidate = subeventIdxes.filter {conditionIdxGroup.contains(it) && !currentBundle.contains(it)}
                    if (bestSize != null && bestSize != 0 && candidate.size != bestSize) {
                        continue
                    }
                    var s = currentBundle.map{positions[it]!!.subeventServerId ?: 0}
                    // Skips subevents already in the bundle, which keeps each bundle's subevents
                    // distinct.
                    if (s.contains(subeventId)) {
                        continue
                    }
                    currentCandidates.addAll(candidate)
                    bestSize = candidate.size
                }

                // An unfinished currentBundle is dropped here. Only bundles that reached
                // bundleMinSize are extended and discounted.
                if (currentCandidates.isEmpty()) {
                    // distribute the remaining positions over the existing bundles that lack their subevent
                    for (subeventId in subeventsBySize) {
                        // Each remaining position goes to the next bundle that lacks its subevent,
                        // until the subevent's list is empty.
                        if (idxForSubevent[subeventId]!!.isNotEmpty()) {
                            for (bundle in bundles) {
                                if (!bundle.map { positions[it]!!.subeventServerId ?: 0 }.contains(subeventId)) {
                                    bundle.add(idxForSubevent[subeventId]!!.removeAt(0))
                                    if (idxForSubevent[subeventId]!!.isEmpty()) {
                                        break
                                    }
                                }
                            }
                        }
                    }
                    for (bundle in bundles) {
                        val bundleConditionIdxes = bundle.filter { conditionIdxGroup.contains(it) }
                        val bundleBenefitIdxes = bundle.filter { benefitIdxGroup.contains(it) }
                        // Runs the count rule per bundle, so every bundle is judged on its own
                        // against conditionMinCount.
                        _applyMinCount(positions, bundleConditionIdxes, bundleBenefitIdxes, discountMap)
                    }
                    break
                } else {
                    if (currentCandidates.size > 1) {
                        currentCandidates.sortBy { positions[it]!!.linePriceGross }
                    }
                    // While the bundle is smaller than the cheapest-N setting, the cheapest
                    // candidate is taken, otherwise the most expensive. With no setting (treated
                    // as 0), the most expensive is always taken.
                    if (currentBundle.size < (benefitOnlyApplyToCheapestNMatches ?: 0)) {
                        currentBundle.add(currentCandidates.first())
                    } else {
                        currentBundle.add(currentCandidates.last())
                    }
                }

                // Closes the bundle and removes its positions from the per-subevent lists so later
                // passes can't pick them again.
                if (currentBundle.size >= bundleMinSize) {
                    bundles.add(currentBundle)
                    for (idx in currentBundle) {
                        idxForSubevent[positions[idx]!!.subeventServerId ?: 0]!!.remove(idx)
                    }
                    currentBundle = mutableListOf()
                }
            }
        }
    }
    return discountMap
}

/**
 * Count rule: does nothing when the group has fewer positions than conditionMinCount. Throws when
 * a value condition is also set or the count is zero.
 */
@Throws(ReceiptException::class)
fun Discount._applyMinCount(
    positions: Map<Int, DiscountPositionInfo>,
    conditionIdxGroup: Collection<Int>,
    benefitIdxGroup: Collection<Int>,
    result: MutableMap<Int, BigDecimal>
) {
    if (conditionIdxGroup.size < conditionMinCount) {
        return
    }
    if (conditionMinCount == 0 || conditionMinValue.compareTo(BigDecimal.ZERO) != 0) {
        throw ReceiptException("Validation invariant violated.")
    }
    val conditionIdxGroupUsed = mutableListOf<Int>()
    val benefitIdxGroupUsed = mutableListOf<Int>()

    // Limits the discount to the cheapest benefit positions. On equal price, the higher index
    // sorts first.
    if (benefitOnlyApplyToCheapestNMatches != null && benefitOnlyApplyToCheapestNMatches!! > 0) {
        var conditionIdxGroupSorted = conditionIdxGroup.sortedWith(
            compareBy<Int> {positions[it]!!.linePriceGross}.thenByDescending{it}
        )  // Intentionally use `-i` as secondary criterion
        var benefitIdxGroupSorted = benefitIdxGroup.sortedWith(
            compareBy<Int> {positions[it]!!.linePriceGross}.thenByDescending{it}
        )  // Intentionally use `-i` as secondary criterion
        // For example, with min count 2, N 1, five condition positions and five benefit positions:
        // floor(5/2)=2 and ceil(5/1)=5, so nMatches is 2. The four cheapest condition positions
        // and the two cheapest benefit positions are used.
        val numerator = floor(conditionIdxGroupSorted.size / conditionMinCount.toDouble()).toInt()
        val denominator = ceil(benefitIdxGroupSorted.size / benefitOnlyApplyToCheapestNMatches!!.toDouble()).toInt()
        val nMatches = min(numerator, denominator)
        conditionIdxGroupUsed.addAll(conditionIdxGroupSorted.subList(0, min(conditionIdxGroupSorted.size, conditionMinCount * nMatches)))
        benefitIdxGroupUsed.addAll(benefitIdxGroupSorted.subList(0, min(benefitIdxGroupSorted.size, nMatches * benefitOnlyApplyToCheapestNMatches!!)))
    } else {
        conditionIdxGroupUsed.addAll(conditionIdxGroup)
        benefitIdxGroupUsed.addAll(benefitIdxGroup)
    }

    for (i in benefitIdxGroupUsed) {
        val position = positions[i]!!
        // Kotlin's BigDecimal division keeps the product's scale, and the result is then rounded
        // HALF_UP to cents. For example, 12.50 at 20 percent gives 12.50 × 80.00 / 100.00 = 10.00.
        val newPrice = position.linePriceGross * (BigDecimal("100.00") - benefitDiscountMatchingPercent) / BigDecimal("100.00")
        val newPriceRounded = newPrice.setScale(2, RoundingMode.HALF_UP)
        result[i] = newPriceRounded
    }
    // Condition positions that got no discount are recorded at full price, which marks them as
    // used so later discounts skip them.
    for (i in conditionIdxGroupUsed) {
        if (!result.containsKey(i)) {
            result[i] = positions[i]!!.linePriceGross
        }
    }
}

@Throws(ReceiptException::class)
fun Discount._applyMinValue(
    positions: Map<Int, DiscountPositionInfo>,
    conditionIdxGroup: Collection<Int>,
    benefitIdxGroup: Collection<Int>,
    result: MutableMap<Int, BigDecimal>
) {
    // Value rule: sums the condition group's gross prices. With a minimum of 50 and prices 20 and
    // 25, the total of 45 returns without changes.
    if (conditionMinValue.compareTo(BigDecimal.ZERO) != 0) {
        var conditionTotalValue = BigDecimal.valueOf(0)
        for (i in conditionIdxGroup) {
            conditionTotalValue = conditionTotalValue.add(positions[i]!!.linePriceGross)
        }
        if (conditionTotalValue.compareTo(conditionMinValue) < 0) {
            return
        }
    }
    // A value-based discount must have no count condition and no cheapest-N limit.
    if (conditionMinCount != 0 || benefitOnlyApplyToCheapestNMatches != null) {
        throw ReceiptException("Validation invariant violated.")
    }
    // Every benefit position is discounted. Condition positions outside the benefit group are not
    // recorded, so they stay available to later discounts.
    for (i in benefitIdxGroup) {
        val position = positions[i]!!
        val newPrice = position.linePriceGross * (BigDecimal("100.00") - benefitDiscountMatchingPercent) / BigDecimal("100.00")
        val newPriceRounded = newPrice.setScale(2, RoundingMode.HALF_UP)
        result[i] = newPriceRounded
    }
}

@Throws(ReceiptException::class)
fun applyDiscounts(
    positions: Collection<DiscountPositionInfo>,
    activeDiscounts: List<Discount>
): List<DiscountResult> {
    val discountResults = mutableMapOf<Int, DiscountResult>()
    // Discounts run in ascending position order, so an earlier discount claims positions first.
    for (discount in activeDiscounts.sortedBy{it.position}) {
        // Bundled positions are skipped, and positions that already received a discount are no longer
        // candidates for a further discount.
        val filteredPositions = positions.mapIndexed { i, d -> Pair(i, d) }.filter {
            // Bundled positions and positions already in discountResults are hidden from this
            // discount. Keys stay the original collection indices.
            !it.second.isBundled && !discountResults.containsKey(it.first)
        }.toMap()
        val applied = discount.apply(filteredPositions)
        // Records each price together with the discount that produced it.
        applied.map { (i, newPrice) -> discountResults.set(i, DiscountResult(newPrice, discount)) }
    }
    // Returns one result per input position, in input order. Positions no discount touched keep
    // their gross price and get a null discount.
    return positions.mapIndexed{ i, pos ->
        discountResults.getOrDefault(i, DiscountResult(pos.linePriceGross, null))
    }
}

@Throws(ReceiptException::class)
fun applyDiscounts(
    eventSlug: String,
    salesChannel: String,
    positions: Collection<DiscountPositionInfo>
): List<DiscountResult> {
    // Fetches the discounts active at the current time for the event and keeps those valid in
    // every channel or listing this sales channel.
    val activeDiscounts = posDeps.db.posDiscountQueries.selectCurrentlyActive(eventSlug, Date())
        .executeAsList()
        .map { it.toModel() }
        .filter { it.allSalesChannels || salesChannel in it.limitSalesChannels }
    return applyDiscounts(positions, activeDiscounts)
}
