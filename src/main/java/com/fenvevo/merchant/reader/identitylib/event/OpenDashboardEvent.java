/*
 * Bundles an Activity, a route string, a Location and an integer request code, all set once in the
 * constructor and exposed through getters without setters. Nothing here checks for null or
 * validates the route or the request code, so any such rule must be enforced by the code that
 * handles the event.
 */
package com.fenvevo.merchant.reader.identitylib.event;

import android.app.Activity;
import android.location.Location;

@SuppressWarnings({"PublicConstructor", "unused"})
public class OpenDashboardEvent {

    private Activity mActivity;
    private int mRequestCode;
    private String mRoute;
    private Location mLocation;

    public OpenDashboardEvent(final Activity activity, final String route, final Location location, final int requestCode) {
        mActivity = activity;
        mRoute = route;
        mLocation = location;
        mRequestCode = requestCode;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public Location getLocation() {
        return mLocation;
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    public String getRoute() {
        return mRoute;
    }
}
