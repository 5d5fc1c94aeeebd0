/*
 * A deprecated ApiException that holds only a non-null message; cause and errorType stay at their
 * null defaults.
 */
package de.renletix.connector.android.api.exception

import kotlinx.parcelize.Parcelize

@Deprecated("This exception is not used anymore")
@Parcelize
class TssCspCommunicationException(
    override val message: String,
) : ApiException(
    message = message,
)
