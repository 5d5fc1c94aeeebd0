package com.torlatro.sdk.core.auth

import com.zalsavel.android.auth.BackendEnvironment
import com.zalsavel.android.auth.Test
import com.zalsavel.android.auth.model.ServiceUrls
import com.zalsavel.android.auth.model.prodFallbackUrls
import com.zalsavel.android.auth.model.testFallbackUrls
import kotlinx.coroutines.flow.StateFlow
import okhttp3.OkHttpClient

/**
 * The service URLs for an app with its own token provider: the environment's known list.
 */
internal class TorlatroServicesImpl(
    private val environment: BackendEnvironment,
    private val authFlow: StateFlow<Boolean>,
    private val client: OkHttpClient,
) : ServiceProvider, TorlatroService {

    @Volatile
    private var services: Map<String, ServiceUrls> = fallback()

    private fun fallback() = if (environment is Test) testFallbackUrls() else prodFallbackUrls()

    override fun getServiceUrls(service: String): Result<ServiceUrls?> = Result.success(services[service])

    /**
     * Takes the environment's list again.
     */
    override suspend fun refresh(client: OkHttpClient) {
        services = fallback()
    }

    override suspend fun refreshServices(client: OkHttpClient) = Unit
}
