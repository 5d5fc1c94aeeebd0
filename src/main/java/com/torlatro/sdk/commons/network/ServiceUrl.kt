package com.torlatro.sdk.commons.network

import com.torlatro.sdk.core.auth.ServiceProvider
import java.io.IOException

/**
 * The base URL of one [Service], looked up from the [ServiceProvider] on first use and kept until
 * [invalidate] (e.g. after the backend answered from a stale address).
 */
class ServiceUrl(private val provider: ServiceProvider, val service: Service) {
    @Volatile
    private var base: String? = null

    @Throws(IOException::class)
    fun url(path: String): String {
        val root = base ?: (provider.getServiceUrls(service.key).getOrNull()?.current?.url
            ?: throw IOException("No URL known for service ${service.key}")).also { base = it }
        return root.trimEnd('/') + "/" + path.trimStart('/')
    }

    fun invalidate() {
        base = null
    }
}
