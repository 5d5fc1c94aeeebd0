package eu.dalmedex.libpretixsync.api

import okhttp3.OkHttpClient

/**
 * Builds the HTTP client that DalmedexApi sends its calls with; the platform may add its own
 * interceptors and certificates.
 */
interface HttpClientFactory {
    fun buildClient(ignoreSsl: Boolean): OkHttpClient
}
