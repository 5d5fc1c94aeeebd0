/*
 * Dagger factory that creates a KernelAuthNoResponseDelegate with its no-argument constructor;
 * get() and newInstance() return a new delegate on every call, while create() always returns one
 * shared factory.
 */
package com.stripe.core.hardware.emv;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class KernelAuthNoResponseDelegate_Factory implements Factory<KernelAuthNoResponseDelegate> {
  @Override
  public KernelAuthNoResponseDelegate get() {
    return newInstance();
  }

  public static KernelAuthNoResponseDelegate_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static KernelAuthNoResponseDelegate newInstance() {
    return new KernelAuthNoResponseDelegate();
  }

  /**
   * Lazy holder: the JVM builds INSTANCE once, when create() first touches this class, with no
   * explicit locking.
   */
  private static final class InstanceHolder {
    private static final KernelAuthNoResponseDelegate_Factory INSTANCE = new KernelAuthNoResponseDelegate_Factory();
  }
}
