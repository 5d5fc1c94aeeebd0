/*
 * Holds one roaming flag, true by default, which only LogConfig itself can change.
 */
package com.torlatro.sdk

public class LogConfig {
    public var allowWhileRoaming: Boolean = true
        private set

}
