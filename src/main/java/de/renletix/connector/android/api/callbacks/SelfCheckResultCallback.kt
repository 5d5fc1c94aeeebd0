/*
 * Open no-op handler for a SelfCheckResponse Result; the default call discards it, so a subclass
 * must override it.
 */
package de.renletix.connector.android.api.callbacks

import de.renletix.connector.android.api.Result
import de.renletix.connector.android.api.ResultCallback
import de.renletix.connector.android.api.model.SelfCheckResponse

open class SelfCheckResultCallback : ResultCallback<Result<SelfCheckResponse>> {
    override fun call(result: Result<SelfCheckResponse>) = Unit
}
