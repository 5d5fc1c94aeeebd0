/*
 * Dagger factory for the EventBus binding. get() and the static provideEventBus both delegate to
 * HiltEventBusModule.Companion.provideEventBus. The factory holds no state, so create() returns
 * one shared instance kept in InstanceHolder.
 */
package com.fenvevo.eventbus.integration.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import org.greenrobot.eventbus.EventBus;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class HiltEventBusModule_Companion_ProvideEventBusFactory implements Factory<EventBus> {
  @Override
  public EventBus get() {
    return provideEventBus();
  }

  public static HiltEventBusModule_Companion_ProvideEventBusFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EventBus provideEventBus() {
    // A null from the module method is rejected here with an exception instead of being handed on.
    return Preconditions.checkNotNullFromProvides(HiltEventBusModule.Companion.provideEventBus());
  }

  /**
   * Nested holder: INSTANCE is built once, when InstanceHolder is first initialized by the JVM.
   */
  public static final class InstanceHolder {
    private static final HiltEventBusModule_Companion_ProvideEventBusFactory INSTANCE = new HiltEventBusModule_Companion_ProvideEventBusFactory();

    private InstanceHolder() {}
  }
}
