/*
 * An ApiException with a required message only; cause and errorType default to null.
 */
package de.renletix.connector.android.api.exception

import kotlinx.parcelize.Parcelize

@Parcelize
class SessionExpiredException(override val message: String) : ApiException(
    message = message,
)
