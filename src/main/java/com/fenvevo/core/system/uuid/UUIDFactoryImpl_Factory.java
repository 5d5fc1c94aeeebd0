/*
 * Builds UUIDFactoryImpl objects, which take no dependencies.
 */
package com.fenvevo.core.system.uuid;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UUIDFactoryImpl_Factory implements Factory<UUIDFactoryImpl> {
  @Override
  public UUIDFactoryImpl get() {
    // The factory is shared, but each get() still builds a new UUIDFactoryImpl.
    return newInstance();
  }

  public static UUIDFactoryImpl_Factory create() {
    // One shared factory instance is returned. It is created the first time InstanceHolder is
    // touched, because the class loader initializes that nested class lazily.
    return InstanceHolder.INSTANCE;
  }

  public static UUIDFactoryImpl newInstance() {
    return new UUIDFactoryImpl();
  }

  public static final class InstanceHolder {
    private static final UUIDFactoryImpl_Factory INSTANCE = new UUIDFactoryImpl_Factory();

    private InstanceHolder() {
    }
  }
}
