/*
 * Provides the production EnvironmentProvider; the private constructor leaves INSTANCE as the only
 * module object.
 */
package com.stripe.core.environment.dagger;

import com.stripe.core.environment.Environment;
import com.stripe.core.environment.EnvironmentProvider;

import javax.inject.Singleton;

public final class ProdEnvironmentModule {
  public static final ProdEnvironmentModule INSTANCE = new ProdEnvironmentModule();

  private ProdEnvironmentModule() {
  }

  /**
   * Each call builds a new anonymous provider whose getEnvironment always returns
   * Environment.Prod.INSTANCE.
   */
  @Singleton
  public EnvironmentProvider provideProdEnvironmentProvider() {
    return new EnvironmentProvider() {
      @Override
      public Environment getEnvironment() {
        return Environment.Prod.INSTANCE;
      }
    };
  }
}
