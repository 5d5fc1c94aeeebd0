package com.zalsavel.android.auth

import android.app.Activity
import com.zalsavel.android.auth.repository.AuthUriRepository
import com.zalsavel.android.auth.repository.BaseUriRepository
import com.zalsavel.android.auth.repository.UserConfigRepository
import kotlin.reflect.KClass

/**
 * Login and Verify uris are handled separately, each with its own delete, while clear drops all
 * stored AuthUri state. decodeState takes the state string carried in an AuthUri and returns its
 * type, location and scopes.
 */
interface AuthUriManager {

    /**
     * Builds an [AuthUri.Login] object
     *
     * @param location Class of the activity to call back to
     * @param scopes Array of scopes for the auth call
     * @param username The username to contain in the login uri
     * @param queryParams Map of query parameters to be sent server side
     * @return [Result] with [AuthUri.Login] or [Result.Failure]
     */
    fun getLoginUri(location: KClass<out Activity>, scopes: Array<String>, username: String?, queryParams: Map<String, String> = mapOf()): Result<AuthUri>

    /**
     * Builds an [AuthUri.Verify] object
     *
     * @param location Class of the activity to call back to
     * @param scopes Array of scopes for the auth call
     * @return [Result] with [AuthUri.Verify] or [Result.Failure]
     */
    fun getVerifyUri(location: KClass<out Activity>, scopes: Array<String>): Result<AuthUri>

    /**
     * Decodes the state string and returns a state instance
     *
     * @param state The encode state to verify with instance at hand
     * @return [Result] with [AuthUri.State] or [Result.Failure]
     */
    fun decodeState(state: String): Result<AuthUri.State>

    /**
     * Deletes the [AuthUri.Login] instance if it exists
     */
    fun deleteLoginUri()

    /**
     * Deletes the [AuthUri.Verify] instance if it exists
     */
    fun deleteVerifyUri()

    /**
     * Deletes all [AuthUri] state
     */
    fun clear()

    companion object {
        // Callers receive only the interface; the base uri, stored uri and user config
        // repositories plus client data are all handed to the implementation.
        fun create(
                baseUriRepository: BaseUriRepository,
                authUriRepository: AuthUriRepository,
                clientDataProvider: ClientDataProvider,
                userConfigRepository: UserConfigRepository
        ): AuthUriManager {
            return AuthUriManagerImpl(
                    baseUriRepository,
                    authUriRepository,
                    clientDataProvider,
                    userConfigRepository
            )
        }
    }
}
