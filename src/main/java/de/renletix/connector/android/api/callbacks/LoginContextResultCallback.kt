/*
 * Open no-op handler for a LoginContext Result; the base call ignores both success and failure.
 */
package de.renletix.connector.android.api.callbacks

import de.renletix.connector.android.api.Result
import de.renletix.connector.android.api.ResultCallback
import de.renletix.connector.android.api.model.LoginContext

open class LoginContextResultCallback : ResultCallback<Result<LoginContext>> {
    override fun call(result: Result<LoginContext>) = Unit
}
