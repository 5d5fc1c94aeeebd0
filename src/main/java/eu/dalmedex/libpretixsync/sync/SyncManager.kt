/*
 * Drives the device's exchange with the server. sync checks the intervals against the times kept
 * in configStore, calls updateDeviceInfo, upload and, when due, downloadData, and then records
 * success or failure back in configStore. Every API call goes through timed, which reports
 * reachability to connectivityFeedback. ApiException and JSONException are turned into
 * SyncException, which is the only exception sync returns in its result instead of throwing. The
 * shared canceled flag is checked between stages, per queued item and per page. Each download
 * stage fetches first, then writes in one transaction and marks the resource synced; stages that
 * link products run after the products.
 */
package eu.dalmedex.libpretixsync.sync

import eu.dalmedex.libpretixsync.SentryInterface
import eu.dalmedex.libpretixsync.api.ApiException
import eu.dalmedex.libpretixsync.api.DalmedexApi
import eu.dalmedex.libpretixsync.api.DeviceAccessRevokedException
import eu.dalmedex.libpretixsync.api.NotFoundApiException
import eu.dalmedex.libpretixsync.config.ConfigStore
import eu.dalmedex.libpretixsync.sqldelight.SyncDatabase
import eu.dalmedex.libpretixsync.sqldelight.toJSON
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Keeps the device's database and the server in step: upload sends what was recorded offline
 * (orders, receipts, closings, queued calls and check-ins), downloadData fetches the event's
 * resources (event, settings, categories, products, questions, quotas, tax rules, dates, cashiers,
 * check-in lists, discounts, reusable media and orders) into the database.
 */
