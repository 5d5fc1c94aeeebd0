/*
 * Wraps the server's REST API for till-side lookups of gift cards, vouchers, reusable media and
 * order positions, and for refreshing one order in the local database. Most functions first
 * compare the configured known server version against a threshold and stop with a translatable key
 * if it is too low. Every non-success HTTP status becomes a ReceiptException that carries the
 * server's flattened JSON error. Business conditions such as not found, ambiguous, expired or
 * wrong currency are raised as KnownStringReceiptException with a fixed key. Valid JSON is then
 * mapped into models either by hand or through posDeps.objectMapper.
 */
package eu.dalmedex.pretixpos.pos.receipts

import eu.dalmedex.libpretixsync.api.ApiException
import eu.dalmedex.libpretixsync.api.DalmedexApi
import eu.dalmedex.libpretixsync.models.Event
import eu.dalmedex.libpretixsync.sqldelight.writeTransaction
import eu.dalmedex.libpretixsync.sync.FileStorage
import eu.dalmedex.libpretixsync.sync.OrderSyncAdapter
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.platform.AppConfig
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.pos.ReceiptException
import eu.dalmedex.pretixpos.pos.flatJsonError
import eu.dalmedex.pretixpos.sqldelight.sync.SyncDatabase

import java.math.BigDecimal
import java.net.URLEncoder
import java.util.Date

import org.joda.time.format.ISODateTimeFormat
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun loadGiftCard(conf: AppConfig, api: DalmedexApi, event: Event, secret: String): GiftCard {
    // This check runs before any request, so a server that is too old produces the
    // "server_version" key rather than an API error.
    if (conf.knownDalmedexVersion < 30070001000) {
        throw KnownStringReceiptException("server_version")
    }

    // The secret is URL-encoded so that characters such as & or spaces cannot break the query
    // string.
    val resp = api.fetchResource(api.organizerResourceUrl("giftcards") + "?testmode=false&include_accepted=true&secret=" + URLEncoder.encode(secret))
    if (resp.response.code() != 200) {
        throw ReceiptException(resp.data!!.flatJsonError())
    }

    // Exactly one match is required. Zero results and several results are reported with separate
    // keys.
    if (resp.data!!.getLong("count") < 1) {
        throw KnownStringReceiptException("giftcard_not_found")
    } else if (resp.data!!.getLong("count") > 1) {
        throw KnownStringReceiptException("giftcard_not_unique")
    }

    val json = resp.data!!.getJSONArray("results").getJSONObject(0)

    // The card's currency string must equal the event's currency exactly.
    if (json.getString("currency") != event.currency) {
        throw KnownStringReceiptException("giftcard_currency")
    }

    // Expiry is compared with the device's current time. A missing or null "expires" means the
    // card is never treated as expired.
    if (json.has("expires") && !json.isNull("expires") && ISODateTimeFormat.dateTimeParser().parseDateTime(json.getString("expires")).toDate().before(Date())) {
        throw KnownStringReceiptException("giftcard_expired")
    }

    // The owner is optional: it stays null when owner_ticket is absent or null, and a
    // JSONException while reading it also leaves it null instead of failing the lookup.
    var owner: LinkedOrderPosition? = null
    try {
        if (json.has("owner_ticket") && !json.isNull("owner_ticket")) {
            owner = posDeps.objectMapper.readValue(json.getJSONObject("owner_ticket").toString(), LinkedOrderPosition::class.java)
        }
    } catch (e: JSONException) {
        owner = null
    }

    // The value is parsed from its string form into BigDecimal to keep exact decimals. The issuer
    // is null only when the key is missing.
    return GiftCard(
        json.getLong("id"),
        BigDecimal(json.getString("value")),
        secret,
        owner,
        if (json.has("issuer")) json.optString("issuer") else null
    )
}

