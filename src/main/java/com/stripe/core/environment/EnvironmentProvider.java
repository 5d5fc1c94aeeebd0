/*
 * Exposes a single Environment value through getEnvironment.
 */
package com.stripe.core.environment;

public interface EnvironmentProvider {
  Environment getEnvironment();
}
