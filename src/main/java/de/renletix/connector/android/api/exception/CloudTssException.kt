/*
 * An ApiException pairing a required message with a TssClientError value; cause and errorType stay
 * null.
 */
package de.renletix.connector.android.api.exception

import kotlinx.parcelize.Parcelize

@Parcelize
class CloudTssException(
    override val message: String,
    val clientError: TssClientError,
) : ApiException(message = message)
