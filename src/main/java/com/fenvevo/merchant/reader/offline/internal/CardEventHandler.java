/*
 * Returns a copy of values built in a StringBuilder presized to length. length only sizes the
 * buffer and never truncates or pads the result.
 */
package com.fenvevo.merchant.reader.offline.internal;

public final class CardEventHandler {
  public static String buildString(final int length, final String values, final String start) {
    // A negative length throws NegativeArraySizeException.
    final StringBuilder stringBuilder = new StringBuilder(length);
    stringBuilder.append(values);
    return stringBuilder.toString();
  }
}
