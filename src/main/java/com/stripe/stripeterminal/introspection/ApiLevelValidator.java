package com.stripe.stripeterminal.introspection;

import com.stripe.stripeterminal.external.models.TerminalException;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Declares the API level checks so that they can be accessed from Java.
 */
public interface ApiLevelValidator {
  /**
   * Failure is reported by throwing TerminalException; returning normally means the check passed.
   */
  abstract void validateMinSdkVersion() throws TerminalException;

  /**
   * The callback receives a String and an Integer. Failures can still surface as a thrown
   * TerminalException.
   */
  abstract void validateTargetSdkVersion(Function2<? super String, ? super Integer, Unit> callback) throws TerminalException;
}
