/*
 * A NetworkException that narrows message and cause to non-null values and passes both up
 * unchanged.
 */
package de.renletix.connector.android.api.exception

import kotlinx.parcelize.Parcelize

@Parcelize
class NoInternetConnectionException(
    override val message: String,
    override val cause: Throwable
) : NetworkException(message, cause)
