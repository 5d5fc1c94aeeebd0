/*
 * Chained builder for the abort request body: each setter returns the same builder, and build()
 * serializes what has been set so far to JSON text. create() returns an AbortRequestImpl seeded
 * with app, platform and last-location data.
 */
package com.torlatro.sdk.feature.cardreader.payment.network

import com.torlatro.sdk.core.os.LocationData
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference
import com.torlatro.sdk.meta.AppInfo
import com.torlatro.sdk.meta.PlatformInfo
import java.util.UUID

interface AbortRequest {
    fun build(): String
    fun identifier(identifier: String): AbortRequest
    fun reason(reason: String): AbortRequest
    fun localId(id: UUID): AbortRequest
    fun reference(reference: TransactionReference): AbortRequest

    companion object {
        fun create(
            appInfo: AppInfo,
            platformInfo: PlatformInfo,
            lastLocation: LocationData?
        ): AbortRequest = AbortRequestImpl(appInfo, platformInfo, lastLocation)
    }
}
