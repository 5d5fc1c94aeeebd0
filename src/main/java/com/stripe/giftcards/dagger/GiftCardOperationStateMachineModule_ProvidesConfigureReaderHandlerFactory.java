/*
 * Supplies a ConfigureReaderHandler to Dagger. The module singleton receives the
 * GiftCardEventDelegate read from the provider when get() runs. The static provides method can
 * also be called directly with a ready delegate, and it still applies the same null check.
 */
package com.stripe.giftcards.dagger;

import com.stripe.giftcards.ConfigureReaderHandler;
import com.stripe.giftcards.GiftCardEventDelegate;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The singleton scope in this metadata is not enforced by the class; get() does not remember
 * earlier results.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class GiftCardOperationStateMachineModule_ProvidesConfigureReaderHandlerFactory implements Factory<ConfigureReaderHandler> {
  private final Provider<GiftCardEventDelegate> eventDelegateProvider;

  public GiftCardOperationStateMachineModule_ProvidesConfigureReaderHandlerFactory(
      Provider<GiftCardEventDelegate> eventDelegateProvider) {
    this.eventDelegateProvider = eventDelegateProvider;
  }

  @Override
  public ConfigureReaderHandler get() {
    // Resolving the delegate happens here, not in the constructor, so building the factory never
    // forces the delegate to be created.
    return providesConfigureReaderHandler(eventDelegateProvider.get());
  }

  public static GiftCardOperationStateMachineModule_ProvidesConfigureReaderHandlerFactory create(
      javax.inject.Provider<GiftCardEventDelegate> eventDelegateProvider) {
    // asDaggerProvider wraps the javax.inject provider so that the field always holds Dagger's
    // Provider type.
    return new GiftCardOperationStateMachineModule_ProvidesConfigureReaderHandlerFactory(Providers.asDaggerProvider(eventDelegateProvider));
  }

  public static GiftCardOperationStateMachineModule_ProvidesConfigureReaderHandlerFactory create(
      Provider<GiftCardEventDelegate> eventDelegateProvider) {
    return new GiftCardOperationStateMachineModule_ProvidesConfigureReaderHandlerFactory(eventDelegateProvider);
  }

  public static ConfigureReaderHandler providesConfigureReaderHandler(
      GiftCardEventDelegate eventDelegate) {
    // checkNotNullFromProvides fails fast with NullPointerException if the module returns null for
    // this handler.
    return Preconditions.checkNotNullFromProvides(GiftCardOperationStateMachineModule.INSTANCE.providesConfigureReaderHandler(eventDelegate));
  }
}
