/*
 * Chained builder for the refund request body, taking the refund amount, transaction reference and
 * card payment UUID. build() returns JSON text. create() returns a RefundRequestImpl seeded with
 * app, platform and location data.
 */
package com.torlatro.sdk.feature.cardreader.payment.network

import com.torlatro.sdk.core.os.LocationData
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference
import com.torlatro.sdk.meta.AppInfo
import com.torlatro.sdk.meta.PlatformInfo

interface RefundRequest {
    fun build(): String
    fun amount(amount: Long): RefundRequest
    fun reference(reference: TransactionReference): RefundRequest
    fun cardPaymentUuid(id: String): RefundRequest

    companion object {
        fun create(
            appInfo: AppInfo,
            platformInfo: PlatformInfo,
            lastLocation: LocationData?
        ): RefundRequest = RefundRequestImpl(appInfo, platformInfo, lastLocation)
    }
}
