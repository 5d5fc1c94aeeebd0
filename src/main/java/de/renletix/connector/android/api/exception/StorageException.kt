/*
 * An open ApiException with a required message and optional cause; MissingStoragePermission
 * extends it.
 */
package de.renletix.connector.android.api.exception

import kotlinx.parcelize.Parcelize

@Parcelize
open class StorageException(
    override val message: String,
    override val cause: Throwable? = null,
) : ApiException(
    message = message,
    cause = cause,
)
