/*
 * More row-to-model conversions, for orders, positions, questions, quotas, layouts, check-ins and
 * other synced tables. They follow the same pattern: parse `json_data` into an object, prefer the
 * row column, and fall back to the JSON field or a fixed default when the column is null. A few
 * models (cached images, queued orders) carry no JSON at all. Dates and layout arrays are derived
 * from the parsed JSON or converted through `toOffsetDateTime`.
 */
package eu.dalmedex.libpretixsync.models.db

import eu.dalmedex.libpretixsync.models.BadgeLayout
import eu.dalmedex.libpretixsync.models.CachedPdfImage
import eu.dalmedex.libpretixsync.models.CheckIn
import eu.dalmedex.libpretixsync.models.CheckInList
import eu.dalmedex.libpretixsync.models.Discount
import eu.dalmedex.libpretixsync.models.ItemCategory
import eu.dalmedex.libpretixsync.models.MediumKeySet
import eu.dalmedex.libpretixsync.models.Order
import eu.dalmedex.libpretixsync.models.OrderPosition
import eu.dalmedex.libpretixsync.models.Question
import eu.dalmedex.libpretixsync.models.QueuedOrder
import eu.dalmedex.libpretixsync.models.Quota
import eu.dalmedex.libpretixsync.models.TaxRule
import eu.dalmedex.libpretixsync.models.TicketLayout
import org.json.JSONArray

/**
 * A null `status` column falls back to the JSON status text, and either one goes through
 * `Order.Status.fromValue`. A missing JSON code or status becomes "". A null `valid_if_pending`
 * counts as false.
 */
fun eu.dalmedex.libpretixsync.sqldelight.Orders.toModel(): Order {
    val json = json_data.toJsonObject()
    return Order(
        id = id,
        eventSlug = event_slug,
        code = code ?: json.optString("code"),
        status = Order.Status.fromValue(status ?: json.optString("status")),
        email = email,
        checkInAttention = checkin_attention,
        checkInText = checkin_text,
        validIfPending = valid_if_pending ?: false,
        deleteAfterTimestamp = deleteAfterTimestamp,
        json = json,
    )
}

/**
 * Null order, item and position references become 0L. None of them falls back to the JSON.
 */
fun eu.dalmedex.libpretixsync.sqldelight.OrderPosition.toModel(): OrderPosition {
    return OrderPosition(
        id = id,
        serverId = server_id,
        orderId = order_ref ?: 0L,
        itemId = item ?: 0L,
        positionId = positionid ?: 0L,
        secret = secret,
        attendeeName = attendee_name,
        attendeeEmail = attendee_email,
        subEventServerId = subevent_id,
        variationServerId = variation_id,
        json = json_data.toJsonObject(),
    )
}

/**
 * Falls back to the JSON id when `server_id` is null. A null position becomes 0.
 */
fun eu.dalmedex.libpretixsync.sqldelight.Question.toModel(): Question {
    val json = json_data.toJsonObject()
    return Question(
        id = id,
        serverId = server_id ?: json.optLong("id"),
        eventSlug = event_slug,
        position = position ?: 0L,
        required = required,
        json = json,
    )
}

/**
 * A null `available` counts as false. `size` and `availableNumber` pass through unchanged, even
 * when null.
 */
fun eu.dalmedex.libpretixsync.sqldelight.Quota.toModel(): Quota {
    val json = json_data.toJsonObject()
    return Quota(
        id = id,
        serverId = server_id ?: json.optLong("id"),
        eventSlug = event_slug,
        subEventServerId = subevent_id,
        size = size,
        available = available ?: false,
        availableNumber = available_number,
        json = json,
    )
}

/**
 * The layout is the JSON "layout" array, or an empty array when it is missing or not an array. The
 * badge layout conversion below does the same.
 */
fun eu.dalmedex.libpretixsync.sqldelight.TicketLayout.toModel(): TicketLayout {
    val json = json_data.toJsonObject()
    return TicketLayout(
        id = id,
        serverId = server_id,
        eventSlug = event_slug,
        isDefault = is_default,
        backgroundFilename = background_filename,
        layout = json.optJSONArray("layout") ?: JSONArray(),
        json = json,
    )
}

