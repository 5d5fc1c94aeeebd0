package com.stripe.core.environment

/**
 * The backend that the SDK talks to: the base URLs of its services.
 */
sealed class Environment(
    val armadaApiUrl: String,
    val wardenApiUrl: String,
    val filesApiUrl: String,
) {
    object Prod : Environment(
        armadaApiUrl = "https://armada.stripe.com/",
        wardenApiUrl = "https://warden.stripe.com/",
        filesApiUrl = "https://files.stripe.com/",
    )
}
