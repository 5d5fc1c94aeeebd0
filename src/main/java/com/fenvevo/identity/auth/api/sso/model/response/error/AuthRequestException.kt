/*
 * Checked failures of an auth request, each passing a fixed message to Exception; the singleton
 * cases cover caller activity and activity result problems, while AuthRequestError wraps a
 * LoginFlowError reported by the flow itself.
 */
package com.fenvevo.identity.auth.api.sso.model.response.error

sealed class AuthRequestException(override val message: String) : Exception(message) {
    object CallerActivityIsNotInitialized : AuthRequestException(
        message = "Initialize the caller activity to request authorization",
    )

    object CallerActivityIsNotActive : AuthRequestException(
        message = "Caller activity is not active",
    )

    object FailedToGetMigrationHint : AuthRequestException(
        message = "Failed to get migration hint",
    )

    object AuthRequestActivityResultIsCancelled : AuthRequestException(
        message = "Auth activity result is cancelled",
    )

    object AuthRequestActivityResultDataIsNull : AuthRequestException(
        message = "Auth activity result data is null",
    )

    /**
     * The message embeds the wrapped data object's name-based toString, e.g. "Auth error:
     * NetworkError".
     */
    data class AuthRequestError(
        val loginFlowError: LoginFlowError,
    ) : AuthRequestException(
            message = "Auth error: $loginFlowError",
        )
}
