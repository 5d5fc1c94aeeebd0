/*
 * Holds an optional limit and the endingBefore and startingAfter strings for listing locations.
 * Callers set them directly or through the mutable Builder, whose build copies its three fields
 * into a new instance.
 */
package com.stripe.stripeterminal.external.models

/**
 * Parameters for listing locations.
 */
public data class ListLocationsParameters(
        val limit: Int? = null,
        val endingBefore: String? = null,
        val startingAfter: String? = null
) {
    companion object {
        /**
         * NULL is an instance whose three fields are all null.
         */
        val NULL = Builder().build()
    }

    public class Builder {
        var limit: Int? = null
        var endingBefore: String? = null
        var startingAfter: String? = null

        fun build(): ListLocationsParameters {
            return ListLocationsParameters(
                    limit = limit,
                    endingBefore = endingBefore,
                    startingAfter = startingAfter
            )
        }
    }
}
