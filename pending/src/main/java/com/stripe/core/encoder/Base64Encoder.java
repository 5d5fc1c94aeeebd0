/*
 * Turns a plain string into its Base64-encoded text.
 */
package com.stripe.core.encoder;

public interface Base64Encoder {
  String encode(String unencoded);
}
