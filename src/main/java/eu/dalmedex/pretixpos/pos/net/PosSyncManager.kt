/*
 * Extends the library sync with a point-of-sale device's extra uploads and its own device info.
 * The constructor passes fixed settings and the device info to the base SyncManager, and sync
 * rebuilds that info before every run. upload sends local log entries first, then the base upload,
 * then the fiscal closing exports chosen by the fiscal country. isEventInUsableState checks local
 * data after a download, and uploadTimesensitiveOnly runs only the base upload outside a full
 * sync.
 */
package eu.dalmedex.pretixpos.pos.net

import eu.dalmedex.libpretixsync.api.ApiException
import eu.dalmedex.libpretixsync.api.ConflictApiException
import eu.dalmedex.libpretixsync.api.NotFoundApiException
import eu.dalmedex.libpretixsync.models.Event
import eu.dalmedex.libpretixsync.models.SubEvent
import eu.dalmedex.libpretixsync.sync.SyncException
import eu.dalmedex.libpretixsync.sync.SyncManager
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.fiscal.austria.depExport
import eu.dalmedex.pretixpos.fiscal.germany.dsfinvkExport
import eu.dalmedex.pretixpos.pos.receipts.dtfMilliseconds
import eu.dalmedex.pretixpos.sqldelight.log.LogDatabase

import java.io.File
import java.io.FileOutputStream
import java.nio.charset.Charset
import java.time.OffsetDateTime
import java.time.temporal.ChronoUnit

