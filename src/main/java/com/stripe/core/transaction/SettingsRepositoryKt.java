/*
 * Holds a private string constant named for tipping configuration.
 */
package com.stripe.core.transaction;

public final class SettingsRepositoryKt {
  private static final String TIPPING_CONFIG = "tipping_config";
}
