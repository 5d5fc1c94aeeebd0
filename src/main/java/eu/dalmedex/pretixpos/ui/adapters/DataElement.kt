/*
 * Holds what is needed to show one sellable item: its price, display color, currency, lowest
 * remaining quota (null when unknown) and the activity it is shown in.
 */
package eu.dalmedex.pretixpos.ui.adapters

import android.app.Activity

import eu.dalmedex.libpretixsync.models.Item

import java.math.BigDecimal

class DataElement(val context: Activity, val minQuotaAvailability: Long?, val price: BigDecimal, val item: Item, val color: Int, val currency: String) {
    /**
     * Two elements are equal when item, color, price and minQuotaAvailability match; context and
     * currency are not compared, and BigDecimal equality counts scale, so 1.0 and 1.00 differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DataElement

        if (item != other.item) return false
        if (color != other.color) return false
        if (price != other.price) return false
        if (minQuotaAvailability != other.minQuotaAvailability) return false

        return true
    }
}
