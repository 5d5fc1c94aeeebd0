/*
 * Open no-op handler for an UpdateTransactionResponse Result; the base call drops it until a
 * subclass overrides call.
 */
package de.renletix.connector.android.api.callbacks

import de.renletix.connector.android.api.Result
import de.renletix.connector.android.api.ResultCallback
import de.renletix.connector.android.api.model.UpdateTransactionResponse

open class UpdateTransactionResultCallback : ResultCallback<Result<UpdateTransactionResponse>> {
    override fun call(result: Result<UpdateTransactionResponse>) = Unit
}
