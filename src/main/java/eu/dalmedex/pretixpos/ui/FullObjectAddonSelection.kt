/*
 * Holds an add-on choice with its full Item and variation objects while the selection is being
 * edited. toAddonSelection reduces it to an AddonSelection that carries only server ids plus the
 * price, reusable-medium and linked-answer values.
 */
package eu.dalmedex.pretixpos.ui

import eu.dalmedex.libpretixsync.db.ItemVariation
import eu.dalmedex.libpretixsync.models.Item
import eu.dalmedex.pretixpos.pos.receipts.AddonSelection
import eu.dalmedex.pretixpos.pos.receipts.LinkedOrderPosition

import java.math.BigDecimal

data class FullObjectAddonSelection(
    val item: Item,
    val variation: ItemVariation?,
    val priceIncluded: Boolean,
    var needsFreePriceInput: Boolean = false,
    var freePrice: BigDecimal? = null,
    var useReusableMedium: Long? = null,
    var answersFromLinkedOrderPositions: List<LinkedOrderPosition>? = null,
) {
    /**
     * needsFreePriceInput is not carried over, and a null variation becomes a null variation id.
     */
    fun toAddonSelection(): AddonSelection {
        return AddonSelection(
            item.serverId,
            variation?.server_id,
            priceIncluded,
            this.freePrice,
            this.useReusableMedium,
            this.answersFromLinkedOrderPositions,
        )
    }
}
