/*
 * Declares the suspend Retrofit POST that sends a PreAuthRequest with a caller-built Authorization
 * header.
 */
package com.fenvevo.identity.auth.implementation.sso.data.migration

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Retrofit interface for the loginMigrationHint API calls
 */
internal interface LoginMigrationHintApi {

    /**
     * The leading slash resolves against the host root, ignoring any base URL path.
     */
    @POST("/api/v1/compat/preauth")
    suspend fun requestAuthenticationHint(
        @Header("Authorization") token: String,
        @Body preAuthRequest: PreAuthRequest,
    ): Response<PreAuthResponse>
}
