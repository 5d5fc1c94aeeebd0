/*
 * Tracks the best device location by combining the platform's cached fixes with live updates from
 * every enabled provider. Each candidate fix, whether cached or delivered to onLocationChanged, is
 * compared with mLatestLocation by isBetterLocation and replaces it only when it is newer or more
 * accurate. requestLocationUpdates registers this object on all enabled providers, and
 * onLocationChanged unregisters once it has seen more callbacks than there are providers.
 * endLocationScanning posts MSG_ID_STOP to the handler after a grace period, and a new request
 * removes that pending message; an AtomicBoolean keeps listeners from being registered twice.
 */
package com.fenvevo.base.common.location;

import android.app.Activity;
import android.location.Location;

import androidx.core.location.LocationListenerCompat;

import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.core.system.location.SystemLocationServicesUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

/**
 * Android specific implementation of {@link LocationManager}.
 */
public class AndroidLocationManager implements LocationManager, LocationListenerCompat {
    /**
     * Three seconds in milliseconds, the delay before MSG_ID_STOP is delivered, which leaves time
     * for a requestLocationUpdates() call to cancel it.
     */
    private static final long END_SCANNING_GRACE_PERIOD = 1000 * 3;

    /**
     * Two minutes in milliseconds, used both as the minimum time between updates per provider and
     * as the age gap beyond which isBetterLocation decides by time alone.
     */
    public static final long LOCATION_SCAN_INTERVAL = 1000 * 120;

    public static final int LOCATION_RESOLUTION_REQUEST_CODE = 10;
    public static final int MSG_ID_STOP = 0;
    /**
     * True while listener registration is active; set by requestLocationUpdates() and cleared by
     * stopLocationUpdates().
     */
    private final AtomicBoolean mLocationScanningEnabled;
    private final AndroidLocationManagerHandler mHandler;
    private android.location.LocationManager mLocationManager;
    /**
     * Best fix seen so far; stays null until some provider reports or caches a location.
     */
    private Location mLatestLocation;
    private ConfigProvider mConfigProvider;
    /**
     * Counts callbacks since the last registration and is compared against the number of enabled
     * providers.
     */
    private int mLocationUpdateCount;


    @Inject
    public AndroidLocationManager(
            android.location.LocationManager locationManager,
            ConfigProvider mConfigProvider
    ) {
        this.mLocationManager = locationManager;
        this.mConfigProvider = mConfigProvider;

        mLocationScanningEnabled = new AtomicBoolean(false);
        // Seeds mLatestLocation from cached fixes, so hasRecentLocation() can be true before any
        // scan has run.
        fetchBestLastKnownLocation();
        final String message = String.format("Starting up with initial location: %s", mLatestLocation);

        mHandler = new AndroidLocationManagerHandler(this);
    }

    @Override
    public void areLocationServicesEnabled(LocationStatusListener listener, Activity activity) {
        // When isRegisterApp() is true, services are reported enabled without consulting the
        // platform, and the second flag passed to onStatus is false only on this path.
        if (mConfigProvider.isRegisterApp()) {
            listener.onStatus(true, false);
            return;
        } else {
            final List<String> enabledProviders = SystemLocationServicesUtils.getEnabledProviders(mLocationManager);
            // Any single enabled provider counts as enabled; an empty list reports false.
            final boolean enabled = !enabledProviders.isEmpty();
            listener.onStatus(enabled, true);
        }
    }

    @Override
    public void endLocationScanning() {
        mHandler.sendEmptyMessageDelayed(MSG_ID_STOP, END_SCANNING_GRACE_PERIOD);
    }

    @Override
    public void getLastKnownLocation(final LocationAvailableListener listener) {
        // Delivers synchronously; the value is null if no provider has a cached fix and none has
        // ever been received.
        listener.onLocationSuccess(fetchBestLastKnownLocation());
    }

    @Override
    public Location getLatestLocation() {
        return fetchBestLastKnownLocation();
    }

    @Override
    public boolean hasRecentLocation() {
        // Only checks that some fix exists; its age is not considered.
        return mLatestLocation != null;
    }

