package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update

/**
 * Debug override for reader updates: while forceUpToDate is true, the update descriptors fetch
 * reports the reader up to date without looking at its configuration. The shared instance that
 * the readers manager hands out overrides nothing.
 */
internal interface UpdateDebugger {
    fun forceUpToDate(): Boolean

    companion object {
        val updateDebugger: UpdateDebugger = object : UpdateDebugger {
            override fun forceUpToDate(): Boolean = false
        }
    }
}
