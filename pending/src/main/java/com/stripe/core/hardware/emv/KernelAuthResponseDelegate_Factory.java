/*
 * Dagger factory for KernelAuthResponseDelegate that takes no dependencies; each get() calls
 * newInstance(), which builds a new delegate, and create() returns a single shared factory.
 */
package com.stripe.core.hardware.emv;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class KernelAuthResponseDelegate_Factory implements Factory<KernelAuthResponseDelegate> {
  @Override
  public KernelAuthResponseDelegate get() {
    return newInstance();
  }

  public static KernelAuthResponseDelegate_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static KernelAuthResponseDelegate newInstance() {
    return new KernelAuthResponseDelegate();
  }

  /**
   * Class initialization creates the shared factory on the first call to create() and keeps it for
   * every later call.
   */
  private static final class InstanceHolder {
    private static final KernelAuthResponseDelegate_Factory INSTANCE = new KernelAuthResponseDelegate_Factory();
  }
}
