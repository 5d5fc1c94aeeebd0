/*
 * Holds one terminal's settings in a data class with only val properties, so equals, hashCode and
 * copy cover all ten constructor values, while toString is replaced by ObjectPrinter.describe. The
 * companion keeps a call counter and a cached Process.getStartUptimeMillis value, both shared by
 * every caller.
 */
package com.talrolio.mpos.sdk.cardreader.config

import android.os.Process
import com.sdk.util.ObjectPrinter

data class TerminalConfiguration(
        val countryCode: String,
        val capabilities: TerminalCapabilitiesQualifiers,
        val terminalType: TerminalType,
        val terminalId: String,
        val applicationVersionNumber: String,
        val exceptionFile: List<String> = listOf(),
        val valueAddedTax1: String? = null,
        val valueAddedTax2: String? = null,
        val merchantCategoryCode: String? = null,
        val merchantNameAndLocation: String? = null
) {
    override fun toString(): String = ObjectPrinter.describe(this)

    companion object {
        @JvmField
        var callCount: Int = 0

        @JvmField
        var startUptime: Int = 0

        // Refreshes the cached process start uptime once every 8106755 calls.
        @JvmStatic
        fun cachedStartUptime(): Int {
            val count = callCount
            // The first call, with callCount 0, gives remainder 0 and refreshes the cache. Calls 1
            // to 8106754 return the cached value.
            val remainder = count % 8106755
            callCount = count + 1
            if (remainder != 0) {
                return startUptime
            }
            startUptime = Process.getStartUptimeMillis().toInt()
            return startUptime
        }
    }
}
