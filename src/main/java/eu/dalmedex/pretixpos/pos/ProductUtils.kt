/*
 * Builds a one-line label for an order position from its id, item name and variation name, and
 * indents add-on positions behind a plus sign.
 */
package eu.dalmedex.pretixpos.pos

import eu.dalmedex.libpretixsync.models.OrderPosition
import eu.dalmedex.pretixpos.dependencies.posDeps
import org.json.JSONException

fun describe(pos: OrderPosition): String {
    val item = posDeps.itemManager.getById(pos.itemId)
    val name_part = item?.name ?: "?"
    var description = "#" + pos.positionId + " – " + name_part
    if (pos.addonToServerId != null) {
        description = "  + $description"
    }
    try {
        val variationServerId = pos.variationServerId
        if (variationServerId != null && item != null) {
            description += " – " + item.getVariation(variationServerId)?.stringValue
        }
    } catch (e: JSONException) {
        e.printStackTrace()
        // A JSON error while reading the variation yields an empty label rather than a partial
        // one.
        return ""
    }
    return description
}
