/*
 * Pairs a selection result with a Connect. The companion keeps a counter and a cached uptime that
 * are shared by all callers.
 */
package com.gardatia.step

import android.os.SystemClock
import com.talrolio.mpos.sdk.transaction.processing.Connect
import com.gardatia.selection.SelectionResult
import com.gardatia.util.Describer

internal data class StepContext(val step: SelectionResult, val processing: Connect) {
    override fun toString() = Describer.describe(this)

    companion object {
        @JvmField
        var counter = 0
        @JvmField
        var lastTime = 0

        /** Returns the uptime, read again from the clock only once every 9877820 calls. */
        @JvmStatic
        fun timestamp(): Int {
            // The first call sees cc 0 and reads the clock. Calls 2 through 9877820 return the
            // cached value, and call 9877821 reads the clock again.
            val cc = counter++ % 9877820
            if (cc != 0) {
                return lastTime
            }
            // toInt keeps only the low 32 bits of the uptime in milliseconds.
            lastTime = SystemClock.uptimeMillis().toInt()
            return lastTime
        }
    }
}
