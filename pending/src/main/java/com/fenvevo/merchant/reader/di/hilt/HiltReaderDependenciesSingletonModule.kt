/*
 * Supplies app-wide singletons: the JSON-RPC reader client, the affiliate helper, the USB system
 * service, the order model and a location manager. Every binding is @Singleton, so each factory
 * runs at most once per application component, and later injections share its result.
 * provideLocationManager decides between the platform and Google location backends on its first
 * call, and that choice holds for the rest of the process.
 */
package com.fenvevo.merchant.reader.di.hilt

import android.content.Context
import android.hardware.usb.UsbManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.LocationServices
import com.fenvevo.base.common.affiliate.AffiliateHelper
import com.fenvevo.base.common.config.ConfigProvider
import com.fenvevo.base.common.location.AndroidLocationManager
import com.fenvevo.base.common.location.GoogleLocationServicesManager
import com.fenvevo.base.common.location.LocationHelper
import com.fenvevo.base.common.location.LocationManager
import com.fenvevo.base.common.location.LocationServicesHealthTracker
import com.fenvevo.merchant.reader.api.ReaderAffiliateHelper
import com.fenvevo.merchant.reader.jsonRpcUtilities.JsonRpcHttpReaderClient
import com.fenvevo.merchant.reader.jsonRpcUtilities.JsonRpcReaderClient
import com.fenvevo.merchant.reader.models.OrderModel
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
internal interface HiltReaderDependenciesSingletonModule {

    @Binds
    @Singleton
    fun bindJsonRpcReaderClient(jsonRpcReaderClient: JsonRpcHttpReaderClient): JsonRpcReaderClient

    @Binds
    @Singleton
    fun bindAffiliateHelper(affiliateHelper: ReaderAffiliateHelper): AffiliateHelper

    companion object {
        /**
         * The application context is used so that this long-lived singleton never holds an
         * Activity.
         */
        @Provides
        @Singleton
        fun provideUsbManager(@ApplicationContext context: Context): UsbManager =
            context.getSystemService(Context.USB_SERVICE) as UsbManager

        @Provides
        @Singleton
        fun provideOrderModel(): OrderModel = OrderModel.Instance()

        @Provides
        @Singleton
        fun provideLocationManager(
            context: Context,
            locationServicesHealthTracker: LocationServicesHealthTracker,
            configProvider: ConfigProvider
        ): LocationManager {
            val androidLocationManager: android.location.LocationManager =
                context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
            // The platform-backed manager is the default and is returned whenever either Google
            // check below fails.
            var location: LocationManager = AndroidLocationManager(androidLocationManager, configProvider)
            // Both gates must pass: LocationHelper must report the Google location API, and Play
            // services must return SUCCESS. Any other result code, such as SERVICE_MISSING or
            // SERVICE_VERSION_UPDATE_REQUIRED, keeps the Android manager.
            if (LocationHelper.hasGoogleLocationServicesAPI()) {
                val googleApiAvailability = GoogleApiAvailability.getInstance()
                val code = googleApiAvailability.isGooglePlayServicesAvailable(context)
                if (code == ConnectionResult.SUCCESS) {
                    val locationProviderClient = LocationServices.getFusedLocationProviderClient(context)
                    val settingsClient = LocationServices.getSettingsClient(context)
                    // The Google-based manager still receives the platform LocationManager and the
                    // health tracker, but not configProvider.
                    location = GoogleLocationServicesManager(
                        settingsClient,
                        locationProviderClient,
                        androidLocationManager,
                        locationServicesHealthTracker
                    )
                }
            }
            // The choice is made once, so installing or updating Play services later only takes
            // effect after the process restarts.
            return location
        }
    }
}
