/*
 * Declares the manager that takes named JSON events with their scheduler, exposes its state and
 * starts dispatching; the companion builds one shared implementation from two clients,
 * context-backed event storage and the analytics loop.
 */
package com.torlatro.sdk.analytics

import android.content.Context
import com.torlatro.sdk.commons.thread.EventsLoop
import org.json.JSONObject

/**
 * Manager that controls event dispatching
 */
interface AnalyticsManager {

    companion object {
        /**
         * Volatile so the unlocked first read in getInstance sees an instance fully published by
         * another thread.
         */
        @Volatile
        private var analytics: AnalyticsManager? = null

        /**
         * Returns instance of analytics manager
         */
        fun getInstance(context: Context, debug: Boolean = false): AnalyticsManager {
            return analytics ?: synchronized(this) {
                // Checked again under the lock so two threads passing the first check create only
                // one manager; context and debug count only on that first call.
                analytics ?: run {
                    AnalyticsManagerImpl(
                        listOf(
                            HerdAnalyticsClient.create(debug),
                            GdpAnalyticsClient.create(debug)
                        ),
                        EventStorage.create(context),
                        EventsLoop.analyticsLoop
                    )
                        .also {
                            analytics = it
                        }
                }
            }
        }
    }

    sealed class State {
        object Ready : State() {
            override fun toString() = "Ready"
        }

        class Working(
            val observers: List<*>
        ) : State() {
            override fun toString() = "Working"
        }
    }

    fun getState(): com.torlatro.sdk.commons.state.State<State>

    fun dispatch(eventName: String, payload: JSONObject, scheduler: Scheduler)

    fun startDispatching()
}
