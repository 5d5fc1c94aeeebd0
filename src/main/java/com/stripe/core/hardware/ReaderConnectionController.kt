package com.stripe.core.hardware

/**
 * The controller for connecting a physical card reader.
 */
interface ReaderConnectionController {
    /**
     * Starts a session with the given [Reader].
     */
    fun startSession(reader: Reader)

    /**
     * Enables or disables debug logging on the reader.
     */
    fun setDebugLogEnabled(enabled: Boolean)

    /**
     * Connects to the given [Reader].
     */
    fun connect(reader: Reader)

    /**
     * Disconnects from the given [Reader].
     */
    fun disconnect(reader: Reader)
}
