/*
 * Tests applyDiscounts on positions that differ only in price. Each test builds one Discount from
 * server-style JSON and passes the positions and that discount. It then compares the returned list
 * of DiscountResult. For each position, in the given order, a result holds the price after
 * discounts and the discount that set it, or the old price and null when no discount applied.
 */
package eu.dalmedex.pretixpos.pos

import eu.dalmedex.libpretixsync.models.Discount
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class DiscountUtilsTest {
    /**
     * Every position has the same first argument, nulls for the next two, no addon or bundle link
     * and no voucher discount, so only the price tells positions apart.
     */
    private fun position(price: String) =
        DiscountPositionInfo(1L, null, null, BigDecimal(price), isAddonTo = false, isBundled = false, voucherDiscount = null)

    @Test
    fun twoForOneGivesHalfPriceOnTheCheapestOfAFullSetOnly() {
        // Here condition_min_count 2 makes sets of two positions, and
        // benefit_only_apply_to_cheapest_n_matches 1 limits the 50 % to one position per set. So
        // 10.00 becomes 5.00, while 20.00 keeps its price but is still marked with this discount.
        val discount = Discount(
            id = 1, serverId = 7, eventSlug = "democon", active = true, availableFrom = null, availableUntil = null,
            position = 1,
            json = JSONObject(
                """{"condition_all_products": true, "condition_min_count": 2, "condition_min_value": "0.00",
                   "benefit_same_products": true, "benefit_discount_matching_percent": "50.00",
                   "benefit_only_apply_to_cheapest_n_matches": 1, "subevent_mode": "mixed"}"""
            ),
        )

        val results = applyDiscounts(listOf(position("10.00"), position("20.00"), position("30.00")), listOf(discount))

        // One full set of two (the two cheapest): the cheaper one at half price, the other as is;
        // the third position is left for other discounts.
        assertEquals(
            listOf(
                DiscountResult(BigDecimal("5.00"), discount),
                DiscountResult(BigDecimal("20.00"), discount),
                DiscountResult(BigDecimal("30.00"), null),
            ),
            results
        )
    }

    @Test
    fun aMinimumValueDiscountThatIgnoresVoucherDiscountedPositionsApplies() {
        // A min count of 0 leaves the 50.00 minimum value as the only condition. A null cheapest-n
        // limit lets the 10 % reach every match, so 30.00 minus 3.00 gives 27.00. No position
        // carries a voucher discount, so ignoring voucher-discounted ones removes nothing from the
        // 60.00 total.
        val discount = Discount(
            id = 2, serverId = 8, eventSlug = "democon", active = true, availableFrom = null, availableUntil = null,
            position = 1,
            json = JSONObject(
                """{"condition_all_products": true, "condition_min_count": 0, "condition_min_value": "50.00",
                   "condition_ignore_voucher_discounted": true,
                   "benefit_same_products": true, "benefit_discount_matching_percent": "10.00",
                   "benefit_only_apply_to_cheapest_n_matches": null, "subevent_mode": "mixed"}"""
            ),
        )

        val results = applyDiscounts(listOf(position("30.00"), position("30.00")), listOf(discount))

        // Together the two reach the minimum value of 50.00, so both get 10 % off.
        assertEquals(
            listOf(
                DiscountResult(BigDecimal("27.00"), discount),
                DiscountResult(BigDecimal("27.00"), discount),
            ),
            results
        )
    }
}
