/*
 * Obtains an AwaitingCardSwipeHandler for Dagger by handing a GiftCardEventDelegate to
 * GiftCardOperationStateMachineModule. get() reads the delegate provider and calls the static
 * provides method, which passes the call to the module singleton and rejects null. The singleton
 * scope is recorded only as metadata; this class stores nothing but the provider, so any
 * single-instance caching must happen outside it.
 */
package com.stripe.giftcards.dagger;

import com.stripe.giftcards.AwaitingCardSwipeHandler;
import com.stripe.giftcards.GiftCardEventDelegate;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class GiftCardOperationStateMachineModule_ProvidesAwaitingCardSwipeHandlerFactory implements Factory<AwaitingCardSwipeHandler> {
  private final Provider<GiftCardEventDelegate> eventDelegateProvider;

  public GiftCardOperationStateMachineModule_ProvidesAwaitingCardSwipeHandlerFactory(
      Provider<GiftCardEventDelegate> eventDelegateProvider) {
    this.eventDelegateProvider = eventDelegateProvider;
  }

  @Override
  public AwaitingCardSwipeHandler get() {
    // The delegate is fetched on every call, so each handler is built with whatever the provider
    // supplies at that moment.
    return providesAwaitingCardSwipeHandler(eventDelegateProvider.get());
  }

  public static GiftCardOperationStateMachineModule_ProvidesAwaitingCardSwipeHandlerFactory create(
      javax.inject.Provider<GiftCardEventDelegate> eventDelegateProvider) {
    // Both create overloads reach the same constructor; this one first adapts a javax.inject
    // provider into Dagger's type.
    return new GiftCardOperationStateMachineModule_ProvidesAwaitingCardSwipeHandlerFactory(Providers.asDaggerProvider(eventDelegateProvider));
  }

  public static GiftCardOperationStateMachineModule_ProvidesAwaitingCardSwipeHandlerFactory create(
      Provider<GiftCardEventDelegate> eventDelegateProvider) {
    return new GiftCardOperationStateMachineModule_ProvidesAwaitingCardSwipeHandlerFactory(eventDelegateProvider);
  }

  public static AwaitingCardSwipeHandler providesAwaitingCardSwipeHandler(
      GiftCardEventDelegate eventDelegate) {
    // A null returned by the module becomes a NullPointerException here, so get() never hands out
    // a null handler.
    return Preconditions.checkNotNullFromProvides(GiftCardOperationStateMachineModule.INSTANCE.providesAwaitingCardSwipeHandler(eventDelegate));
  }
}
