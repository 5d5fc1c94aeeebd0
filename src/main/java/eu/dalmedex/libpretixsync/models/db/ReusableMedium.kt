package eu.dalmedex.libpretixsync.models.db

import eu.dalmedex.libpretixsync.sqldelight.ReusableMedium

fun ReusableMedium.toModel(): eu.dalmedex.libpretixsync.models.ReusableMedium {
    // The row keeps the linked order position only in its JSON.
    val linked_orderposition_id = json_data.toJsonObject().let { if (it.isNull("linked_orderposition")) null else it.optLong("linked_orderposition") }
    // A row whose server_id is null throws NullPointerException here.
    return eu.dalmedex.libpretixsync.models.ReusableMedium(id, server_id!!, active, customer_id, expires, identifier, linked_giftcard_id, linked_orderposition_id, type)
}