open class SyncManager(
    val configStore: ConfigStore,
    val api: DalmedexApi,
    val sentry: SentryInterface,
    val db: SyncDatabase,
    val fileStorage: FileStorage,
    val upload_interval: Long,
    val download_interval: Long,
    val profile: Profile,
    val with_pdf_data: Boolean,
    val app_version: Int,
    var app_info: JSONObject,
    val hardware_brand: String,
    val hardware_model: String,
    val os_name: String,
    val os_version: String,
    val software_brand: String,
    val software_version: String,
    val rsa_pubkey: String?,
    val salesChannel: String,
    val connectivityFeedback: CheckConnectivityFeedback?,
) {
    enum class Profile {
        PRETIXPOS, PRETIXSCAN, PRETIXSCAN_ONLINE
    }

    /** Progress messages of a running sync; null when it is over. */
    fun interface ProgressFeedback {
        fun postFeedback(current_action: String?)
    }

    /** Told whether the server was reachable, and how fast it answered. */
    interface CheckConnectivityFeedback {
        /**
         * durationInMillis is measured by timed around a single API call.
         */
        fun recordSuccess(durationInMillis: Long)
        fun recordError()
    }

    class CanceledState {
        @Volatile
        var isCanceled: Boolean = false
    }

    /** The server asks the device to change to another event; the sync stops. */
    class EventSwitchRequested(val eventSlug: String, val eventName: String, val subeventId: Long?) : Exception("Event switch requested")

    /**
     * isSyncAttempted is false only when sync returned before doing anything. isDataDownloaded
     * tells whether downloadData finished, and exception holds the SyncException of a failed run.
     */
    class SyncResult(val isSyncAttempted: Boolean, val isDataDownloaded: Boolean, val exception: Exception?)

    val canceled = CanceledState()

    /**
     * Uploads when the upload interval has passed (or force), downloads when the download interval
     * has passed (or force). Failures are recorded in the config and returned, not thrown.
     */
    @Throws(EventSwitchRequested::class)
    open fun sync(force: Boolean, feedback: ProgressFeedback?): SyncResult {
        /**
         * An unconfigured device skips everything and reports no error.
         */
        if (!configStore.isConfigured()) {
            return SyncResult(false, false, null)
        }
        val now = System.currentTimeMillis()
        /**
         * The run goes ahead only when forced or when either interval has passed. For example,
         * with upload_interval 60000 and download_interval 3600000, a last sync 30 s ago and a
         * last download 10 min ago return here. With the last sync 2 min ago the run goes on and
         * uploads, but the download check below still skips the download.
         */
        if (!force && now - configStore.lastSync < upload_interval && now - configStore.lastDownload < download_interval) {
            return SyncResult(false, false, null)
        }
        /**
         * Clears any earlier cancel so that this run starts fresh.
         */
        canceled.isCanceled = false
        var downloaded = false
        try {
            updateDeviceInfo()
            upload(feedback)
            // A cancel during upload ends the run as a failed sync with the message "Canceled",
            // before any download.
            if (canceled.isCanceled) throw SyncException("Canceled")
            // Uses now from before the upload, so the time the upload took does not count toward
            // the download interval.
            if (force || now - configStore.lastDownload > download_interval) {
                downloadData(feedback, false, null, null)
                // This is set only after the whole download has finished. A failed download leaves
                // the old time, so the next sync tries the download again.
                configStore.lastDownload = System.currentTimeMillis()
                downloaded = true
            }
            configStore.lastSync = System.currentTimeMillis()
            // A successful run clears the recorded failure time and message.
            configStore.lastFailedSync = 0
            configStore.lastFailedSyncMsg = ""
            feedback?.postFeedback(null)
            return SyncResult(true, downloaded, null)
        } catch (e: SyncException) {
            configStore.lastFailedSync = System.currentTimeMillis()
            configStore.lastFailedSyncMsg = e.message ?: ""
            feedback?.postFeedback(null)
            return SyncResult(true, downloaded, e)
        }
    }

    /**
     * Times one API call. Any response that comes back, whatever its HTTP code, counts as a
     * success with its duration in milliseconds. An ApiException counts as an error unless it is a
     * DeviceAccessRevokedException, and it is rethrown either way. Other exceptions pass without
     * any record.
     */
    private fun timed(block: () -> DalmedexApi.ApiResponse): DalmedexApi.ApiResponse {
        val start = System.currentTimeMillis()
        try {
            val r = block()
            connectivityFeedback?.recordSuccess(System.currentTimeMillis() - start)
            return r
        } catch (e: ApiException) {
            if (e !is DeviceAccessRevokedException) connectivityFeedback?.recordError()
            throw e
        }
    }

    /**
     * Reads the server's version (which the app's features depend on) and tells the server the
     * device's hardware and software when they changed since the last call.
     */
    @Throws(SyncException::class)
    protected fun updateDeviceInfo() {
        try {
            val info = timed { api.fetchResource(api.apiURL("device/info")) }
            val version = info.data?.optJSONObject("server")?.optJSONObject("version")
            // The server version is stored only from a 200 answer that carries "dalmedex_numeric".
            if (info.response.code == 200 && version != null && version.has("dalmedex_numeric")) {
                configStore.setKnownDalmedexVersion(version.getLong("dalmedex_numeric"))
            }
        } catch (e: ApiException) {
            throw SyncException(e.message)
        }
        // The device data is sent only when the app version, or the info JSON compared as text,
        // differs from what the server last accepted.
        if (configStore.deviceKnownVersion == app_version && configStore.deviceKnownInfo.toString() == app_info.toString()) {
            return
        }
        val body = JSONObject()
        body.put("hardware_brand", hardware_brand)
        body.put("hardware_model", hardware_model)
        body.put("os_name", os_name)
        body.put("os_version", os_version)
        body.put("software_brand", software_brand)
        body.put("software_version", software_version)
        body.put("info", app_info)
        // The key is left out when the device has no public key.
        if (rsa_pubkey != null) body.put("rsa_pubkey", rsa_pubkey)
        try {
            val resp = timed { api.postResource(api.apiURL("device/update"), body) }
            // The known values are saved only on a 200 answer, so any other answer makes the next
            // sync send the update again.
            if (resp.response.code == 200) {
                configStore.deviceKnownVersion = app_version
                configStore.deviceKnownInfo = app_info
                // A device name is stored only when the answer holds a non-empty one.
                resp.data?.optString("name", "")?.takeIf { it.isNotEmpty() }?.let { configStore.deviceKnownName = it }
                val gate = resp.data?.optJSONObject("gate")
                // A missing "gate" passes null to both setters, and a gate without an "id" gives 0
                // from optLong.
                configStore.setDeviceKnownGateName(gate?.optString("name"))
                configStore.setDeviceKnownGateID(gate?.optLong("id"))
            }
        } catch (e: ApiException) {
            throw SyncException(e.message)
        }
    }

    /**
     * Sends everything recorded offline. A server error stops the upload (the rest is sent at the
     * next sync); a refused order is kept with its error and not sent again.
     */
    @Throws(SyncException::class)
    open fun upload(feedback: ProgressFeedback?) {
        // The stages run in this order, and orders come first because a confirmed order writes its
        // code onto the linked receipt before receipts are sent. Each stage returns early on
        // cancel. Only the check after the orders throws here, and sync checks the flag again
        // after upload.
        sentry.addBreadcrumb("sync.queue", "Start upload")
        try {
            feedback?.postFeedback("Uploading orders…")
            uploadOrders()
            if (canceled.isCanceled) throw SyncException("Canceled")
            feedback?.postFeedback("Uploading receipts…")
            uploadReceipts()
            feedback?.postFeedback("Uploading closings…")
            uploadClosings()
            feedback?.postFeedback("Uploading queued calls…")
            uploadQueuedCalls()
            feedback?.postFeedback("Uploading check-ins…")
            uploadCheckIns()
        } catch (e: JSONException) {
            sentry.captureException(e)
            throw SyncException("Unknown server response: " + e.message)
        } catch (e: ApiException) {
            sentry.addBreadcrumb("sync.queue", "API Error: " + e.message)
            throw SyncException(e.message)
        }
        sentry.addBreadcrumb("sync.queue", "Upload complete")
    }

    private fun uploadOrders() {
        // Entries that already carry an error are not selected, so a refused order is not sent
        // again.
        for (qo in db.queuedOrderQueries.selectUnlockedWithoutError().executeAsList()) {
            if (canceled.isCanceled) return
            // An entry with no slug, and no slug in the config either, is skipped and stays
            // queued.
            val slug = qo.event_slug ?: configStore.eventSlug ?: continue
            val resp = timed {
                // The entry's idempotency key goes with the POST, so every retry of the same entry
                // carries the same key.
                api.postResource(api.eventResourceUrl(slug, "orders") + "?pdf_data=" + with_pdf_data, JSONObject(qo.payload ?: "{}"), qo.idempotency_key)
            }
            val code = resp.response.code
            when {
                code == 201 || code == 200 -> {
                    // A 200 or 201 answer is expected to hold the created order.
                    val order = resp.data!!
                    // Storing the order, writing its code onto the receipt and removing the queue
                    // entry happen together. If any of them fails, the entry stays queued.
                    db.transaction {
                        storeOrder(slug, order)
                        if (qo.receipt != null) {
                            db.receiptQueries.updateOrderCode(order.getString("code"), qo.receipt!!)
                        }
                        db.queuedOrderQueries.delete(qo.id)
                    }
                }
                // A server error stops the whole upload. This entry and the later entries and
                // stages wait for the next sync.
                code >= 500 -> {
                    throw SyncException("Server error while uploading an order (" + code + ")")
                }
                else -> {
                    // Any other answer, such as a 400, stores the answer body (or the raw text) as
                    // the entry's error.
                    db.queuedOrderQueries.updateError(resp.data?.toString() ?: resp.response.bodyText, qo.id)
                }
            }
        }
    }

    private fun uploadReceipts() {
        // Selects closed receipts without a server id. A receipt gets its server id only from a
        // 200 or 201 answer below.
        for (r in db.receiptQueries.selectClosedWithoutServerId().executeAsList()) {
            if (canceled.isCanceled) return
            val body = r.toJSON()
            // The receipt's lines and payments are added as arrays next to the header fields from
            // Receipt.toJSON.
            body.put("lines", JSONArray(db.receiptLineQueries.selectForReceiptId(r.id).executeAsList().map { it.toJSON() }))
            body.put("payments", JSONArray(db.receiptPaymentQueries.selectForReceiptId(r.id).executeAsList().map { it.toJSON() }))
            val resp = timed {
                // The idempotency key is built from the device and receipt ids, so posId 3 and
                // receipt 17 give "receipt-3-17".
                api.postResource(api.organizerResourceUrl("posdevices/" + configStore.posId + "/receipts"), body, "receipt-" + configStore.posId + "-" + r.id)
            }
            val code = resp.response.code
            if (code == 201 || code == 200) {
                // An answer without "id" stores the local id as the server id.
                db.receiptQueries.updateServerId(resp.data!!.optLong("id", r.id), r.id)
            } else if (code >= 500) {
                throw SyncException("Server error while uploading a receipt (" + code + ")")
            } else {
                // A refused receipt is reported and stops the upload. It and everything queued
                // after it are sent again at each sync.
                sentry.captureException(ApiException("Receipt " + r.id + " refused (" + code + "): " + resp.response.bodyText))
                throw SyncException("Receipt " + r.id + " refused by the server: " + resp.response.bodyText)
            }
        }
    }

    private fun uploadClosings() {
        for (c in db.closingQueries.selectClosedWithoutServerId().executeAsList()) {
            if (canceled.isCanceled) return
            // The stored json_data is the base, and the fields below overwrite any keys of the
            // same name.
            val body = JSONObject(c.json_data ?: "{}")
            body.put("closing_id", c.id)
            body.put("first_receipt", c.first_receipt ?: JSONObject.NULL)
            body.put("last_receipt", c.last_receipt ?: JSONObject.NULL)
            body.put("payment_sum", c.payment_sum.money())
            body.put("payment_sum_cash", c.payment_sum_cash.money())
            body.put("cash_counted", c.cash_counted.money())
            body.put("datetime", c.datetime?.let { iso(it) } ?: JSONObject.NULL)
            // Stored invoice_settings text must be a JSON object; anything else throws
            // JSONException and ends the upload.
            body.put("invoice_settings", c.invoice_settings?.let { JSONObject(it) } ?: JSONObject.NULL)
            body.put("cashier", c.cashier_numericid ?: JSONObject.NULL)
            val resp = timed {
                // The key is built like the receipts' key, so device 3 and closing 5 give
                // "closing-3-5".
                api.postResource(api.organizerResourceUrl("posdevices/" + configStore.posId + "/closings"), body, "closing-" + configStore.posId + "-" + c.id)
            }
            val code = resp.response.code
            if (code == 201 || code == 200) {
                db.closingQueries.updateServerId(resp.data!!.optLong("id", c.id), c.id)
            } else if (code >= 500) {
                throw SyncException("Server error while uploading a closing (" + code + ")")
            } else {
                // A refused closing also stops the upload.
                throw SyncException("Closing " + c.id + " refused by the server: " + resp.response.bodyText)
            }
        }
    }

    private fun uploadQueuedCalls() {
        // Queued calls are sent in the order selectAll returns them.
        for (call in db.queuedCallQueries.selectAll().executeAsList()) {
            if (canceled.isCanceled) return
            // The stored url and body are sent as they are, and a missing body sends "{}".
            val resp = timed { api.postResource(call.url!!, call.body ?: "{}", call.idempotency_key) }
            if (resp.response.code >= 500) {
                throw SyncException("Server error on a queued call (" + resp.response.code + ")")
            }
            // A 4xx answer is reported but the call is still removed; only a server error keeps it
            // queued.
            if (resp.response.code >= 400) {
                sentry.captureException(ApiException("Received response (" + resp.response.code + ") for queued call: " + resp.response.bodyText))
            }
            db.queuedCallQueries.delete(call.id)
        }
    }

    /**
     * Each queued check-in becomes one redeem call for a single check-in list.
     */
    private fun uploadCheckIns() {
        for (ci in db.queuedCheckInQueries.selectAll().executeAsList()) {
            if (canceled.isCanceled) return
            val body = JSONObject()
            body.put("secret", ci.secret)
            body.put("lists", JSONArray().put(ci.checkinListId))
            body.put("type", ci.type ?: "entry")
            body.put("source_type", ci.source_type ?: "barcode")
            body.put("nonce", ci.nonce)
            // A stored datetime text is sent unchanged; otherwise the Date is formatted. With
            // neither, the key holds JSON null.
            body.put("datetime", ci.datetime_string ?: ci.datetime?.let { iso(it) } ?: JSONObject.NULL)
            // force and ignore_unpaid are always true in these bodies.
            body.put("force", true)
            body.put("ignore_unpaid", true)
            body.put("answers", if (ci.answers.isNullOrBlank()) JSONObject() else JSONObject(ci.answers))
            val resp = timed { api.postResource(api.organizerResourceUrl("checkinrpc/redeem"), body) }
            // Only a server error keeps the check-in queued; any other answer, including a
            // refusal, removes it.
            if (resp.response.code >= 500) {
                throw SyncException("Server error while uploading a check-in (" + resp.response.code + ")")
            }
            db.queuedCheckInQueries.delete(ci.id)
        }
    }

    /**
     * Downloads the event's resources into the database; what the server no longer lists is
     * removed. skip_orders leaves the orders out.
     */
    @Throws(SyncException::class)
    open fun downloadData(feedback: ProgressFeedback?, skip_orders: Boolean?, overrideEventSlug: String?, overrideSubeventId: Long?) {
        // The override slug wins over the configured event.
        val slug = overrideEventSlug ?: configStore.eventSlug
        sentry.addBreadcrumb("sync.download", "Start download of ${slug ?: "the organizer's cashiers"}")
        try {
            // With no event, only the organizer's cashiers are fetched, and no event resource is
            // marked synced.
            if (slug == null) {
                // before an event is chosen, the cashiers (who log in first) still come down
                feedback?.postFeedback("Downloading cashiers…")
                downloadCashiers()
                return
            }
            feedback?.postFeedback("Downloading event…")
            // This order is required. downloadSubEvents reads has_subevents from the event row
            // stored here. Questions, quotas, check-in lists, layouts and orders link products by
            // looking up the items stored before them.
            downloadEvent(slug)
            feedback?.postFeedback("Downloading settings…")
            downloadSettings(slug)
            feedback?.postFeedback("Downloading categories…")
            downloadCategories(slug)
            feedback?.postFeedback("Downloading products…")
            downloadItems(slug)
            feedback?.postFeedback("Downloading questions…")
            downloadQuestions(slug)
            feedback?.postFeedback("Downloading tax rules…")
            downloadTaxRules(slug)
            feedback?.postFeedback("Downloading dates…")
            downloadSubEvents(slug)
            feedback?.postFeedback("Downloading quotas…")
            // An override date wins over the date chosen for the event. downloadQuotas filters
            // only for ids above 0.
            downloadQuotas(slug, overrideSubeventId ?: configStore.getSelectedSubeventForEvent(slug))
            feedback?.postFeedback("Downloading check-in lists…")
            downloadCheckInLists(slug)
            feedback?.postFeedback("Downloading discounts…")
            downloadDiscounts(slug)
            feedback?.postFeedback("Downloading layouts…")
            downloadTicketLayouts(slug)
            downloadBadgeLayouts(slug)
            feedback?.postFeedback("Downloading cashiers…")
            downloadCashiers()
            feedback?.postFeedback("Downloading reusable media…")
            downloadReusableMedia()
            // A null skip_orders counts as false, so orders are fetched unless it is true.
            if (skip_orders != true) {
                feedback?.postFeedback("Downloading orders…")
                downloadOrders(slug)
            }
        } catch (e: JSONException) {
            sentry.captureException(e)
            throw SyncException("Unknown server response: " + e.message)
        } catch (e: NotFoundApiException) {
            throw SyncException("Not found: " + e.message)
        } catch (e: ApiException) {
            sentry.addBreadcrumb("sync.download", "API Error: " + e.message)
            throw SyncException(e.message)
        }
        sentry.addBreadcrumb("sync.download", "Download complete")
    }

    /** All pages of a list resource. */
    private fun fetchAll(url: String): List<JSONObject> {
        // Follows "next" links until an answer has none, collecting every "results" entry. For
        // example, a first page with next set and a second page with next null take two requests.
        // Cancel is checked before each page, and an answer without "results" throws
        // JSONException.
        val out = mutableListOf<JSONObject>()
        var next: String? = url
        while (next != null) {
            if (canceled.isCanceled) throw SyncException("Canceled")
            val resp = timed { api.fetchResource(next!!) }
            check(resp)
            val data = resp.data ?: throw SyncException("Invalid server response for $next")
            val results = data.getJSONArray("results")
            for (i in 0 until results.length()) out.add(results.getJSONObject(i))
            // isNull is true for a missing key as well as for JSON null, and an empty link also
            // ends the loop.
            next = if (data.isNull("next")) null else data.optString("next").ifEmpty { null }
        }
        return out
    }

    private fun fetchOne(url: String): JSONObject {
        val resp = timed { api.fetchResource(url) }
        check(resp)
        return resp.data ?: throw SyncException("Invalid server response for $url")
    }

    /**
     * A 404 raises NotFoundApiException with the request URL. Any other code from 400 up raises
     * SyncException, which downloadData's handlers let through unchanged. Codes below 400 pass.
     */
    private fun check(resp: DalmedexApi.ApiResponse) {
        val code = resp.response.code
        if (code == 404) throw NotFoundApiException("Not found: " + resp.response.request.url)
        if (code >= 400) throw SyncException("Server answered " + code + ": " + resp.response.bodyText)
    }

    /**
     * Records a finished download of one resource for one event, or for null when the resource is
     * organizer-wide. It stores the device's current time as last_modified and the status
     * "complete", inserting the status row the first time. It runs after the stage's transaction
     * has committed.
     */
    private fun markSynced(resource: String, slug: String?) {
        val now = iso(Date())
        val existing = db.resourceSyncStatusQueries.selectByResourceAndEventSlug(resource, slug).executeAsOneOrNull()
        if (existing == null) {
            db.resourceSyncStatusQueries.insert(slug, now, null, resource, "complete")
        } else {
            db.resourceSyncStatusQueries.updateLastModified(now, existing.id)
            db.resourceSyncStatusQueries.updateStatus("complete", existing.id)
        }
    }

    /**
     * Dates are parsed before the transaction, so a malformed date throws before any row is
     * written. The event row is matched by slug.
     */
    private fun downloadEvent(slug: String) {
        val e = fetchOne(api.organizerResourceUrl("events/$slug"))
        val dateFrom = parseDate(e.optString("date_from"))
        val dateTo = parseDate(e.optString("date_to"))
        db.transaction {
            if (db.eventQueries.selectBySlug(slug).executeAsOneOrNull() == null) {
                db.eventQueries.insert(e.optString("currency"), dateFrom, dateTo, e.optBoolean("has_subevents"), e.toString(), e.optBoolean("live"), slug)
            } else {
                db.eventQueries.updateFromJson(e.optString("currency"), dateFrom, dateTo, e.optBoolean("has_subevents"), e.toString(), e.optBoolean("live"), slug)
            }
        }
        markSynced("events", slug)
    }

    /**
     * optString turns missing keys into empty strings, not null. The eight values are passed by
     * position: insert takes slug between args[4] and args[5], while updateFromJson takes it last,
     * so changing the array or either call shifts columns.
     */
    private fun downloadSettings(slug: String) {
        val s = fetchOne(api.eventResourceUrl(slug, "settings"))
        db.transaction {
            val existing = db.settingsQueries.selectBySlug(slug).executeAsOneOrNull()
            val args = arrayOf(
                s.optString("invoice_address_from"), s.optString("invoice_address_from_city"),
                s.optString("invoice_address_from_country"), s.optString("invoice_address_from_name"),
                s.optString("pretixpos_additional_receipt_text"), s.optString("invoice_address_from_tax_id"),
                s.optString("invoice_address_from_vat_id"), s.optString("invoice_address_from_zipcode"),
            )
            if (existing == null) {
                db.settingsQueries.insert(args[0], args[1], args[2], s.toString(), args[3], args[4], slug, args[5], args[6], args[7])
            } else {
                db.settingsQueries.updateFromJson(args[0], args[1], args[2], s.toString(), args[3], args[4], args[5], args[6], args[7], slug)
            }
        }
        markSynced("settings", slug)
    }

    /**
     * This is the pattern of the list stages: fetch every page, then in one transaction upsert by
     * server id, remember the ids seen, and delete this event's rows whose server id was not seen.
     * For example, stored 5, 6 and 7 with an answer of 5 and 7 delete 6.
     */
    private fun downloadCategories(slug: String) {
        val list = fetchAll(api.eventResourceUrl(slug, "categories"))
        db.transaction {
            val seen = mutableSetOf<Long>()
            for (c in list) {
                val id = c.getLong("id")
                seen.add(id)
                val existing = db.itemCategoryQueries.selectByServerId(id).executeAsOneOrNull()
                if (existing == null) {
                    db.itemCategoryQueries.insert(slug, c.optBoolean("is_addon"), c.toString(), c.optLong("position"), id)
                } else {
                    db.itemCategoryQueries.updateFromJson(slug, c.optBoolean("is_addon"), c.toString(), c.optLong("position"), existing.id)
                }
            }
            // Rows without a server id are never deleted here.
            db.itemCategoryQueries.selectServerIdsByEventSlug(slug).executeAsList()
                .mapNotNull { it.server_id }.filter { it !in seen }.forEach { db.itemCategoryQueries.deleteByServerId(it) }
        }
        markSynced("categories", slug)
    }

    /**
     * Products are matched by server id and event. A new product starts without a picture file, an
     * update keeps the stored one, and "active" defaults to true.
     */
    private fun downloadItems(slug: String) {
        val list = fetchAll(api.eventResourceUrl(slug, "items"))
        db.transaction {
            val seen = mutableSetOf<Long>()
            for (i in list) {
                val id = i.getLong("id")
                seen.add(id)
                val category = if (i.isNull("category")) null else i.getLong("category")
                val existing = db.itemQueries.selectByServerIdAndEventSlug(id, slug).executeAsOneOrNull()
                if (existing == null) {
                    db.itemQueries.insert(i.optBoolean("active", true), i.optBoolean("admission"), category,
                        i.optString("checkin_text").ifEmpty { null }, slug, i.toString(), null, i.optLong("position"), id, null, null)
                } else {
                    db.itemQueries.updateFromJson(i.optBoolean("active", true), i.optBoolean("admission"), category,
                        i.optString("checkin_text").ifEmpty { null }, slug, i.toString(), existing.picture_filename, i.optLong("position"), existing.id)
                }
            }
            db.itemQueries.selectServerIdsByEventSlug(slug).executeAsList()
                .filter { it !in seen }.forEach { db.itemQueries.deleteByServerId(it) }
        }
        markSynced("items", slug)
    }

    /**
     * Maps product server ids to local ids within the event. Ids with no stored product are
     * dropped, so [10, 11] with only 10 stored yields one id. A null array gives an empty list.
     */
    private fun itemIds(arr: JSONArray?, slug: String): List<Long> {
        if (arr == null) return emptyList()
        return (0 until arr.length()).mapNotNull { db.itemQueries.selectByServerIdAndEventSlug(arr.getLong(it), slug).executeAsOneOrNull()?.id }
    }

    private fun downloadQuestions(slug: String) {
        val list = fetchAll(api.eventResourceUrl(slug, "questions"))
        db.transaction {
            val seen = mutableSetOf<Long>()
            for (q in list) {
                val id = q.getLong("id")
                seen.add(id)
                val existing = db.questionQueries.selectByServerId(id).executeAsOneOrNull()
                // The local id is needed for the product links below; after an insert it is read
                // back in the same transaction.
                val localId = if (existing == null) {
                    db.questionQueries.insert(slug, q.toString(), q.optLong("position"), q.optBoolean("required"), id)
                    db.compatQueries.getLastInsertedQuestionId().executeAsOne()
                } else {
                    db.questionQueries.updateFromJson(slug, q.toString(), q.optLong("position"), q.optBoolean("required"), existing.id)
                    existing.id
                }
                // The links are dropped and rebuilt each time, so they match the server's "items"
                // list exactly.
                db.questionQueries.deleteItemRelationsForQuestion(localId)
                itemIds(q.optJSONArray("items"), slug).forEach { db.questionQueries.insertItemRelation(it, localId) }
            }
            db.questionQueries.selectServerIdsByEventSlug(slug).executeAsList()
                .mapNotNull { it.server_id }.filter { it !in seen }.forEach { db.questionQueries.deleteByServerId(it) }
        }
        markSynced("questions", slug)
    }

    private fun downloadTaxRules(slug: String) {
        val list = fetchAll(api.eventResourceUrl(slug, "taxrules"))
        db.transaction {
            val seen = mutableSetOf<Long>()
            for (t in list) {
                val id = t.getLong("id")
                seen.add(id)
                val existing = db.taxRuleQueries.selectByServerId(id).executeAsOneOrNull()
                if (existing == null) {
                    db.taxRuleQueries.insert(slug, t.toString(), id)
                } else {
                    db.taxRuleQueries.updateFromJson(slug, t.toString(), existing.id)
                }
            }
            db.taxRuleQueries.selectServerIdsByEventSlug(slug).executeAsList()
                .mapNotNull { it.server_id }.filter { it !in seen }.forEach { db.taxRuleQueries.deleteByServerId(it) }
        }
        markSynced("taxrules", slug)
    }

    /**
     * Reads has_subevents from the stored event, so downloadEvent must run first. Nothing is
     * deleted here: a date the server no longer lists keeps its row.
     */
    private fun downloadSubEvents(slug: String) {
        val event = db.eventQueries.selectBySlug(slug).executeAsOneOrNull()
        // Events without dates get no fetch and no sync mark.
        if (event == null || !event.has_subevents) return
        val list = fetchAll(api.eventResourceUrl(slug, "subevents"))
        db.transaction {
            for (s in list) {
                val id = s.getLong("id")
                val existing = db.subEventQueries.selectByServerIdAndSlug(id, slug).executeAsOneOrNull()
                val from = parseDate(s.optString("date_from"))
                val to = parseDate(s.optString("date_to"))
                if (existing == null) {
                    db.subEventQueries.insert(s.optBoolean("active", true), from, to, slug, s.toString(), id)
                } else {
                    db.subEventQueries.updateFromJson(s.optBoolean("active", true), from, to, slug, s.toString(), existing.id)
                }
            }
        }
        markSynced("subevents", slug)
    }

    /**
     * Quotas are fetched with availability. subeventId 42 adds "&subevent=42", while null or 0
     * fetches all. The deletion below still covers every quota of the event, so whatever a
     * filtered answer leaves out is removed.
     */
    private fun downloadQuotas(slug: String, subeventId: Long?) {
        var url = api.eventResourceUrl(slug, "quotas") + "?with_availability=true"
        if (subeventId != null && subeventId > 0) url += "&subevent=$subeventId"
        val list = fetchAll(url)
        db.transaction {
            val seen = mutableSetOf<Long>()
            for (q in list) {
                val id = q.getLong("id")
                seen.add(id)
                val subevent = if (q.isNull("subevent")) null else q.getLong("subevent")
                val size = if (q.isNull("size")) null else q.getLong("size")
                val available = q.optBoolean("available", true)
                // available_number stays null when the server sends null, and available defaults
                // to true.
                val availableNumber = if (q.isNull("available_number")) null else q.optLong("available_number")
                val existing = db.quotaQueries.selectByServerId(id).executeAsOneOrNull()
                val localId = if (existing == null) {
                    db.quotaQueries.insert(available, availableNumber, slug, q.toString(), id, size, subevent)
                    db.compatQueries.getLastInsertedQuotaId().executeAsOne()
                } else {
                    db.quotaQueries.updateFromJson(available, availableNumber, slug, q.toString(), size, subevent, existing.id)
                    existing.id
                }
                // Product links are rebuilt as for questions.
                db.quotaQueries.deleteItemRelationsForQuota(localId)
                itemIds(q.optJSONArray("items"), slug).forEach { db.quotaQueries.insertItemRelation(it, localId) }
            }
            db.quotaQueries.selectServerIdsByEventSlug(slug).executeAsList()
                .mapNotNull { it.server_id }.filter { it !in seen }.forEach { db.quotaQueries.deleteByServerId(it) }
        }
        markSynced("quotas", slug)
    }

    /**
     * Fetches check-in lists. "limit_products" becomes product links, rebuilt as for questions,
     * and all_products defaults to true.
     */
    private fun downloadCheckInLists(slug: String) {
        val list = fetchAll(api.eventResourceUrl(slug, "checkinlists"))
        db.transaction {
            val seen = mutableSetOf<Long>()
            for (l in list) {
                val id = l.getLong("id")
                seen.add(id)
                val subevent = if (l.isNull("subevent")) null else l.getLong("subevent")
                val existing = db.checkInListQueries.selectByServerIdAndEventSlug(id, slug).executeAsOneOrNull()
                val localId = if (existing == null) {
                    db.checkInListQueries.insert(l.optBoolean("all_products", true), slug, l.optBoolean("include_pending"), l.toString(), l.optString("name"), id, subevent)
                    db.compatQueries.getLastInsertedCheckInListId().executeAsOne()
                } else {
                    db.checkInListQueries.updateFromJson(l.optBoolean("all_products", true), slug, l.optBoolean("include_pending"), l.toString(), l.optString("name"), subevent, existing.id)
                    existing.id
                }
                db.checkInListQueries.deleteItemRelationsForList(localId)
                itemIds(l.optJSONArray("limit_products"), slug).forEach { db.checkInListQueries.insertItemRelation(it, localId) }
            }
            db.checkInListQueries.selectServerIdsByEventSlug(slug).executeAsList()
                .mapNotNull { it.server_id }.filter { it !in seen }.forEach { db.checkInListQueries.deleteByServerId(it) }
        }
        markSynced("checkinlists", slug)
    }

    private fun downloadDiscounts(slug: String) {
        val list = fetchAll(api.eventResourceUrl(slug, "discounts"))
        db.transaction {
            val seen = mutableSetOf<Long>()
            for (d in list) {
                val id = d.getLong("id")
                seen.add(id)
                val from = parseDate(d.optString("available_from"))
                val until = parseDate(d.optString("available_until"))
                val existing = db.discountQueries.selectByServerId(id).executeAsOneOrNull()
                if (existing == null) {
                    // insert takes the server id first, while updateFromJson takes the local id
                    // last.
                    db.discountQueries.insert(id, slug, d.optBoolean("active", true), from, until, d.optLong("position"), d.toString())
                } else {
                    db.discountQueries.updateFromJson(slug, d.optBoolean("active", true), from, until, d.optLong("position"), d.toString(), existing.id)
                }
            }
            db.discountQueries.selectServerIdsByEventSlug(slug).executeAsList()
                .filter { it !in seen }.forEach { db.discountQueries.deleteByServerId(it) }
        }
        markSynced("discounts", slug)
    }

    /**
     * Ticket layouts, and which layout each product prints with on the web and on this device
     * (item_assignments by sales channel).
     */
    private fun downloadTicketLayouts(slug: String) {
        // A new layout starts without a background file, and an update keeps the stored one.
        val list = fetchAll(api.eventResourceUrl(slug, "ticketlayouts"))
        db.transaction {
            val seen = mutableSetOf<Long>()
            for (l in list) {
                val id = l.getLong("id")
                seen.add(id)
                val existing = db.ticketLayoutQueries.selectByServerId(id).executeAsOneOrNull()
                if (existing == null) {
                    db.ticketLayoutQueries.insert(null, slug, l.optBoolean("default"), l.toString(), id)
                } else {
                    db.ticketLayoutQueries.updateFromJson(existing.background_filename, slug, l.optBoolean("default"), l.toString(), existing.id)
                }
                val assignments = l.optJSONArray("item_assignments") ?: JSONArray()
                for (i in 0 until assignments.length()) {
                    val a = assignments.getJSONObject(i)
                    val item = db.itemQueries.selectByServerIdAndEventSlug(a.getLong("item"), slug).executeAsOneOrNull() ?: continue
                    // An assignment without a sales channel counts as "web". An assignment for
                    // this device's salesChannel sets the product's pretixpos layout, and any
                    // other sets its general layout. Both store the layout's server id, and
                    // products that are not stored are skipped.
                    if (a.optString("sales_channel", "web") == salesChannel) {
                        db.itemQueries.updateTicketLayoutPretixposId(id, item.id)
                    } else {
                        db.itemQueries.updateTicketLayoutId(id, item.id)
                    }
                }
            }
            db.ticketLayoutQueries.selectServerIdsByEventSlug(slug).executeAsList()
                .mapNotNull { it.server_id }.filter { it !in seen }.forEach { db.ticketLayoutQueries.deleteByServerId(it) }
        }
        markSynced("ticketlayouts", slug)
    }

    /** Badge layouts and the products' badge assignments (a product without one prints the default). */
    private fun downloadBadgeLayouts(slug: String) {
        // Both lists are fetched before the transaction, so a failed fetch writes nothing.
        val layouts = fetchAll(api.eventResourceUrl(slug, "badgelayouts"))
        val assignments = fetchAll(api.eventResourceUrl(slug, "badgeitems"))
        db.transaction {
            val seen = mutableSetOf<Long>()
            for (l in layouts) {
                val id = l.getLong("id")
                seen.add(id)
                val existing = db.badgeLayoutQueries.selectByServerId(id).executeAsOneOrNull()
                if (existing == null) {
                    db.badgeLayoutQueries.insert(null, slug, l.optBoolean("default"), l.toString(), id)
                } else {
                    db.badgeLayoutQueries.updateFromJson(slug, l.optBoolean("default"), l.toString(), existing.id)
                }
            }
            // Layouts are stored and pruned before the assignments, because the assignments look
            // up layouts by server id.
            db.badgeLayoutQueries.selectServerIdsByEventSlug(slug).executeAsList()
                .mapNotNull { it.server_id }.filter { it !in seen }.forEach { db.badgeLayoutQueries.deleteByServerId(it) }
            val seenItems = mutableSetOf<Long>()
            for (a in assignments) {
                val id = a.getLong("id")
                seenItems.add(id)
                val item = db.itemQueries.selectByServerIdAndEventSlug(a.getLong("item"), slug).executeAsOneOrNull()?.id
                // A null layout stores a null link, and so does a layout server id that is not
                // stored.
                val layout = if (a.isNull("layout")) null else db.badgeLayoutQueries.selectByServerId(a.getLong("layout")).executeAsOneOrNull()?.id
                // Each assignment is looked up by its own server id within the event.
                val existing = db.badgeLayoutItemQueries.selectByServerIdListAndEventSlug(slug, listOf(id)).executeAsOneOrNull()
                if (existing == null) {
                    db.badgeLayoutItemQueries.insert(a.toString(), id, item, layout)
                } else {
                    db.badgeLayoutItemQueries.updateFromJson(a.toString(), item, layout, existing.id)
                }
            }
            db.badgeLayoutItemQueries.selectServerIdsByEventSlug(slug).executeAsList()
                .mapNotNull { it.server_id }.filter { it !in seenItems }.forEach { db.badgeLayoutItemQueries.deleteByServerId(it) }
        }
        markSynced("badgelayouts", slug)
    }

    /**
     * Cashiers are organizer-wide: the sync mark uses a null event, and the deletion spans all
     * stored cashiers, not one event.
     */
    private fun downloadCashiers() {
        val list = fetchAll(api.organizerResourceUrl("cashiers"))
        db.transaction {
            val seen = mutableSetOf<Long>()
            for (c in list) {
                val id = c.getLong("id")
                seen.add(id)
                // An empty PIN is stored as null, and the NFC uid also drops the text "null".
                val pin = c.optString("pin", "").ifEmpty { null }
                val nfc = c.optString("nfc_uid", "").takeIf { it.isNotEmpty() && it != "null" }
                val existing = db.cashierQueries.selectByServerId(id).executeAsOneOrNull()
                if (existing == null) {
                    db.cashierQueries.insert(c.optBoolean("active", true), c.toString(), c.optString("name"), pin, nfc, id, c.optString("userid"))
                } else {
                    db.cashierQueries.updateFromJson(c.optBoolean("active", true), c.toString(), c.optString("name"), pin, nfc, c.optString("userid"), existing.id)
                }
            }
            db.cashierQueries.selectServerIds().executeAsList()
                .mapNotNull { it.server_id }.filter { it !in seen }.forEach { db.cashierQueries.deleteByServerId(it) }
        }
        markSynced("cashiers", null)
    }

    /**
     * Reusable media are organizer-wide like cashiers. Media are inserted or updated by server id,
     * and none are deleted here.
     */
    private fun downloadReusableMedia() {
        val list = fetchAll(api.organizerResourceUrl("reusablemedia"))
        db.transaction {
            for (m in list) {
                val id = m.getLong("id")
                val expires = parseDate(m.optString("expires"))
                val customer = if (m.isNull("customer")) null else m.optLong("customer")
                val giftcard = if (m.isNull("linked_giftcard")) null else m.optLong("linked_giftcard")
                val existing = db.reusableMediumQueries.selectByServerId(id).executeAsOneOrNull()
                if (existing == null) {
                    db.reusableMediumQueries.insert(m.optBoolean("active", true), customer, expires, m.optString("identifier"), m.toString(), giftcard, id, m.optString("type"))
                } else {
                    db.reusableMediumQueries.updateFromJson(m.optBoolean("active", true), customer, expires, m.optString("identifier"), m.toString(), giftcard, m.optString("type"), existing.id)
                }
            }
        }
        markSynced("reusablemedia", null)
    }

    private fun downloadOrders(slug: String) {
        // All orders are written in one transaction, so a failure while storing any one of them
        // stores none.
        val list = fetchAll(api.eventResourceUrl(slug, "orders") + "?pdf_data=" + with_pdf_data)
        db.transaction {
            for (o in list) storeOrder(slug, o)
        }
        markSynced("orders", slug)
    }

    /** Stores (or updates) an order and its positions as the server sent them. */
    protected fun storeOrder(slug: String, o: JSONObject) {
        // A new adapter is made for each order, for the event's selected date. Its store needs a
        // surrounding transaction, which both callers hold.
        OrderSyncAdapter(db, fileStorage, slug, configStore.getSelectedSubeventForEvent(slug), with_pdf_data, true, api, configStore.syncCycleId, null).store(o)
    }

    /**
     * Rounds to two places HALF_UP as plain text, with null as JSON null.
     */
    private fun BigDecimal?.money(): Any = this?.setScale(2, java.math.RoundingMode.HALF_UP)?.toPlainString() ?: JSONObject.NULL

    /**
     * A new formatter is made per call, in UTC with milliseconds.
     */
    private fun iso(d: Date): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(d)

    /**
     * null, "" and the text "null" give null. Other text must be ISO-8601 with an offset for
     * OffsetDateTime.parse, or DateTimeParseException is thrown.
     */
    private fun parseDate(value: String?): Date? {
        if (value.isNullOrEmpty() || value == "null") return null
        return Date.from(java.time.OffsetDateTime.parse(value).toInstant())
    }
}
