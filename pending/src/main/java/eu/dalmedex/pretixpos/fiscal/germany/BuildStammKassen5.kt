/*
 * Returns posDeps.DEVICE_MODEL for any Closing; the closing argument is never read.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing
import eu.dalmedex.pretixpos.dependencies.posDeps

internal object BuildStammKassen5 : (Closing) -> Any? {
    override fun invoke(it: Closing): Any? {
        return posDeps.DEVICE_MODEL
    }
}