    @Override
    public void onLocationChanged(Location location) {
        final String message = String.format("Location changed! %s", location);

        if (isBetterLocation(location, mLatestLocation)) {
            mLatestLocation = location;
        }

        // The scan stops after enabled providers plus one callbacks: with 2 enabled providers, the
        // third callback (3 > 2) unregisters. The count is not kept per provider, and the provider
        // list is queried again on each callback.
        if (++mLocationUpdateCount > getEnabledProviders().size()) {
            // all providers have been covered, no more scan required
            stopLocationUpdates();
        }
    }

    @Override
    public void requestLocationUpdates() {
        // Cancels any pending stop from endLocationScanning(), so a scan restarted within the
        // grace period is not cut short.
        mHandler.removeMessages(MSG_ID_STOP);
        // getAndSet tests and claims the flag in one atomic step, so only the first caller goes on
        // to register listeners.
        if (mLocationScanningEnabled.getAndSet(true)) {
            // scanning already running, nothing to do
            return;
        }

        if (!mLocationScanningEnabled.get()) {
            throw new IllegalStateException("Location scanning was not started");
        }

        // request location updates
        mLocationUpdateCount = 0;
        final List<String> activeProviders = getEnabledProviders();
        for (String provider : activeProviders) {
            final String message = String.format("> provider: %s", provider);
            // minTime is LOCATION_SCAN_INTERVAL and minDistance is 0, so updates from each
            // provider are limited by time only.
            mLocationManager.requestLocationUpdates(provider, LOCATION_SCAN_INTERVAL, 0, this);
        }
    }

    @Override
    public void startLocationScanning(boolean isMandatory) {
        final String message = "startLocationScanning() called with: isMandatory = [" + isMandatory + "]";
        // A mandatory scan always calls requestLocationUpdates(); an optional one skips it when
        // any fix is already stored.
        if (isMandatory) {
            requestLocationUpdates();
        } else {
            if (hasRecentLocation()) {
                return;
            }
            requestLocationUpdates();
        }
    }

    /**
     * Unregisters this listener from every provider and clears the flag, so the next
     * requestLocationUpdates() registers again.
     */
    public void stopLocationUpdates() {
        mLocationManager.removeUpdates(this);
        mLocationScanningEnabled.set(false);
    }

    private List<String> getEnabledProviders() {
        return SystemLocationServicesUtils.getEnabledProviders(mLocationManager);
    }

    /**
     * Walks all providers, not only enabled ones, and updates the shared mLatestLocation as a side
     * effect. The stored fix is kept when no cached fix beats it.
     */
    private Location fetchBestLastKnownLocation() {
        for (String provider : SystemLocationServicesUtils.getAllProviders(mLocationManager)) {
            final Location location = mLocationManager.getLastKnownLocation(provider);
            if (location != null && isBetterLocation(location, mLatestLocation)) {
                mLatestLocation = location;
            }
        }

        return mLatestLocation;
    }

    /**
     * Returns true when fix a should replace fix b; a null b always loses.
     */
    private static boolean isBetterLocation(Location a, Location b) {
        if (b == null) {
            // if there is no previous location, choose a
            return true;
        }
        // Example: if a is 180000 ms newer than b, the difference exceeds 120000 and a wins
        // outright; if a is 180000 ms older, b is kept.
        long time = a.getTime() - b.getTime();
        final boolean a_muchNewer = time > LOCATION_SCAN_INTERVAL;
        final boolean a_muchOlder = time < -LOCATION_SCAN_INTERVAL;
        final boolean a_newer = time > 0;
        if (a_muchNewer) {
            // if it's much newer, choose a
            return true;
        } else if (a_muchOlder) {
            // if it's much older, choose b
            return false;
        }

        // getAccuracy is a radius, so a smaller value is better; the difference is truncated to
        // int. Example: a at 15 and b at 40 gives -25, so a is more precise and wins.
        int accuracy = (int) (a.getAccuracy() - b.getAccuracy());
        final boolean a_less_precise = accuracy > 0;
        final boolean a_more_precise = accuracy < 0;
        // True when a's radius is more than 200 larger than b's.
        final boolean a_much_more_precise = accuracy > 200;
        final boolean same_provider = b.getProvider().equals(a.getProvider());

        if (a_more_precise) {
            return true;
        } else if (a_newer && !a_less_precise) {
            return true;
        } else if (a_newer && !a_much_more_precise && same_provider) {
            return true;
        }

        // Equal timestamps with equal accuracy reach this point, so the stored fix is kept.
        return false;
    }
}
