/*
 * Builds a LocationServicesValidator that throws a LOCATION_SERVICES_DISABLED TerminalException
 * unless the GPS or network location provider is enabled.
 */
package com.stripe.stripeterminal.dagger

import android.content.Context
import android.location.LocationManager
import com.stripe.core.dagger.ForApplication
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.introspection.LocationServicesValidator
import javax.inject.Singleton

class LocationServicesModule {

    @Singleton
    fun provideLocationServicesValidator(
        @ForApplication context: Context,
    ): LocationServicesValidator {
        return object : LocationServicesValidator {
            /**
             * The LocationManager is fetched once, when the validator is created, and reused on
             * every validation call.
             */
            private val locationManager =
                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

            override fun validateLocationServices() {
                // Validation passes if either provider is enabled. A null LocationManager makes
                // both checks non-true, so validation fails.
                if (locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) != true &&
                    locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) != true
                ) {
                    throw TerminalException(
                        TerminalException.TerminalErrorCode.LOCATION_SERVICES_DISABLED,
                        "Location services must be enabled to use Terminal"
                    )
                }
            }
        }
    }
}
