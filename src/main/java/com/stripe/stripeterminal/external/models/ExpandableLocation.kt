/*
 * Holds a location as either a bare id or a full Location, both exposing id.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonClass

internal sealed interface ExpandableLocation {
    val id: String

    @JsonClass(generateAdapter = true)
    data class Reference(override val id: String) : ExpandableLocation

    @JsonClass(generateAdapter = true)
    data class Expanded(val location: Location) :
        ExpandableLocation {
        /**
         * Falls back to an empty string when the location has no id.
         */
        override val id: String = location.id ?: ""
    }
}
