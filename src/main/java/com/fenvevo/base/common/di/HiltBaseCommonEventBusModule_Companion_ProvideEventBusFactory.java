/*
 * Supplies the EventBus binding by calling the companion module's provide method and refusing a
 * null result. The factory keeps no state, so create() returns one shared instance held in
 * InstanceHolder, and get() simply delegates to the static provideEventBus().
 */
package com.fenvevo.base.common.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import org.greenrobot.eventbus.EventBus;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HiltBaseCommonEventBusModule_Companion_ProvideEventBusFactory implements Factory<EventBus> {
  @Override
  public EventBus get() {
    return provideEventBus();
  }

  public static HiltBaseCommonEventBusModule_Companion_ProvideEventBusFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EventBus provideEventBus() {
    // A null from the module method fails here instead of being handed on to whatever depends on
    // EventBus.
    return Preconditions.checkNotNullFromProvides(HiltBaseCommonEventBusModule.Companion.provideEventBus());
  }

  public static final class InstanceHolder {
    private static final HiltBaseCommonEventBusModule_Companion_ProvideEventBusFactory INSTANCE = new HiltBaseCommonEventBusModule_Companion_ProvideEventBusFactory();

    private InstanceHolder() {
    }
  }
}
