/*
 * Declares an empty final class that has no members at all.
 */
package com.stripe.core.paymentcollection.metrics;

public final class StageEventLogHelperKt {
}
