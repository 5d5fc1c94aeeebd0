package eu.dalmedex.libpretixsync.models

import org.json.JSONArray
import org.json.JSONObject

/**
 * A ticket layout: the elements to print (layout) and an optional background file.
 */
data class TicketLayout(
    val id: Long,
    val serverId: Long?,
    val eventSlug: String?,
    val isDefault: Boolean,
    val backgroundFilename: String?,
    val layout: JSONArray,
    val json: JSONObject,
) {
    companion object {
        /** A layout that exists only in the app, made from the layout's element list. */
        @JvmStatic
        fun defaultWithLayout(layout: String): TicketLayout =
            TicketLayout(0L, null, null, true, null, JSONArray(layout), JSONObject().put("layout", JSONArray(layout)))
    }
}

/**
 * A badge layout: the elements to print (layout) and an optional background file.
 */
data class BadgeLayout(
    val id: Long,
    val serverId: Long?,
    val eventSlug: String?,
    val isDefault: Boolean,
    val backgroundFilename: String?,
    val layout: JSONArray,
    val json: JSONObject,
) {
    companion object {
        @JvmStatic
        fun defaultWithLayout(layout: String): BadgeLayout =
            BadgeLayout(0L, null, null, true, null, JSONArray(layout), JSONObject().put("layout", JSONArray(layout)))
    }
}

/**
 * A rendered image of an order position's PDF, cached under key until its etag changes.
 */
data class CachedPdfImage(
    val id: Long,
    val etag: String?,
    val key: String?,
    val orderPositionServerId: Long?,
)