import okhttp3.MediaType.Companion.toMediaType

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class PosSyncManager(
    hardware_brand: String,
    hardware_model: String,
    os_name: String,
    os_version: String,
    connectivityFeedback: CheckConnectivityFeedback? = null,
    val deviceInfoCallback: (() -> JSONObject)? = null,
) :
    SyncManager(
        posDeps.appConfig,
        posDeps.dalmedexApiWrapper.get(false),
        posDeps.sentry,
        posDeps.db,
        posDeps.fileStorage,
        60000,
        300000,
        Profile.PRETIXPOS,
        true,
        posDeps.VERSION_CODE,
        try {
            /**
             * Uses the callback's object when it gives one, else getDeviceInfo; any error is
             * reported and an empty object is passed, so building the manager never fails on
             * device info.
             */
            deviceInfoCallback?.invoke() ?: getDeviceInfo()
        } catch (e: Throwable) {
            posDeps.sentry.captureException(e)
            JSONObject()
        },
        hardware_brand,
        hardware_model,
        os_name,
        os_version,
        posDeps.SOFTWARE_NAME,
        posDeps.VERSION_NAME,
        try {
            // If the key store throws NotImplementedError, null is passed instead of a public key.
            posDeps.keyStore.getOrCreateRsaPubKey("device")?.toString(Charset.defaultCharset())
        } catch (e: NotImplementedError) {
            null
        },
        posDeps.salesChannel,
        connectivityFeedback
    ) {

    // The log database is taken from posDeps once, at construction, and used by uploadLogEntries.
    val posLogDb: LogDatabase
    init {
        posLogDb = posDeps.logDb
    }

    @Throws(SyncManager.EventSwitchRequested::class)
    override fun sync(force: Boolean, feedback: ProgressFeedback?): SyncResult {
        try {
            // Rebuilds the device info so that config changes made since construction are sent; on
            // failure the error is reported, app_info keeps its previous value and the sync still
            // runs.
            app_info = deviceInfoCallback?.invoke() ?: getDeviceInfo()
        } catch (e: Throwable) {
            posDeps.sentry.captureException(e)
        }
        return super.sync(force, feedback)
    }

    @Throws(SyncException::class)
    override fun upload(feedback :ProgressFeedback?) {
        if (feedback != null) {
            feedback.postFeedback("Uploading log entries…")
        }
        // Log entries go before the base upload; the fiscal exports go after it and only if the
        // run was not canceled in between.
        uploadLogEntries(feedback)
        super.upload(feedback)
        if (canceled.isCanceled) throw SyncException("Canceled")
        // Only "DE" and "AT" trigger a fiscal export; any other country, or none, uploads nothing
        // more.
        if (posDeps.appConfig.fiscalCountry == "DE") {
            if (feedback != null) {
                feedback.postFeedback("Uploading DSFinV-K files…")
            }
            uploadDsfinvk(feedback)
        }
        if (posDeps.appConfig.fiscalCountry == "AT") {
            if (feedback != null) {
                feedback.postFeedback("Uploading DEP files…")
            }
            uploadDEP(feedback)
        }
    }

    @Throws(SyncException::class)
    override fun downloadData(feedback: ProgressFeedback?, skip_orders: Boolean?, overrideEventSlug: String?, overrideSubeventId: Long?) {
        super.downloadData(feedback, skip_orders, overrideEventSlug, overrideSubeventId)
        try {
            // Refreshes only a cache that already exists; a NullPointerException from the refresh
            // is swallowed so the finished download still counts.
            if (posDeps.eventManager.eventCache != null) {
                posDeps.eventManager.refreshEventCache()
            }
        } catch (e: NullPointerException) {
            // ignored, the cache is refreshed on the next sync
        }
    }

    // True only when the last sync did not fail, an event slug is set and that event is stored
    // locally, it has at least one quota and its settings exist. A subevent id of null or 0 counts
    // as no subevent, so quotas are counted for the event slug instead.
    fun isEventInUsableState(): Boolean {
        if (posDeps.appConfig.lastFailedSync > 0) return false
        if (posDeps.appConfig.eventSlug == null) return false

        val event: Event = posDeps.eventManager.getBySlug(posDeps.appConfig.eventSlug!!) ?: return false
        if (posDeps.appConfig.subeventId != null && posDeps.appConfig.subeventId!! > 0) {
            val se: SubEvent = posDeps.eventManager.getSubEventByServerIdAndSlug(
                posDeps.appConfig.subeventId!!,
                posDeps.appConfig.eventSlug!!
            ) ?: return false
            if (posDeps.db.posQuotaQueries.countForSubEventId(se.serverId).executeAsOne() < 1) {
                return false
            }
        } else {
            if (posDeps.db.posQuotaQueries.countForEventSlug(event.slug).executeAsOne() < 1) {
                return false
            }
        }

        return posDeps.settingsManager.getBySlug(posDeps.appConfig.eventSlug!!) != null
    }

    @Throws(SyncException::class)
    protected fun uploadDEP(feedback: ProgressFeedback?) {
        sentry.addBreadcrumb("sync.queue", "Start DEP upload")
        // At most 10 closings per call; any others wait for a later sync.
        val closings = posDeps.posSessionManager.closedClosingsNotDsfinvkUploaded(10)
        if (closings.isEmpty()) {
            return  // nothing to upload!
        }
        // The counter is posted before it is raised, so the first message shows 0.
        var i = 0
        for (closing in closings) {
            if (feedback != null) {
                feedback.postFeedback("Uploading DEP files ($i) …")
            }
            i++
            try {
                val f = File(posDeps.cacheDir, "dep_" + closing.id + ".json")
                try {
                    // If the export fails, the error is reported and this closing is skipped; it
                    // stays unflagged and is tried again next time.
                    depExport(listOf(closing), FileOutputStream(f))
                } catch (e: java.lang.Exception) {
                    posDeps.sentry.captureException(e)
                    continue
                }
                // The export file is kept until the JVM exits.
                f.deleteOnExit()
                // The name is appended to the device's files URL, e.g. closing 7 becomes
                // ".../closing-7-dep.json".
                api.putFile(
                    api.organizerResourceUrl("posdevices/" + configStore.posId + "/files") + "closing-" + closing.id + "-dep.json", f,
                    "text/json".toMediaType(), "closing-" + closing.id + "-dep.json"
                )
                posDeps.posSessionManager.setClosingDsfinvkUploaded(closing.id)
            } catch (e: JSONException) {
                sentry.captureException(e)
                throw SyncException("Unknown server response: " + e.message)
            } catch (e: ConflictApiException) {
                // A conflict is taken to mean the file is already on the server, so the closing is
                // flagged as done.
                posDeps.posSessionManager.setClosingDsfinvkUploaded(closing.id)
                e.printStackTrace()
            } catch (e: NotFoundApiException) {
                // Give up on the remaining closings.
                break
            } catch (e: ApiException) {
                // Any other API error stops the loop; this closing and the rest stay unflagged.
                sentry.addBreadcrumb("sync.queue", "API Error: " + e.message)
                throw SyncException(e.message)
            }
        }
        sentry.addBreadcrumb("sync.queue", "DEP upload complete")
    }

    @Throws(SyncException::class)
    protected fun uploadDsfinvk(feedback: ProgressFeedback?) {
        sentry.addBreadcrumb("sync.queue", "Start DSFinV-K upload")
        // Same limit of 10 and the same retry rules as uploadDEP, but each closing is exported as
        // a zip.
        val closings = posDeps.posSessionManager.closedClosingsNotDsfinvkUploaded(10)
        if (closings.isEmpty()) {
            return  // nothing to upload!
        }
        var i = 0
        for (closing in closings) {
            if (feedback != null) {
                feedback.postFeedback("Uploading DSFinV-K files ($i) …")
            }
            i++
            try {
                val f = File(posDeps.cacheDir, "closing_" + closing.id + ".zip")
                try {
                    dsfinvkExport(
                        listOf(closing),
                        posDeps.assetProvider,
                        FileOutputStream(f)
                    )
                } catch (e: java.lang.Exception) {
                    posDeps.sentry.captureException(e)
                    continue
                }
                f.deleteOnExit()
                api.putFile(
                    api.organizerResourceUrl("posdevices/" + configStore.posId + "/files") +
                            "closing-" + closing.id + "-dsfinvk.zip", f, "application/zip".toMediaType(),
                    "closing-" + closing.id + "-dsfinvk.zip"
                )
                posDeps.posSessionManager.setClosingDsfinvkUploaded(closing.id)
            } catch (e: JSONException) {
                sentry.captureException(e)
                throw SyncException("Unknown server response: " + e.message)
            } catch (e: ConflictApiException) {
                posDeps.posSessionManager.setClosingDsfinvkUploaded(closing.id)
                e.printStackTrace()
            } catch (e: NotFoundApiException) {
                // Give up on the remaining closings.
                break
            } catch (e: ApiException) {
                sentry.addBreadcrumb("sync.queue", "API Error: " + e.message)
                throw SyncException(e.message)
            }
        }
        sentry.addBreadcrumb("sync.queue", "DSFinV-K upload complete")
    }

    @Throws(SyncException::class)
    protected fun uploadLogEntries(feedback: ProgressFeedback?) {
        // log entries
        sentry.addBreadcrumb("sync.queue", "Start log entries upload")

        // Uploaded entries older than 180 days are deleted before new ones are sent.
        posLogDb.logEntryQueries.deleteOldUploaded(OffsetDateTime.now().minus(180, ChronoUnit.DAYS))
        // At most 10 rounds of 50, so up to 500 entries per call; each round runs the query again
        // to fetch the next batch.
        for (i in 0..9) {
            val logs = posLogDb.logEntryQueries.select50NotUploaded().executeAsList()
            if (feedback != null) {
                // Shows entries sent so far, e.g. round 3 posts "150".
                feedback.postFeedback("Uploading log entries (" + i * 50 + ")…")
            }

            // An empty batch ends the upload early, without the completion breadcrumb.
            if (logs.isEmpty()) return  // nothing to upload!

            val input = JSONArray()
            for (logEntry in logs) {
                val obj = JSONObject()
                obj.put("action_type", logEntry.actionType)
                obj.put("local_id", logEntry.id)
                val d = logEntry.data_!!.replace("\\u0000", "")
                obj.put("data", JSONObject(d))
                // If created is null, org.json leaves the key out.
                obj.put("created", logEntry.created?.let { dtfMilliseconds.format(it) })
                input.put(obj)
            }
            try {

                val response = api.postResource(
                    api.organizerResourceUrl(
                        "posdevices/" + configStore.posId + "/debuglogs/bulk_create"
                    ), input
                )
                // Server errors throw before the batch is marked, so the same entries are sent
                // again next time.
                if (response.response.code >= 500) {
                    throw SyncException(response.data.toString())
                }
                // Any other response marks the batch as uploaded, so a 4xx batch is dropped from
                // the queue and only reported.
                posLogDb.logEntryQueries.markUploaded(OffsetDateTime.now(), logs.map { it.id })
                if (response.response.code >= 400) {
                    // Report client errors to Sentry
                    sentry.captureException(ApiException("Received response (" + response.response.code + ") for queued call: " + response.data))
                }
            } catch (e: JSONException) {
                sentry.captureException(e)
                throw SyncException("Unknown server response: " + e.message)
            } catch (e: NotFoundApiException) {
                // Ignored, the entries stay marked as not uploaded
            } catch (e: ApiException) {
                sentry.addBreadcrumb("sync.queue", "API Error: " + e.message)
                throw SyncException(e.message)
            }
        }

        sentry.addBreadcrumb("sync.queue", "Log entry upload complete")
    }

    // Runs only the base upload, without log or fiscal uploads. It returns an unsuccessful result
    // without uploading if the device is not configured. It clears the cancel flag first, and on
    // failure it stores the time and message of the failure and returns the error inside the
    // result.
    fun uploadTimesensitiveOnly(feedback: ProgressFeedback?): SyncResult {
        if (!configStore.isConfigured()) {
            return SyncResult(false, false, null)
        }
        canceled.isCanceled = false
        try {
            super.upload(feedback)
            return SyncResult(true, false, null)
        } catch (e: SyncException) {
            configStore.lastFailedSync = System.currentTimeMillis()
            configStore.lastFailedSyncMsg = e.message ?: ""
            return SyncResult(true, false, e)
        }
    }
}
