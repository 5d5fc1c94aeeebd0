/*
 * Moshi adapter that converts Reader.NetworkStatus to and from its status string.
 */
package com.stripe.stripeterminal.internal.common.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.stripe.stripeterminal.external.models.Reader

internal class NetworkStatusJsonAdapter {
    private val statuses = Reader.NetworkStatus.values().associateBy { it.status }

    /**
     * Unrecognised strings return null instead of throwing.
     */
    @FromJson fun fromJson(status: String): Reader.NetworkStatus? {
        return statuses[status]
    }

    @ToJson fun toJson(status: Reader.NetworkStatus): String {
        return status.status
    }
}
