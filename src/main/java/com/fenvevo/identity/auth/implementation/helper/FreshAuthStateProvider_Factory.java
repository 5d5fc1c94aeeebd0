/*
 * Yields a new FreshAuthStateProvider on each get because no scope is declared, and create always
 * hands out the one factory that InstanceHolder builds lazily.
 */
package com.fenvevo.identity.auth.implementation.helper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FreshAuthStateProvider_Factory implements Factory<FreshAuthStateProvider> {
  @Override
  public FreshAuthStateProvider get() {
    return newInstance();
  }

  public static FreshAuthStateProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FreshAuthStateProvider newInstance() {
    return new FreshAuthStateProvider();
  }

  private static final class InstanceHolder {
    /**
     * The factory holds no state, so this single instance, created when InstanceHolder first
     * loads, can serve every request.
     */
    private static final FreshAuthStateProvider_Factory INSTANCE = new FreshAuthStateProvider_Factory();
  }
}
