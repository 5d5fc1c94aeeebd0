/*
 * Open no-op handler for a LookupTransactionsList Result; subclasses override call to process the
 * found transactions or the failure.
 */
package de.renletix.connector.android.api.callbacks

import de.renletix.connector.android.api.Result
import de.renletix.connector.android.api.ResultCallback
import de.renletix.connector.android.api.model.LookupTransactionsList

open class LookupOpenTransactionResultCallback : ResultCallback<Result<LookupTransactionsList>> {
    override fun call(result: Result<LookupTransactionsList>) = Unit
}
