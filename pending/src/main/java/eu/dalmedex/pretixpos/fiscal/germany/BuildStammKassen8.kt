/*
 * Returns posDeps.VERSION_NAME whatever Closing is passed, so every closing gets the same value.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing
import eu.dalmedex.pretixpos.dependencies.posDeps

internal object BuildStammKassen8 : (Closing) -> Any? {
    override fun invoke(it: Closing): Any? {
        return posDeps.VERSION_NAME
    }
}
