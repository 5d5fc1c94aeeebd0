package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.models.Location

/**
 * Success carries the list along with a hasMore flag, so results can come back in pages.
 */
interface LocationListCallback : ErrorCallback {
    /**
     * Executed when the operation succeeds.
     *
     * @param locations list of retrieved [Location] objects
     *
     * @see [Location]
     */
    fun onSuccess(locations: List<Location>, hasMore: Boolean)
}
