/*
 * Chained builder for the finalize request body, with reader identifier, local UUID and
 * transaction reference setters. build() serializes the result to JSON text. create() returns a
 * FinalizeRequestImpl seeded with app, platform and location data.
 */
package com.torlatro.sdk.feature.cardreader.payment.network

import com.torlatro.sdk.core.os.LocationData
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference
import com.torlatro.sdk.meta.AppInfo
import com.torlatro.sdk.meta.PlatformInfo
import java.util.UUID

interface FinalizeRequest {
    fun build(): String
    fun identifier(identifier: String): FinalizeRequest
    fun localId(id: UUID): FinalizeRequest
    fun reference(reference: TransactionReference): FinalizeRequest

    companion object {
        fun create(
            appInfo: AppInfo,
            platformInfo: PlatformInfo,
            lastLocation: LocationData?
        ): FinalizeRequest = FinalizeRequestImpl(appInfo, platformInfo, lastLocation)
    }
}
