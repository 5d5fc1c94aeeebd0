/*
 * Models a JSON object whose "data" location list defaults to empty when absent, alongside a
 * required hasMore flag.
 */
package com.stripe.stripeterminal.internal.common.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.stripe.stripeterminal.external.models.Location

@JsonClass(generateAdapter = true)
data class ListLocationsResponse(
    @Json(name = "data") val locations: List<Location> = listOf(),
    val hasMore: Boolean
)
