/*
 * Reports whether location can be used and supplies a best-effort position from the Android
 * LocationManager. Reading lastKnown tries a recent GPS fix, then a recent network fix, then a
 * blocking single-update request. The state value is refreshed at construction, on each location
 * mode broadcast, and by a self-rescheduling 250 ms permission poll on Marshmallow and later.
 * start and stop are reference counted on the events loop, so only the first start registers the
 * receiver and poll and only the matching last stop removes them.
 */
package com.torlatro.sdk.core.os

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.meta.AndroidVersion
import com.torlatro.sdk.meta.Platform
import com.torlatro.sdk.meta.PlatformClock
import java.util.concurrent.TimeUnit

@SuppressLint("MissingPermission")
class LocationInfoImpl(
    private val context: Context,
    private val platform: Platform,
    private val eventsLoop: EventsLoop
) :
    BroadcastReceiver(), LocationInfoController {

    /**
     * Each read asks the system again. A non-null answer replaces the cache, while null returns
     * the previous result. A read can block for up to the 3000 ms single-update wait.
     */
    override val lastKnown: LocationData?
        get() {
            val value = getLastKnownLocationFromSystem()
            if (value != null) {
                lastKnownLocation = value
            }
            return lastKnownLocation
        }

    /**
     * Counts unmatched start calls and is only changed inside tasks posted to eventsLoop.
     */
    private var refCount = 0
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * Computed during construction, so locationManager above must already be initialized because
     * isEnabled reads it.
     */
    val state = MutableState.create(getCurrentState())
    private var lastKnownLocation: LocationData? = null

    @SuppressLint("MissingPermission")
    private fun getLastKnownLocationFromSystem(): LocationData? {
        try {
            Log.location.d("requesting last known location")
            val gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            // The order of preference is fresh GPS, then fresh network, then a requested update,
            // then the stale network fix; a stale GPS fix is never returned.
            return if (gpsLocation == null || isNullOrOutdated(gpsLocation)) {
                val networkLocation =
                    locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                if (networkLocation == null || isNullOrOutdated(networkLocation)) {
                    // Fall back to the stale network location if no fresh one arrives
                    requestLocationFromSystem() ?: networkLocation
                } else {
                    networkLocation
                }
            } else {
                gpsLocation
            }?.let {
                // Accuracy is truncated to two decimals, so 12.3456 becomes 1234 / 100 = 12.34;
                // longitude is passed before latitude.
                LocationData(
                    it.longitude,
                    it.latitude,
                    (100 * it.accuracy).toInt().toDouble() / 100
                )
            }
        } catch (e: SecurityException) {
            // SecurityException must be caught before its superclass RuntimeException so that
            // missing permission logs as a warning; both paths return null.
            Log.location.w("Insufficient permission while getting location", e)
        } catch (e: RuntimeException) {
            Log.location.e("Error while getting location", e)
        }
        return null
    }

    // A location older than 30 minutes counts as outdated
    private fun isNullOrOutdated(location: Location?): Boolean {
        // Both values come from the boot clock, so a fix taken 29 minutes ago passes and one taken
        // 31 minutes ago is outdated.
        return location == null || platform.clock.timeSinceBootInNanos - location.elapsedRealtimeNanos > TimeUnit.MINUTES.toNanos(
            30L
        )
    }

    private fun requestLocationFromSystem(): Location? {
        val locationReceiver = LocationReceiver(platform.clock)
        Log.location.d("requesting location from system")
        val criteria = Criteria().apply {
            accuracy = Criteria.ACCURACY_FINE
            isBearingRequired = false
            isSpeedRequired = false
            isCostAllowed = false
        }
        locationManager.requestSingleUpdate(criteria, locationReceiver, Looper.getMainLooper())
        // Updates are removed after the wait whether a location came, the provider was disabled or
        // time ran out.
        return locationReceiver.waitForResult(3000L).also { locationManager.removeUpdates(locationReceiver) }
    }

    /**
     * Refreshes state and then schedules itself again, forming a 250 ms polling loop that runs
     * until stop cancels the tag.
     */
    fun doCheckPermission() {
        state.update(this::getCurrentState)
        schedulePermissionCheck()
    }

    override fun onReceive(context: Context, intent: Intent) {
        state.update(this::getCurrentState)
    }

    /**
     * The parameter is unused. On Marshmallow and later Denied outranks Disabled, so location
     * switched off without permission reports Denied.
     */
    fun getCurrentState(state: LocationInfo.State? = null): LocationInfo.State {
        return when {
            platform.info.isVersionAtLeast(AndroidVersion.Marshmallow) -> {
                when {
                    !isAllowed() -> LocationInfo.State.Denied
                    !isEnabled() -> LocationInfo.State.Disabled
                    else -> LocationInfo.State.Enabled
                }
            }
            !isEnabled() -> LocationInfo.State.Disabled
            else -> LocationInfo.State.Enabled
        }
    }

    private fun isAllowed(): Boolean {
        return context.checkSelfPermission(
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun isEnabled(): Boolean {
        return when {
            // From Pie the overall location switch is read; earlier versions count location as on
            // when either provider is enabled.
            platform.info.isVersionAtLeast(AndroidVersion.Pie) -> locationManager.isLocationEnabled
            else -> locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                    || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        }
    }

    private fun schedulePermissionCheck() {
        eventsLoop.schedule(
            "LOCATION_PERMISSION_CHECK_TAG", 250L, TimeUnit.MILLISECONDS,
            this::doCheckPermission
        )
    }

    override fun start() {
        eventsLoop.post {
            refCount++

            if (refCount == 1) {
                // State is refreshed first, so holders see a current value before any broadcast or
                // poll arrives.
                state.update(this::getCurrentState)
                context.registerReceiver(this, IntentFilter(LocationManager.MODE_CHANGED_ACTION))
                if (platform.info.isVersionAtLeast(AndroidVersion.Marshmallow)) {
                    schedulePermissionCheck()
                }
            }
        }
    }

    override fun stop() {
        eventsLoop.post {
            // A stop without a matching start is ignored, which keeps the count from going
            // negative.
            if (refCount == 0) {
                return@post
            }
            refCount--
            if (refCount == 0) {
                context.unregisterReceiver(this)
                if (platform.info.isVersionAtLeast(AndroidVersion.Marshmallow)) {
                    eventsLoop.cancel("LOCATION_PERMISSION_CHECK_TAG")
                }
            }
        }
    }

    /**
     * Collects one location callback for a thread blocked in waitForResult; monitor guards value
     * and wakes the waiter.
     */
    class LocationReceiver(val clock: PlatformClock) : LocationListener {
        val monitor = Object()
        private var value: LocationValue = LocationValue.Empty

        override fun onLocationChanged(location: Location) {
            Log.location.d("Location received $location")
            synchronized(monitor) {
                value = LocationValue.Value(location)
                monitor.notifyAll()
            }
        }

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) = Unit

        override fun onProviderEnabled(provider: String?) = Unit

        /**
         * Ends the request without a location, so the waiter returns null instead of running out
         * the timeout.
         */
        override fun onProviderDisabled(provider: String?) {
            synchronized(monitor) {
                value = LocationValue.Disabled
                monitor.notifyAll()
            }
        }

        fun waitForResult(timeout: Long): Location? {
            synchronized(monitor) {
                return try {
                    val startTime = clock.timeSinceBoot
                    // The loop rechecks after every wake, so a spurious wakeup keeps waiting; it
                    // exits once value is not Empty or the timeout has elapsed.
                    while (value is LocationValue.Empty && clock.timeSinceBoot - startTime < timeout) {
                        monitor.wait(timeout)
                    }
                    (value as? LocationValue.Value)?.location
                } catch (ignore: InterruptedException) {
                    // An interrupt ends the wait with no location.
                    null
                }
            }
        }

        /**
         * Empty means still waiting; Disabled and Value both end the wait.
         */
        sealed class LocationValue {
            object Empty : LocationValue()
            object Disabled : LocationValue()
            class Value(val location: Location) : LocationValue()
        }
    }
}
