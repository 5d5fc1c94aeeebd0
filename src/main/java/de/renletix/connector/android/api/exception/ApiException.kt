/*
 * Common base for the exceptions below: it carries a message plus an optional cause and
 * TssErrorType, and is Parcelable.
 */
package de.renletix.connector.android.api.exception

import android.os.Parcelable

abstract class ApiException(
    override val message: String?,
    override val cause: Throwable? = null,
    open val errorType: TssErrorType? = null,
) : Exception(message, cause), Parcelable
