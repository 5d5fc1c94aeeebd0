/*
 * Declares suspending calls for the auth token and login check, plus a non-suspending read of user
 * details.
 */
package com.fenvevo.contract.offline.auth

@Suppress("unused")
interface IdentityContract {

    suspend fun getAuthToken(): String

    suspend fun isLoggedIn(): Boolean

    fun getUserDetails(): UserDetails

    data class UserDetails(
        val merchantCode: String?,
        val businessCountryCode: String?
    )
}
