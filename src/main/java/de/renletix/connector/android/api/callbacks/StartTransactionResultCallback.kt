/*
 * Open no-op handler for a StartTransactionResponse Result; the base call drops it until a
 * subclass overrides call.
 */
package de.renletix.connector.android.api.callbacks

import de.renletix.connector.android.api.Result
import de.renletix.connector.android.api.ResultCallback
import de.renletix.connector.android.api.model.StartTransactionResponse

open class StartTransactionResultCallback : ResultCallback<Result<StartTransactionResponse>> {
    override fun call(result: Result<StartTransactionResponse>) = Unit
}
