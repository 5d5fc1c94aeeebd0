/*
 * Retrofit endpoint that POSTs a NonceRequest to /oauth2/nonce and returns the whole HTTP Response
 * wrapping a NonceResponse.
 */
package com.fenvevo.identity.auth.implementation.sso.dpop

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface IdentityNonceAPI {
    @POST("/oauth2/nonce")
    suspend fun requestNonce(@Body nonceRequest: NonceRequest): Response<NonceResponse>
}
