/*
 * Checks at runtime whether the Play Services availability class can be loaded and logs the
 * result; a missing class yields false instead of an exception.
 */
package com.fenvevo.core.system.location

import com.fenvevo.android.logging.Log

object LocationHelper {

    @JvmStatic
    fun hasGoogleLocationServicesAPI(): Boolean {
        return try {
            Class.forName("com.google.android.gms.common.GoogleApiAvailability")
            Log.d("google location API provided")
            true
        } catch (e: ClassNotFoundException) {
            Log.d("google location is not available or disabled")
            false
        }
    }
}
