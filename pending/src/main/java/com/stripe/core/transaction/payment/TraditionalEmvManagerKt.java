/*
 * Holds a log tag: the Kotlin class's simple name for TraditionalEmvManager, resolved once.
 */
package com.stripe.core.transaction.payment;

import kotlin.jvm.internal.Reflection;

public final class TraditionalEmvManagerKt {
  static final String TAG = Reflection.getOrCreateKotlinClass(TraditionalEmvManager.class).getSimpleName();
}
