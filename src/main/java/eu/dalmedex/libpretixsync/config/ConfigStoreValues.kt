package eu.dalmedex.libpretixsync.config

import org.json.JSONObject

/**
 * The sync state and device values of a [ConfigStore] that its implementations keep as
 * properties.
 */
interface ConfigStoreValues {
    val apiVersion: Int
    val apiKey: String
    val posId: Long
    val eventSlug: String?
    val syncCycleId: String?
    var lastDownload: Long
    var lastSync: Long
    var lastCleanup: Long
    var lastFailedSync: Long
    var lastFailedSyncMsg: String
    val autoSwitchRequested: Boolean
    var deviceKnownName: String
    var deviceKnownVersion: Int
    var deviceKnownInfo: JSONObject
    var knownLiveEventSlugs: Set<String>
}
