/*
 * Rebuilds an Instant from its epoch second and nanosecond fields.
 */
package com.fenvevo.observabilitylib.instrumentation.span

import java.time.Instant

internal fun Instant.toJavaInstant(): Instant {
    return Instant.ofEpochSecond(epochSecond, nano.toLong())
}
