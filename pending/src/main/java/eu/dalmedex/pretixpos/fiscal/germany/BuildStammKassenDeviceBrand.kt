/*
 * Ignores the closing and returns posDeps.DEVICE_BRAND, so output depends on that shared
 * dependency.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing
import eu.dalmedex.pretixpos.dependencies.posDeps

object BuildStammKassenDeviceBrand: (Closing) -> Any? {
    override fun invoke(it: Closing): Any? {
        return posDeps.DEVICE_BRAND
    }
}
