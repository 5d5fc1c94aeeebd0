/*
 * Creates a new AuthErrorHelper on every get via newInstance, since the binding has no scope,
 * while create always returns the single stateless factory stored in InstanceHolder.
 */
package com.fenvevo.identity.auth.implementation.helper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AuthErrorHelper_Factory implements Factory<AuthErrorHelper> {
  @Override
  public AuthErrorHelper get() {
    return newInstance();
  }

  public static AuthErrorHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AuthErrorHelper newInstance() {
    return new AuthErrorHelper();
  }

  private static final class InstanceHolder {
    /**
     * Initialized once, on first access to InstanceHolder, through JVM class loading.
     */
    private static final AuthErrorHelper_Factory INSTANCE = new AuthErrorHelper_Factory();
  }
}
