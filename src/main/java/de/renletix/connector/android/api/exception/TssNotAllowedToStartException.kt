/*
 * Parcelable API exception for a TSS that may not start, with a required message and cause.
 */
package de.renletix.connector.android.api.exception

import kotlinx.parcelize.Parcelize

@Parcelize
class TssNotAllowedToStartException(
    override val message: String,
    override val cause: Throwable
) : ApiException(message = message, cause = cause)
