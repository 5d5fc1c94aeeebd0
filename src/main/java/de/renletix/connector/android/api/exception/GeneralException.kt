/*
 * An ApiException wrapping a non-null cause. The message may be null and errorType stays null.
 */
package de.renletix.connector.android.api.exception

import kotlinx.parcelize.Parcelize

@Parcelize
class GeneralException(
    override val message: String?,
    override val cause: Throwable,
) : ApiException(
    message = message,
    cause = cause,
)
