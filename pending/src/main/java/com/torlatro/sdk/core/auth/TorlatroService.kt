package com.torlatro.sdk.core.auth

import com.torlatro.sdk.core.Module
import okhttp3.OkHttpClient

/**
 * The backend's service list for an app with its own token provider: [refresh] fetches it again,
 * [refreshServices] the services' own settings.
 */
interface TorlatroService : Module {
    suspend fun refresh(client: OkHttpClient)

    suspend fun refreshServices(client: OkHttpClient)

    companion object {
        val TYPE = TorlatroService::class.java
    }
}
