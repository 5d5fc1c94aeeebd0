/*
 * Open no-op handler for a FinishTransactionResponse Result; a subclass overrides call to act on
 * the success or the failure.
 */
package de.renletix.connector.android.api.callbacks

import de.renletix.connector.android.api.Result
import de.renletix.connector.android.api.ResultCallback
import de.renletix.connector.android.api.model.FinishTransactionResponse

open class FinishTransactionResultCallback : ResultCallback<Result<FinishTransactionResponse>> {
    override fun call(result: Result<FinishTransactionResponse>) = Unit
}