fun updateGiftCardOwner(conf: AppConfig, api: DalmedexApi, cardId: Long, owner: String): GiftCard {
    // This uses a higher version threshold than loadGiftCard.
    if (conf.knownDalmedexVersion < 40200001000) {
        throw KnownStringReceiptException("server_version")
    }

    val body = JSONObject()
    body.put("owner_ticket", owner)
    // The card id is appended directly to the collection URL. With expand=owner_ticket the
    // response carries the full owner object, so it can be mapped straight into GiftCard.
    val resp = api.patchResource(api.organizerResourceUrl("giftcards") + cardId + "/?expand=owner_ticket", body)
    if (resp.response.code() != 200) {
        throw ReceiptException(resp.data!!.flatJsonError())
    }
    return posDeps.objectMapper.readValue(resp.data!!.toString(), GiftCard::class.java)
}

fun findOrderCodeForSecret(conf: AppConfig, api: DalmedexApi, secret: String): String? {
    // The search is limited to the configured event. The function returns the order code only for
    // exactly one match and null for none or several.
    val resp = api.fetchResource(api.eventResourceUrl(conf.eventSlug!!, "orderpositions") + "?secret=" + URLEncoder.encode(secret))
    if (resp.response.code() != 200) {
        throw ReceiptException(resp.data!!.flatJsonError())
    }
    if (resp.data?.getLong("count") == 1L) {
        return resp.data!!.getJSONArray("results").getJSONObject(0).getString("order")
    }
    return null
}

fun refreshOrder(db: SyncDatabase, fileStorage: FileStorage, conf: AppConfig, api: DalmedexApi, code: String) {
    val resp = api.fetchResource(api.eventResourceUrl(conf.eventSlug!!, "orders") + code + "/?pdf_data=true")
    if (resp.response.code() != 200) {
        throw ReceiptException(resp.data!!.flatJsonError())
    }

    // The order fetched with pdf_data=true is written through the sync adapter inside one write
    // transaction.
    db.orderQueries.writeTransaction(db, posDeps.sentry) {
        val adapter = OrderSyncAdapter(db, fileStorage, conf.eventSlug!!, conf.subeventId, true, true, api, conf.syncCycleId, null)
        adapter.standaloneRefreshFromJSON(resp.data!!)
    }
}

fun loadVoucher(conf: AppConfig, api: DalmedexApi, event: Event, code: String): Voucher {
    if (conf.knownDalmedexVersion < 30100001000) {
        throw KnownStringReceiptException("server_version")
    }

    // Codes over 255 characters are reported as not found without sending a request.
    if (code.length > 255) {
        throw KnownStringReceiptException("voucher_not_found")
    }

    val resp: DalmedexApi.ApiResponse
    // Network-level ApiException is rewrapped here, so callers only need to handle
    // ReceiptException.
    try {
        resp = api.fetchResource(api.eventResourceUrl(conf.eventSlug!!, "vouchers") + "?code=" + URLEncoder.encode(code))
    } catch (e: ApiException) {
        throw ReceiptException(e.toString())
    }

    if (resp.response.code() != 200) {
        throw ReceiptException(resp.data!!.flatJsonError())
    }

    if (resp.data!!.getLong("count") < 1) {
        throw KnownStringReceiptException("voucher_not_found")
    } else if (resp.data!!.getLong("count") > 1) {
        throw KnownStringReceiptException("voucher_not_unique")
    }

    val json = resp.data!!.getJSONArray("results").getJSONObject(0)
    if (json.has("valid_until") && !json.isNull("valid_until") && ISODateTimeFormat.dateTimeParser().parseDateTime(json.getString("valid_until")).toDate().before(Date())) {
        throw KnownStringReceiptException("voucher_expired")
    }
    // A missing or null max_usages means unlimited use. For example, max_usages 3 with redeemed 3
    // is rejected as used up.
    if (json.has("max_usages") && !json.isNull("max_usages") && json.getLong("redeemed") >= json.getLong("max_usages")) {
        throw KnownStringReceiptException("voucher_redeemed")
    }
    // A voucher bound to a subevent is accepted only when the till is configured for that same
    // subevent. If no subevent is configured, such vouchers are rejected.
    if (json.has("subevent") && !json.isNull("subevent") && (conf.subeventId == null || json.getLong("subevent") != conf.subeventId)) {
        throw KnownStringReceiptException("voucher_invalid_subevent")
    }

    // In org.json, isNull is true for absent keys as well as JSON null, so each optional id
    // becomes null in either case. max_usages and redeemed default to 0.
    return Voucher(
            json.getLong("id"),
            json.getString("code"),
            json.optLong("max_usages", 0L),
            json.optLong("redeemed", 0L),
            json.optString("valid_until"),
            json.optBoolean("allow_ignore_quota", false),
            json.optString("price_mode", "none"),
            if (json.isNull("value") || json.equals("")) null else BigDecimal(json.optString("value","0.00")),
            if (json.isNull("item")) null else json.optLong("item"),
            if (json.isNull("variation")) null else json.optLong("variation"),
            if (json.isNull("quota")) null else json.optLong("quota"),
            if (json.isNull("seat")) null else json.optString("seat"),
            if (json.isNull("subevent")) null else json.optLong("subevent"),
            json.optBoolean("show_hidden_items"),
            json.optBoolean("all_addons_included", false),
            json.optBoolean("all_bundles_included", false),
    )
}

