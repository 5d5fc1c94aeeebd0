package com.fenvevo.identity.auth.api.token.exchanger

/**
 * Interface for exchanging external tokens.
 */
interface TokenExchanger {
    /**
     * Failure() with no arguments gets the default message; exception stays null without an
     * underlying throwable. invoke is an operator, so an instance is called like a function.
     */
    sealed interface Result {
        /**
         * Represents successful token exchange.
         */
        data object Success : Result

        /**
         * Represents a failed token exchange.
         */
        data class Failure(
            val message: String = "Token exchange failed",
            val exception: Throwable? = null,
        ) : Result
    }

    /**
     * Performs the token exchange operation.
     *
     * @param subjectTokenType The type of token being exchanged.
     * @param subjectToken The external token to be exchanged.
     * @return A [TokenExchanger.Result] representing the outcome of the token exchange.
     */
    suspend operator fun invoke(
        subjectTokenType: String,
        subjectToken: String,
    ): Result
}
