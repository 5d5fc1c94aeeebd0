/*
 * Picks one location backend on first use and forwards every LocationManager call to it. When the
 * Play Services classes are on the classpath and Play Services reports SUCCESS, calls go to
 * GoogleLocationServicesManager, built from the fused provider and settings clients. Otherwise
 * they go to AndroidLocationManager. Both backends wrap the platform location service.
 */
package com.fenvevo.core.system.location

import android.app.Activity
import android.content.Context
import android.location.Location
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.LocationServices
import com.fenvevo.android.logging.Log
import com.fenvevo.core.system.config.ConfigProvider
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * ConfigProvider and the health tracker are Lazy, so only the one the chosen backend needs is ever
 * obtained.
 */
class ProxyLocationManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val configProvider: Lazy<ConfigProvider>,
    private val locationServicesHealthTracker: Lazy<LocationServicesHealthTracker>
) : LocationManager {

    /**
     * Built on first access and then reused, so the backend stays fixed for this instance even if
     * Play Services availability changes later.
     */
    private val delegate: LocationManager by lazy { createLocationManager() }

    private fun createLocationManager(): LocationManager {
        val locationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager

        return if (isGoogleServicesLocationAvailable()) {
            Log.d("google location API available")
            val googleLocationSettingsApi = LocationServices.getFusedLocationProviderClient(context)
            val locationSettingsClient = LocationServices.getSettingsClient(context)
            GoogleLocationServicesManager(
                locationSettingsClient,
                googleLocationSettingsApi,
                locationManager,
                locationServicesHealthTracker.get()
            )
        } else {
            Log.d("google location API not available, falling back to Android location api")
            AndroidLocationManager(locationManager, configProvider.get())
        }
    }

    private fun isGoogleServicesLocationAvailable(): Boolean {
        // The Play Services check runs only when the API classes are present
        return LocationHelper.hasGoogleLocationServicesAPI() &&
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) ==
                ConnectionResult.SUCCESS
    }

    /**
     * The listener and activity are nullable and passed on unchanged; the backend decides what a
     * null means.
     */
    override fun areLocationServicesEnabled(
        locationStatusListener: LocationManager.LocationStatusListener?,
        activity: Activity?
    ) {
        delegate.areLocationServicesEnabled(locationStatusListener, activity)
    }

    override fun endLocationScanning() {
        delegate.endLocationScanning()
    }

    override fun getLastKnownLocation(locationAvailableListener: LocationManager.LocationAvailableListener) {
        delegate.getLastKnownLocation(locationAvailableListener)
    }

    /**
     * Returns whatever the backend holds, which may be null.
     */
    override fun getLatestLocation(): Location? {
        return delegate.getLatestLocation()
    }

    override fun hasRecentLocation(): Boolean {
        return delegate.hasRecentLocation()
    }

    override fun requestLocationUpdates() {
        delegate.requestLocationUpdates()
    }

    override fun startLocationScanning(isMandatory: Boolean) {
        delegate.startLocationScanning(isMandatory)
    }
}
