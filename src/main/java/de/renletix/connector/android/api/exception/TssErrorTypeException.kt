/*
 * Wraps a TSS error type, with an optional message and cause, as a parcelable ApiException and
 * passes all three to the base class.
 */
package de.renletix.connector.android.api.exception

import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

/**
 * The error type is written through TssErrorTypeParceler, so it travels as its enum name.
 */
@Parcelize
class TssErrorTypeException(
    @TypeParceler<TssErrorType, TssErrorTypeParceler>
    override val errorType: TssErrorType,
    override val message: String?,
    override val cause: Throwable?
) : ApiException(
    errorType = errorType,
    message = message,
    cause = cause
)
