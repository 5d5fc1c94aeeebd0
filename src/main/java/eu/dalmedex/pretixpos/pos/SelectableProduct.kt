/*
 * Bundles an item with a price, a currency and an optional quota availability figure.
 */
package eu.dalmedex.pretixpos.pos

import eu.dalmedex.libpretixsync.models.Item
import java.math.BigDecimal

data class SelectableProduct(
    val minQuotaAvailability: Long?, val price: BigDecimal, val item: Item, val currency: String
)
