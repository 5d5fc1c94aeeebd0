/*
 * Builds the refund request JSON. SDK, platform and location data are written at construction. The
 * refund amount and card payment UUID go on the top-level object. Reference data goes into a
 * separate object that build() nests under REFERENCES.
 */
package com.torlatro.sdk.feature.cardreader.payment.network

import com.torlatro.sdk.commons.network.putLastLocation
import com.torlatro.sdk.commons.network.putPlatformInfo
import com.torlatro.sdk.commons.network.putSdkInfo
import com.torlatro.sdk.core.os.LocationData
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference
import com.torlatro.sdk.meta.AppInfo
import com.torlatro.sdk.meta.PlatformInfo
import org.json.JSONObject

internal class RefundRequestImpl(
    appInfo: AppInfo,
    platformInfo: PlatformInfo,
    lastLocation: LocationData?
) : RefundRequest {
    private val request = JSONObject().apply {
        putSdkInfo(appInfo)
        putPlatformInfo(platformInfo)
        putLastLocation(lastLocation)
    }

    private val references = JSONObject()

    override fun build(): String {
        request.put("REFERENCES", references)
        return request.toString()
    }

    override fun amount(amount: Long): RefundRequest {
        // Amount and UUID sit at the top level, not under REFERENCES; put replaces an earlier
        // value for the same key.
        request.put("REFUND_AMOUNT", amount)
        return this
    }

    override fun reference(reference: TransactionReference): RefundRequest {
        reference.packToObject(references)
        return this
    }

    override fun cardPaymentUuid(id: String): RefundRequest {
        request.put("CARD_PAYMENT_UUID", id)
        return this
    }
}