fun loadMedium(conf: AppConfig, api: DalmedexApi, type: String, identifier: String): RemoteReusableMedium {
    if (conf.knownDalmedexVersion < 40190001000) {
        throw KnownStringReceiptException("server_version")
    }

    val body = JSONObject().apply {
        put("type", type)
        put("identifier", identifier)
    }
    // The lookup is a POST by type and identifier. The expand parameters embed the linked
    // positions and the linked gift card together with its owner.
    val resp = api.postResource(api.organizerResourceUrl("reusablemedia") + "lookup/?expand=linked_orderposition&expand=linked_orderpositions&expand=linked_giftcard&expand=linked_giftcard.owner_ticket", body)
    if (resp.response.code() != 200) {
        throw ReceiptException(resp.data!!.flatJsonError())
    }

    if (resp.data!!.isNull("result")) {
        throw KnownStringReceiptException("medium_not_found")
    }

    val p = resp.data!!.getJSONObject("result")

    // Expiry is checked before the active flag, so an expired medium reports "medium_expired" even
    // if it is also inactive.
    if (p.has("expires") && !p.isNull("expires") && ISODateTimeFormat.dateTimeParser().parseDateTime(p.getString("expires")).toDate().before(java.util.Date())) {
        throw KnownStringReceiptException("medium_expired")
    } else if (!p.getBoolean("active")) {
        throw KnownStringReceiptException("medium_inactive")
    }

    // Older servers only return a single linked order position
    if (!p.has("linked_orderpositions") && p.has("linked_orderposition")) {
        // A null single link becomes an empty list, and an object becomes a one-element list, so
        // the mapper sees linked_orderpositions in the same shape from old and new servers.
        if (p.isNull("linked_orderposition")) {
            p.put("linked_orderpositions", JSONArray())
        } else {
            p.put("linked_orderpositions", JSONArray(listOf(p.get("linked_orderposition"))))
        }
    }

    return posDeps.objectMapper.readValue(p.toString(), RemoteReusableMedium::class.java)
}

fun createMedium(conf: AppConfig, api: DalmedexApi, type: String, identifier: String) {
    if (conf.knownDalmedexVersion < 40190001000) {
        throw KnownStringReceiptException("server_version")
    }

    val body = JSONObject().apply {
        put("active", true)
        put("type", type)
        put("identifier", identifier)
    }
    val resp = api.postResource(api.organizerResourceUrl("reusablemedia"), body)
    // Creation expects 201 Created. Nothing is returned, so callers use loadMedium to get the
    // created medium.
    if (resp.response.code() != 201) {
        throw ReceiptException(resp.data!!.flatJsonError())
    }
}
