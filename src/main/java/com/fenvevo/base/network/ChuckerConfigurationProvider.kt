package com.fenvevo.base.network

import okhttp3.Interceptor

/**
 * Provides a configured [Interceptor] for monitoring HTTP traffic.
 *
 * Checks whether the Chucker feature flag is enabled before creating the interceptor.
 *
 * Returns `null` if the flag is disabled.
 */
public interface ChuckerConfigurationProvider {
    /**
     * Null means no interceptor should be added to the client.
     */
    public val chuckerInterceptor: Interceptor?
}
