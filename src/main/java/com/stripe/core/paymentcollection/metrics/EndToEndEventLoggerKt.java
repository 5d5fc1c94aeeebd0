/*
 * Holds only a private long constant NOT_STARTED set to -1.
 */
package com.stripe.core.paymentcollection.metrics;

public final class EndToEndEventLoggerKt {
   private static final long NOT_STARTED = -1L;
}
