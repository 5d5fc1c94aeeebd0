/*
 * Wraps the injected EventBus in an EventBusWrapper. get() asks the EventBus provider for its
 * instance and passes it to newInstance(). The singleton scope metadata marks the binding as one
 * instance per component, while the factory itself still builds a new wrapper on every get().
 */
package com.fenvevo.base.common.eventbus;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EventBusWrapper_Factory implements Factory<EventBusWrapper> {
  private final Provider<EventBus> eventBusProvider;

  public EventBusWrapper_Factory(Provider<EventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public EventBusWrapper get() {
    return newInstance(eventBusProvider.get());
  }

  public static EventBusWrapper_Factory create(Provider<EventBus> eventBusProvider) {
    return new EventBusWrapper_Factory(eventBusProvider);
  }

  public static EventBusWrapper newInstance(EventBus eventBus) {
    return new EventBusWrapper(eventBus);
  }
}
