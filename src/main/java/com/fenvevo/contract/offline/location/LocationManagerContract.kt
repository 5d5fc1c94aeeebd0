/*
 * Declares a synchronous read of the latest location.
 */
package com.fenvevo.contract.offline.location

@Suppress("unused")
interface LocationManagerContract {
    fun getLatestLocationCoordinates(): LocationCoordinates

    /**
     * Either coordinate may be null.
     */
    data class LocationCoordinates(
        val latitude: Double?,
        val longitude: Double?
    )
}
