package com.torlatro.sdk.analytics

import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log

/**
 * Lazy instance of logger for analytics purposes
 */
val Log.Companion.analytics: Log by lazy { Log.get("Analytics") }

/**
 * Lazy instance of loop for analytics purposes
 */
val EventsLoop.Companion.analyticsLoop: EventsLoop by lazy { EventsLoop.create("analytics") }

/**
 * Analytics of the SDK: each event is turned into JSON by the first adapter that claims it and
 * handed to the manager, which stores and uploads it on the scheduler's terms.
 */
interface Analytics {

    fun dispatch(event: Event)

    /** An event; adapters decide which of them they turn into JSON. */
    interface Event

    interface Adapter {
        /** The name under which the manager files this adapter's events. */
        val tag: String

        /** JSON for the event, or null when this adapter does not handle it. */
        fun onCreateJson(event: Event): org.json.JSONObject?
    }

    class Builder(private val context: android.content.Context, private val debug: Boolean) {
        private val adapters = linkedSetOf<Adapter>()
        private var intervalMillis = java.util.concurrent.TimeUnit.HOURS.toMillis(1)
        private var allowRoaming = false

        fun adapter(adapter: Adapter): Builder = apply { adapters += adapter }

        fun interval(value: Long, unit: java.util.concurrent.TimeUnit): Builder = apply { intervalMillis = unit.toMillis(value) }

        fun allowRoaming(): Builder = apply { allowRoaming = true }

        /**
         * Also schedules the upload of stored events after the interval, on a network that is not
         * roaming unless roaming is allowed.
         */
        fun build(): Analytics {
            val scheduler = Scheduler(intervalMillis, allowRoaming)
            androidx.work.WorkManager.getInstance(context).enqueueUniqueWork(
                "torlatro.analytics",
                androidx.work.ExistingWorkPolicy.KEEP,
                com.torlatro.sdk.core.workers.AnalyticsWorkerKt.analyticsRequest(intervalMillis, !allowRoaming, debug)
            )
            return AnalyticsImpl(AnalyticsManager.getInstance(context, debug), scheduler, adapters.toSet())
        }
    }
}

/**
 * When stored events may be uploaded: at most once per interval, and on roaming networks only when
 * allowed.
 */
class Scheduler(val intervalMillis: Long, val allowRoaming: Boolean)
