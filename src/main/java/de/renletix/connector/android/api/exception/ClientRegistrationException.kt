/*
 * An ApiException whose message and error type are both non-null, while the base allows null for
 * each.
 */
package de.renletix.connector.android.api.exception

import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

@Parcelize
@TypeParceler<TssErrorType, TssErrorTypeParceler>()
class ClientRegistrationException(
    override val message: String,
    override val errorType: TssErrorType,
    override val cause: Throwable? = null,
) : ApiException(
    message = message,
    errorType = errorType,
    cause = cause,
)
