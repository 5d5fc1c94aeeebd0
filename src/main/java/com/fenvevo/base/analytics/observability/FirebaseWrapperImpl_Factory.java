/*
 * Creates FirebaseWrapperImpl objects, which take no dependencies, so one shared factory is
 * enough: create always returns the same holder instance while get builds a new wrapper on each
 * call.
 */
package com.fenvevo.base.analytics.observability;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FirebaseWrapperImpl_Factory implements Factory<FirebaseWrapperImpl> {
  @Override
  public FirebaseWrapperImpl get() {
    return newInstance();
  }

  public static FirebaseWrapperImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseWrapperImpl newInstance() {
    return new FirebaseWrapperImpl();
  }

  /**
   * INSTANCE is created once, on first access to this holder class, through the JVM's class
   * initialization.
   */
  public static final class InstanceHolder {
    private static final FirebaseWrapperImpl_Factory INSTANCE = new FirebaseWrapperImpl_Factory();

    private InstanceHolder() {}
  }
}
