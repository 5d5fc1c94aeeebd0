package eu.dalmedex.pretixpos.ui

import eu.dalmedex.libpretixsync.models.Item

/**
 * Items are keyed by server id, variations by "itemId_variationId", e.g. "12_3"; other types give
 * null.
 */
fun toStateKey(entity: Any): String? {
    if (entity is Item) {
        return entity.serverId.toString()
    } else if (entity is AddonVariationHolder) {
        return "${entity.item.serverId}_${entity.variation.server_id}"
    }
    return null
}
