/*
 * Holds one read-only logging flag, allowWhileRoaming, fixed at true.
 */
package com.torlatro.sdk;

public final class LogConfig {
    private boolean allowWhileRoaming = true;

    public final boolean getAllowWhileRoaming() {
        return this.allowWhileRoaming;
    }
}
