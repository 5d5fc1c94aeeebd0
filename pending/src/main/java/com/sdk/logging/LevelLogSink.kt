/*
 * Holds an enabled flag for each log level; by default DEBUG, INFO and ERROR are all enabled.
 */
package com.sdk.logging

import kotlin.collections.mutableMapOf

public class LevelLogSink(
    /**
     * Enabled state per log level.
     */
    private val levels: Map<LogLevel, Boolean> = mutableMapOf(
        LogLevel.DEBUG to true,
        LogLevel.INFO to true,
        LogLevel.ERROR to true
    )
) : LogSink {

    public companion object {
    }
}
