/*
 * Open no-op handler for an UploadDataResponse Result; the default call discards it, so a subclass
 * must override it.
 */
package de.renletix.connector.android.api.callbacks

import de.renletix.connector.android.api.Result
import de.renletix.connector.android.api.ResultCallback
import de.renletix.connector.android.api.model.UploadDataResponse

open class UploadResultCallback : ResultCallback<Result<UploadDataResponse>> {
    override fun call(result: Result<UploadDataResponse>) = Unit
}
