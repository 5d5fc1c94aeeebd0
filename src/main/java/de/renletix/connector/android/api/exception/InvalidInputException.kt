/*
 * An ApiException with only a non-null message; cause and errorType keep their null defaults.
 */
package de.renletix.connector.android.api.exception

import kotlinx.parcelize.Parcelize

@Parcelize
class InvalidInputException(override val message: String) : ApiException(
    message = message,
)
