/*
 * Open no-op handler for an InfoResponse Result; override call in a subclass to act on either
 * branch.
 */
package de.renletix.connector.android.api.callbacks

import de.renletix.connector.android.api.Result
import de.renletix.connector.android.api.ResultCallback
import de.renletix.connector.android.api.model.InfoResponse

open class InfoResultCallback : ResultCallback<Result<InfoResponse>> {
    override fun call(result: Result<InfoResponse>) = Unit
}
