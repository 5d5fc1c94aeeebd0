package com.fenvevo.login.api

/**
 * Provides the configuration used to initialise the authentication request.
 */
interface AuthRequestConfigProvider<T> {
    /**
     * Suspends, so callers need a coroutine; each implementation chooses T.
     */
    suspend fun getAuthRequestConfig(): T
}
