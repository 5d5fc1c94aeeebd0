/*
 * Sends a secure pairing attempt event, with a bundle the caller builds, to the injected analytics
 * tracker.
 */
package com.fenvevo.reader.core.tracking

import android.os.Bundle
import com.fenvevo.analyticskit.Analytics
import javax.inject.Inject
import javax.inject.Singleton

const val SECURE_PAIRING_ATTEMPT = "secure_pairing_attempt"
const val STATUS_CODE = "status_code"

@Singleton
open class SecurePairingTracking @Inject constructor(
    private val tracker: Analytics,
) {
    /**
     * The bundle is passed through unchanged under the fixed event name.
     */
    fun track(bundle: Bundle) {
        tracker.trackEvent(SECURE_PAIRING_ATTEMPT, bundle)
    }
}
