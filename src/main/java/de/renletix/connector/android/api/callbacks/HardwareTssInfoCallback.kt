/*
 * Open no-op callback typed on Any, so it accepts any result.
 */
package de.renletix.connector.android.api.callbacks

import de.renletix.connector.android.api.ResultCallback

open class HardwareTssInfoCallback : ResultCallback<Any> {
    override fun call(result: Any) = Unit
}
