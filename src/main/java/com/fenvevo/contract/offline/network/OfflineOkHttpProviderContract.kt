package com.fenvevo.contract.offline.network

import okhttp3.OkHttpClient

/**
 * Contract for OkHttpClient providers.
 */
interface OfflineOkHttpProviderContract {
    /**
     * Non-null return type, so callers never handle a missing client.
     */
    fun provideOkHttpClient(): OkHttpClient
}
