/*
 * An open ApiException that AuthorizationException and NoInternetConnectionException extend; both
 * its message and cause are nullable.
 */
package de.renletix.connector.android.api.exception

import kotlinx.parcelize.Parcelize

@Parcelize
open class NetworkException(
    override val message: String?,
    override val cause: Throwable?,
) : ApiException(
    message = message,
    cause = cause,
)
