/*
 * Hands out per-service URL builders: getUrl wraps a Services value in a ServiceUrlImpl, which
 * asks the ServiceProvider for that service's ServiceUrls the first time a URL is built, then
 * builds request URLs from the current base or invalidates that base.
 */
package com.zalsavel.payments.android.readers.core.network.service

import com.zalsavel.android.auth.model.ServiceUrls
import com.zalsavel.android.commons.network.ServiceUrl
import com.zalsavel.android.commons.network.ServiceUrlsManager
import com.zalsavel.android.commons.network.Services
import com.torlatro.android.sdk.core.auth.ServiceProvider
import kotlin.LazyThreadSafetyMode

internal class ServiceUrlsManagerImpl(private val serviceProvider: ServiceProvider) : ServiceUrlsManager {

    /**
     * Each call returns a new wrapper with its own lazy lookup, so nothing is resolved until url
     * is called on it.
     */
    override fun getUrl(service: Services): ServiceUrl {
        return ServiceUrlImpl(service, serviceProvider)
    }

    internal inner class ServiceUrlImpl(val service: Services,
                                        private val serviceProvider: ServiceProvider) : ServiceUrl {
        // Resolved on first use only
        private val serviceUrls: Lazy<ServiceUrls> = lazy(LazyThreadSafetyMode.NONE) {
            serviceProvider.getServiceUrls(service)
        }

        override fun invalidate() {
            // Reading value here would trigger the provider lookup only to invalidate it at once,
            // so an unresolved wrapper does nothing.
            if (serviceUrls.isInitialized()) {
                serviceUrls.value.invalidateUrl(serviceUrls.value.current)
            }
        }

        override fun url(path: String): String {
            // Blank pieces are dropped, so "/v1//readers/" yields the segments v1 and readers.
            return serviceUrls.value.current.newBuilder()
                .pathSegments(*path.split('/').filter { !it.isBlank() }.toTypedArray())
                .build()
                .url
        }
    }

}
