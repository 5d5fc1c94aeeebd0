package com.fenvevo.base.common.location

import android.app.Activity
import android.location.Location

/**
 * Device location: whether location services are on, scanning for fixes, and the latest fix.
 */
interface LocationManager {

    fun interface LocationStatusListener {
        /**
         * [errored] tells whether a disabled state should be reported to the user.
         */
        fun onStatus(enabled: Boolean, errored: Boolean)
    }

    fun interface LocationAvailableListener {
        fun onLocationSuccess(location: Location?)
    }

    fun areLocationServicesEnabled(listener: LocationStatusListener, activity: Activity?)

    fun endLocationScanning()

    fun getLastKnownLocation(listener: LocationAvailableListener)

    fun getLatestLocation(): Location?

    fun hasRecentLocation(): Boolean

    fun requestLocationUpdates()

    fun startLocationScanning(isMandatory: Boolean)
}
