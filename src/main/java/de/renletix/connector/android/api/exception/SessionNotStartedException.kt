/*
 * Holds a non-null message only, with the inherited cause and errorType left null.
 */
package de.renletix.connector.android.api.exception

import kotlinx.parcelize.Parcelize

@Parcelize
class SessionNotStartedException(override val message: String) : ApiException(
    message = message,
)
