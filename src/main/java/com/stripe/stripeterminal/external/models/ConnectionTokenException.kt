package com.stripe.stripeterminal.external.models

/**
 * An exception returned when requesting a connection token failed.
 *
 * @constructor Creates a new connection token exception
 * @param message An error message detailing why the connection token was not created
 * @param cause An optional error specifying why the connection token was not created
 */
class ConnectionTokenException @JvmOverloads constructor(message: String, cause: Throwable? = null) :
    Exception(message, cause)
