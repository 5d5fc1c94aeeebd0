/*
 * Pairs a tax rate with an optional tax code as a sortable key.
 */
package eu.dalmedex.pretixpos.pos

import java.math.BigDecimal

import kotlin.comparisons.compareValuesBy

data class GroupKey(
    val taxRate: BigDecimal,
    val taxCode: String?
) : Comparable<GroupKey> {
    override fun compareTo(other: GroupKey): Int {
        // Orders by rate, then by code, with a null code sorting first.
        return compareValuesBy(this, other, GroupKey::taxRate, GroupKey::taxCode)
    }

}
