/*
 * A deprecated StorageException that holds only a message and passes a null cause.
 */
package de.renletix.connector.android.api.exception

import kotlinx.parcelize.Parcelize

@Deprecated("This exception is not used anymore")
@Parcelize
class MissingStoragePermission(
    override val message: String,
) : StorageException(message, null)
