package com.fenvevo.core.system.environment

import kotlinx.coroutines.flow.StateFlow

/**
 * Interface to retrieve the user's selected environment.
 */
interface EnvironmentHandler {
    /**
     * Retrieve the saved environment's name e.g. "production".
     */
    @Deprecated(
        message = "synchronous access to Environment is deprecated, use environmentUpdateFlow instead",
    )
    fun getSavedEnvironment(): String

    @Deprecated(
        message = "synchronous access to Environment is deprecated, use environmentUpdateFlow instead",
    )
    val currentEnvironment: Environment

    fun getEnvironment(environmentKey: String): Environment

    fun setEnvironment(environmentKey: String)

    /**
     * Nullable: callers must handle null as well as an empty map.
     */
    fun getCustomEnvironments(): Map<String, Environment>?

    val shopBaseUrl: String

    /**
     * A StateFlow always holds a value, so new collectors receive the current environment
     * immediately.
     */
    val environmentUpdateFlow: StateFlow<Environment>

    fun environmentType(): EnvironmentType

    fun getApiBaseUrl(): String {
        // Plain concatenation: apiUrl needs a trailing slash or the path joins incorrectly.
        return currentEnvironment.apiUrl + "api/0.1/"
    }

    /**
     * Returns reset password url
     */
    val resetPasswordUrl: String
        get() = currentEnvironment.dashboardUrl + "reset_password"

    /**
     * Returns array of urls whitelisted for cookie auth
     */
    val cookieAuthWhiteListedUrls: Array<out String>
        get() = arrayOf(
            currentEnvironment.dashboardUrl,
            currentEnvironment.shopUrl,
        )

}
