/*
 * Pairs an item with one of its variations as one selectable entry.
 */
package eu.dalmedex.pretixpos.ui

import eu.dalmedex.libpretixsync.db.ItemVariation
import eu.dalmedex.libpretixsync.models.Item

data class AddonVariationHolder(val item: Item, val variation: ItemVariation)
