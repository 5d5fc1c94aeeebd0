/*
 * Fetches the identity contract's auth token and returns it with a "Bearer " prefix, in the HTTP
 * bearer authorization format.
 */
package com.fenvevo.merchant.reader.offline.providers

import com.fenvevo.contract.offline.auth.IdentityContract
import javax.inject.Inject

internal class AuthTokenProvider @Inject constructor(
    private val identityContract: IdentityContract,
) {

    suspend operator fun invoke(): String {
        val token = identityContract.getAuthToken()
        return "Bearer $token"
    }

}
