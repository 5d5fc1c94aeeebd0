/*
 * Supplies CreatingGiftCardObjectHandler to Dagger by fetching a GiftCardEventDelegate from its
 * provider and passing it to the module's provider method through the static, null-checked helper.
 * The two create overloads accept either a javax.inject.Provider, wrapped with
 * Providers.asDaggerProvider, or a Dagger Provider.
 */
package com.stripe.giftcards.dagger;

import com.stripe.giftcards.CreatingGiftCardObjectHandler;
import com.stripe.giftcards.GiftCardEventDelegate;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton scope is metadata for the generated component; this factory itself builds a new
 * handler on each get call.
 */
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GiftCardOperationStateMachineModule_ProvidesCreatingGiftCardObjectHandlerFactory implements Factory<CreatingGiftCardObjectHandler> {
  private final Provider<GiftCardEventDelegate> eventDelegateProvider;

  public GiftCardOperationStateMachineModule_ProvidesCreatingGiftCardObjectHandlerFactory(
      Provider<GiftCardEventDelegate> eventDelegateProvider) {
    this.eventDelegateProvider = eventDelegateProvider;
  }

  @Override
  public CreatingGiftCardObjectHandler get() {
    // Fetches the delegate on every call, so the delegate's own binding decides whether it is
    // shared.
    return providesCreatingGiftCardObjectHandler(eventDelegateProvider.get());
  }

  public static GiftCardOperationStateMachineModule_ProvidesCreatingGiftCardObjectHandlerFactory create(
      javax.inject.Provider<GiftCardEventDelegate> eventDelegateProvider) {
    // Adapts the javax.inject provider so the constructor only ever stores a Dagger Provider.
    return new GiftCardOperationStateMachineModule_ProvidesCreatingGiftCardObjectHandlerFactory(Providers.asDaggerProvider(eventDelegateProvider));
  }

  public static GiftCardOperationStateMachineModule_ProvidesCreatingGiftCardObjectHandlerFactory create(
      Provider<GiftCardEventDelegate> eventDelegateProvider) {
    return new GiftCardOperationStateMachineModule_ProvidesCreatingGiftCardObjectHandlerFactory(eventDelegateProvider);
  }

  public static CreatingGiftCardObjectHandler providesCreatingGiftCardObjectHandler(
      GiftCardEventDelegate eventDelegate) {
    // The module is the static INSTANCE, so no module object is held; a null handler is rejected
    // by checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(GiftCardOperationStateMachineModule.INSTANCE.providesCreatingGiftCardObjectHandler(eventDelegate));
  }
}
