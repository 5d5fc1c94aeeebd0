/*
 * Pairs an item with a display color, an optional minimum quota availability and its activity;
 * equality compares only item, color and availability, never the activity.
 */
package eu.dalmedex.pretixpos.ui

import android.app.Activity

import eu.dalmedex.libpretixsync.db.Item

class DataElement(
    val context: Activity,
    val minQuotaAvailability: Long?,
    val item: Item,
    val color: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class check, so no subclass instance equals a DataElement.
        if (other?.javaClass != DataElement::class.java) return false

        other as DataElement
        if (item != other.item) return false
        if (color != other.color) return false
        if (minQuotaAvailability != other.minQuotaAvailability) return false

        return true
    }
}
