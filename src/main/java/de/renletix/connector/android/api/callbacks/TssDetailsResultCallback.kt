/*
 * Open no-op handler for a TssDetails Result; override call to read the details or the exception.
 */
package de.renletix.connector.android.api.callbacks

import de.renletix.connector.android.api.Result
import de.renletix.connector.android.api.ResultCallback
import de.renletix.connector.android.api.model.TssDetails

open class TssDetailsResultCallback : ResultCallback<Result<TssDetails>> {
    override fun call(result: Result<TssDetails>) = Unit
}
