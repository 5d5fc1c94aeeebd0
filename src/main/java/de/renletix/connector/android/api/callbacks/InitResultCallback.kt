/*
 * Open no-op handler for a Boolean Result, overridable to react to the outcome.
 */
package de.renletix.connector.android.api.callbacks

import de.renletix.connector.android.api.Result
import de.renletix.connector.android.api.ResultCallback

open class InitResultCallback : ResultCallback<Result<Boolean>> {
    override fun call(result: Result<Boolean>) = Unit
}
