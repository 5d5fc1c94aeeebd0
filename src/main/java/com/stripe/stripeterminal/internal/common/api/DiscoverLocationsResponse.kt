/*
 * Holds a discovery response: a list of entries, each pairing an optional Location with its serial
 * numbers; every property defaults when absent.
 */
package com.stripe.stripeterminal.internal.common.api

import com.squareup.moshi.JsonClass
import com.stripe.stripeterminal.external.models.Location

@JsonClass(generateAdapter = true)
class DiscoverLocationsResponse(
    val readers: List<ReaderLocationPair> = emptyList()
) {
    @JsonClass(generateAdapter = true)
    class ReaderLocationPair(
        val location: Location? = null,
        val serialNumbers: List<String> = emptyList()
    )
}
