/*
 * Sends each event through the first adapter that builds JSON for it, handing that JSON and
 * adapter tag to the manager.
 */
package com.torlatro.sdk.analytics

import androidx.annotation.VisibleForTesting

@VisibleForTesting
class AnalyticsImpl(
    private val manager: AnalyticsManager,
    private val scheduler: Scheduler,
    private val adapters: Set<Analytics.Adapter>
) : Analytics {

    override fun dispatch(event: Analytics.Event) {
        adapters.forEach {
            it.onCreateJson(event)?.apply {
                manager.dispatch(it.tag, this, scheduler)
                // Returns from dispatch at the first match, so set iteration order decides which
                // adapter wins.
                return
            }
        }
        // Reached when every adapter returns null, or when the set is empty.
        throw AssertionError("No adapter for event $event")
    }
}
