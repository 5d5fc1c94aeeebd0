package com.stripe.stripeterminal.introspection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Declares the root access detection so that it can be accessed from Java.
 */
public interface RootAccessDetector {
  /**
   * Results arrive only through the callback; no checked exception is declared.
   */
  abstract void detectRootAccess(Function0<Unit> callback);
}