fun eu.dalmedex.libpretixsync.sqldelight.BadgeLayout.toModel(): BadgeLayout {
    val json = json_data.toJsonObject()
    return BadgeLayout(
        id = id,
        serverId = server_id,
        eventSlug = event_slug,
        isDefault = is_default,
        backgroundFilename = background_filename,
        layout = json.optJSONArray("layout") ?: JSONArray(),
        json = json,
    )
}

/**
 * Maps columns one to one; there is no JSON to parse.
 */
fun eu.dalmedex.libpretixsync.sqldelight.CachedPdfImage.toModel(): CachedPdfImage =
    CachedPdfImage(id = id, etag = etag, key = key, orderPositionServerId = orderposition_id)

/**
 * Each null key column falls back to the matching JSON field. A field that is missing from the
 * JSON becomes "", or 0 for `public_id`.
 */
fun eu.dalmedex.libpretixsync.sqldelight.MediumKeySet.toModel(): MediumKeySet {
    val json = json_data.toJsonObject()
    return MediumKeySet(
        id = id,
        publicId = public_id ?: json.optLong("public_id"),
        organizer = organizer ?: json.optString("organizer"),
        active = active,
        mediaType = media_type,
        uidKey = uid_key ?: json.optString("uid_key"),
        diversificationKey = diversification_key ?: json.optString("diversification_key"),
        json = json,
    )
}

/**
 * The server id and name fall back to the JSON; a missing JSON name becomes "".
 */
fun eu.dalmedex.libpretixsync.sqldelight.CheckInList.toModel(): CheckInList {
    val json = json_data.toJsonObject()
    return CheckInList(
        id = id,
        serverId = server_id ?: json.optLong("id"),
        eventSlug = event_slug,
        name = name ?: json.optString("name"),
        allItems = all_items,
        includePending = include_pending,
        subEventServerId = subevent_id,
        json = json,
    )
}

/**
 * A null type counts as "entry". The date is converted without an offset text, so it is shown at
 * UTC.
 */
fun eu.dalmedex.libpretixsync.sqldelight.CheckIn.toModel(): CheckIn = CheckIn(
    id = id,
    serverId = server_id,
    listServerId = listId,
    positionId = position,
    type = type ?: "entry",
    dateTime = datetime?.toOffsetDateTime(),
    json = json_data.toJsonObject(),
)

/**
 * Only the ids and the slug get their own fields; everything else about the rule stays in `json`.
 */
fun eu.dalmedex.libpretixsync.sqldelight.TaxRule.toModel(): TaxRule {
    val json = json_data.toJsonObject()
    return TaxRule(id = id, serverId = server_id ?: json.optLong("id"), eventSlug = event_slug, json = json)
}

fun eu.dalmedex.libpretixsync.sqldelight.ItemCategory.toModel(): ItemCategory {
    val json = json_data.toJsonObject()
    return ItemCategory(
        id = id,
        serverId = server_id ?: json.optLong("id"),
        eventSlug = event_slug,
        isAddon = is_addon,
        position = position ?: 0L,
        json = json,
    )
}

/**
 * No column falls back to the JSON; `available_from` and `available_until` pass through as stored.
 */
fun eu.dalmedex.libpretixsync.sqldelight.Discount.toModel(): Discount = Discount(
    id = id,
    serverId = server_id,
    eventSlug = event_slug,
    active = active,
    availableFrom = available_from,
    availableUntil = available_until,
    position = position,
    json = json_data.toJsonObject(),
)

/**
 * A null `locked` counts as unlocked. The payload passes through unparsed.
 */
fun eu.dalmedex.libpretixsync.sqldelight.QueuedOrder.toModel(): QueuedOrder = QueuedOrder(
    id = id,
    eventSlug = event_slug,
    error = error,
    idempotencyKey = idempotency_key,
    locked = locked ?: false,
    payload = payload,
    receiptId = receipt,
)
