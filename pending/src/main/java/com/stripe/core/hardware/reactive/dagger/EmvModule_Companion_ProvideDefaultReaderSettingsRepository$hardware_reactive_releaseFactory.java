/*
 * Supplies a DefaultReaderSettingsRepository for Dagger by calling the provide method on
 * EmvModule's companion object. That method receives a CoroutineDispatcher and a
 * ConfigurationHandler, each taken from its provider on every get() call. The static provide
 * method wraps the call in a null check, so a null result fails at injection time instead of
 * reaching consumers.
 */
package com.stripe.core.hardware.reactive.dagger;

import com.stripe.core.hardware.reactive.emv.ConfigurationHandler;
import com.stripe.core.hardware.reactive.emv.DefaultReaderSettingsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Singleton scope is only recorded here as metadata; get() itself calls the module on every
 * invocation.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.stripe.jvmcore.dagger.IO")
@DaggerGenerated
public final class EmvModule_Companion_ProvideDefaultReaderSettingsRepository$hardware_reactive_releaseFactory implements Factory<DefaultReaderSettingsRepository> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<ConfigurationHandler> configurationHandlerProvider;

  public EmvModule_Companion_ProvideDefaultReaderSettingsRepository$hardware_reactive_releaseFactory(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<ConfigurationHandler> configurationHandlerProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.configurationHandlerProvider = configurationHandlerProvider;
  }

  @Override
  public DefaultReaderSettingsRepository get() {
    return provideDefaultReaderSettingsRepository$hardware_reactive_release(dispatcherProvider.get(), configurationHandlerProvider.get());
  }

  public static EmvModule_Companion_ProvideDefaultReaderSettingsRepository$hardware_reactive_releaseFactory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<ConfigurationHandler> configurationHandlerProvider) {
    return new EmvModule_Companion_ProvideDefaultReaderSettingsRepository$hardware_reactive_releaseFactory(dispatcherProvider, configurationHandlerProvider);
  }

  public static DefaultReaderSettingsRepository provideDefaultReaderSettingsRepository$hardware_reactive_release(
      CoroutineDispatcher dispatcher, ConfigurationHandler configurationHandler) {
    // checkNotNullFromProvides returns the value unchanged when it is non-null and throws a
    // NullPointerException otherwise, reporting the failure as coming from a provides method.
    return Preconditions.checkNotNullFromProvides(EmvModule.Companion.provideDefaultReaderSettingsRepository$hardware_reactive_release(dispatcher, configurationHandler));
  }
}
