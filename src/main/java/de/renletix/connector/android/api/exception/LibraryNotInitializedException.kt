/*
 * Carries just a non-null message; the inherited cause and errorType remain null.
 */
package de.renletix.connector.android.api.exception

import kotlinx.parcelize.Parcelize

@Parcelize
class LibraryNotInitializedException(override val message: String) : ApiException(
    message = message,
)
