/*
 * Contract with a single method returning a generated key string.
 */
package com.stripe.core.restclient;

public interface IdempotencyGenerator {
    String generateKey();
}
