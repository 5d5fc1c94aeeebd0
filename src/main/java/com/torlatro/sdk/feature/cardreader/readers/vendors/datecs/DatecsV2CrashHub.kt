/*
 * Counts, per reader tag, cipher-initialisation and unparsable-command errors, and logs each one
 * as a health-monitor error. When that reader later reports ready, a nonzero count triggers one
 * more report saying it did not recover from restarting, and the count is cleared.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.core.HealthMonitorException
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.DecryptedResponseContainer

internal object DatecsV2CrashHub {
    private val logger = Log.datecsReaderV2Transport
    /**
     * Shared by every caller of this object; a tag is present only after at least one error since
     * its last onReaderReady.
     */
    private val map: MutableMap<String, Int> = mutableMapOf()

    fun onChannelEncryptionAndroid10Exception(tag: String, container: DecryptedResponseContainer?) {
        val new = 1 + (map[tag] ?: 0)
        map[tag] = new
        logger.e(
            "DatecsV2CrashHub:onChannelEncryptionAndroid10Exception",
            HealthMonitorException(
                "DatecsV2CrashHub:onChannelEncryptionAndroid10Exception",
                "Can't initializes the cipher\ndata=$container"
            )
        )
    }

    fun onArrayIndexOutOfBoundsException(tag: String, container: DecryptedResponseContainer?) {
        val new = 1 + (map[tag] ?: 0)
        map[tag] = new
        logger.e(
            "DatecsV2CrashHub:onArrayIndexOutOfBoundsException",
            HealthMonitorException(
                "DatecsV2CrashHub:onArrayIndexOutOfBoundsException",
                "Received not parsable command\ndata=$container"
            )
        )
    }

    fun onReaderReady(tag: String) {
        // Example: two errors on tag A leave a count of 2, so the next onReaderReady logs once and
        // removes A, and a further ready with no new errors returns here.
        val value = map[tag] ?: return
        when (value) {
            0 -> return
        }
        map.remove(tag)
        logger.e(
            "DatecsV2CrashHub:onReaderReady",
            HealthMonitorException(
                "DatecsV2CrashHub:onReaderReady",
                "Reader could not recover from restarting"
            )
        )
    }
}
